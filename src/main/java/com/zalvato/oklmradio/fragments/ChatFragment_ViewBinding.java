/*
 * Connects ChatFragment's message input and send button to its fields and handlers, and undoes all
 * of it in unbind. The constructor looks up each view by id, failing if it is missing or of the
 * wrong type. It stores each view in the fragment and attaches a text watcher and a click
 * listener. It keeps its own references to those views and the watcher so unbind can detach
 * exactly them.
 */
package com.zalvato.oklmradio.fragments;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.fragments.ListFragment_ViewBinding;

public class ChatFragment_ViewBinding extends ListFragment_ViewBinding {
  private ChatFragment target;

  private View messageInputView;

  private TextWatcher messageInputTextWatcher;

  private View sendButtonView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_input, "field 'mMessageInput' and method 'textChange'");
    target.mMessageInput = Utils.castView(view, R.id.message_input, "field 'mMessageInput'", EditText.class);
    messageInputView = view;
    // Only onTextChanged is forwarded; the text is cast to Editable, which an EditText's text is.
    messageInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(Utils.castParam(p0, "onTextChanged", 0, "textChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(messageInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'onViewClicked'");
    target.mSendButton = Utils.castView(view, R.id.send_button, "field 'mSendButton'", ImageButton.class);
    sendButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap normally calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind fails fast; target is nulled right after the check, so the check holds on
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageInput = null;
    target.mSendButton = null;

    ((TextView) messageInputView).removeTextChangedListener(messageInputTextWatcher);
    messageInputTextWatcher = null;
    messageInputView = null;
    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    super.unbind();
  }
}
