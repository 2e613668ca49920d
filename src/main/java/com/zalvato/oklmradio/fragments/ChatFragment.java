/*
 * Live chat screen backed by a Socket.IO connection. The socket is built with the fragment. In
 * onCreate it is connected, the fragment listens for incoming "msg" events and announces itself
 * with "join chat". In onDestroy the socket is closed after a "leave chat". Incoming and own
 * messages follow the same path: they become Message models, are appended to mMessagesList and the
 * adapter, hide the empty view and scroll the list to the bottom. Sending goes through the send
 * button, a 200 ms delay and sendMessage, which shows the message locally before emitting it,
 * while the text watcher animates the button whenever the input holds text.
 */
package com.zalvato.oklmradio.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.items.ChatMessageItem;
import com.zalvato.oklmradio.models.abst.AResponse;
import com.zalvato.oklmradio.models.socket_io.Message;
import com.zalvato.oklmradio.utils.AnimUtils;
import com.zalvato.oklmradio.utils.custom.fragments.RetrofitListFragment;
import com.zalvato.oklmradio.utils.session.Session;
import com.zalvato.oklmradio.ws.socket_io.SocketApiService;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChatFragment extends RetrofitListFragment<ChatMessageItem, Message, AResponse> {

    public static final String TAG = ChatFragment.class.getSimpleName();
    @BindView(R.id.message_input)
    EditText mMessageInput;
    @BindView(R.id.send_button)
    ImageButton mSendButton;
    private Unbinder unbinder;
    private boolean buttonSendIsMoving = false;

    /**
     * Every message shown since creation, incoming and own, in arrival order.
     */
    private List<Message> mMessagesList = new ArrayList<>();

    private Socket socket;
    private Emitter.Listener handleIncomingMessages;

    public ChatFragment() {
        super(ChatMessageItem.class);

        try {
            // The URL comes from a string resource; a malformed value makes constructing the
            // fragment fail with a RuntimeException.
            socket = IO.socket(OKLMApp.getInstance().getString(R.string.chat_socket_url));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        // Socket.IO calls this off the main thread, so the whole update is posted to the UI
        // thread; args[0] is expected to be the JSON object of one message.
        handleIncomingMessages = args -> {

            getActivity().runOnUiThread(() -> {

                JSONObject data = (JSONObject) args[0];

                Message message = new Message.Builder().message(data).build();
                mMessagesList.add(message);

                ChatMessageItem item = new ChatMessageItem(message);
                mFastAdapter.add(item);
                mFastAdapter.notifyItemInserted(mFastAdapter.getItemCount() - 1);

                // hide the empty view now that there is a message
                if (mEmpty.getVisibility() == View.VISIBLE) {
                    mEmpty.setVisibility(View.GONE);
                }

                // scroll to bottom
                scrollToBottom();
            });
        };
    }

    /**
     * Same steps as the incoming listener, for a message already on the UI thread; used to echo
     * the user's own message without waiting for the server.
     */
    private void addMessage(JSONObject data) {
        Message message = new Message.Builder().message(data).build();
        mMessagesList.add(message);

        ChatMessageItem item = new ChatMessageItem(message);
        mFastAdapter.add(item);
        // Notifies only the new last row instead of redrawing the whole list.
        mFastAdapter.notifyItemInserted(mFastAdapter.getItemCount() - 1);

        // hide the empty view now that there is a message
        if (mEmpty.getVisibility() == View.VISIBLE) {
            mEmpty.setVisibility(View.GONE);
        }

        // scroll to bottom
        scrollToBottom();
    }

    /**
     * Builds one JSON object from the pairs in order, so a repeated key keeps its last value; if
     * put throws, the pairs added so far are still emitted.
     */
    private void emitEvent(String event, List<Pair<String, String>> keyValues) {

        JSONObject data = new JSONObject();

        try {
            for (Pair<String, String> pair : keyValues) {
                data.put(pair.first, pair.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        socket.emit(event, data);
    }

    private void scrollToBottom() {
        // Callers add an item first, so the count is at least one and the position is never
        // negative.
        mRecyclerView.smoothScrollToPosition(mFastAdapter.getItemCount() - 1);
    }


    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    protected boolean isEndless() {
        return false;
    }

    @Override
    protected boolean isNestedScrollingEnabled() {
        return true;
    }


    @Override
    protected int getGridSpanCount() {
        return 1;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected boolean shouldScrollToEnd() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        socket.connect();
        socket.on("msg", handleIncomingMessages);

        List<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>("sender_id", Session.getSenderId()));

        // The server receives only the sender id here; the same id is sent again with "leave chat"
        // in onDestroy.
        emitEvent("join chat", list);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        assert view != null;
        // Binds the input, the send button and their listeners; the returned unbinder is released
        // in onDestroyView so the fragment holds no views after they are destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        List<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>("sender_id", Session.getSenderId()));

        emitEvent("leave chat", list);

        // The leave event is emitted before this call, while the socket is still connected.
        socket.disconnect();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onItemClick(View view, ChatMessageItem item, int position) {

    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
    }

    @Override
    protected Call<AResponse> createCustomCall() {
        return null;
    }

    @Override
    protected Call<Message[]> createListCall() {
        // Passes 50 to the messages endpoint; this is the only list request the fragment makes.
        return SocketApiService.createService().getMessages(50);
    }


    @Override
    protected List<Message> convertResponse(AResponse response) {
        return null;
    }


    @OnClick(R.id.send_button)
    public void onViewClicked() {

        // Only a non-empty trimmed text schedules a send; spaces alone do nothing.
        String message = mMessageInput.getText().toString().trim();

        if (message.length() > 0) {
            // The send runs 200 ms later on the main thread, and sendMessage reads the field again
            // at that time, so text typed in between is included.
            new Handler().postDelayed(
                    this::sendMessage,
                    200);
        }
    }

    private void sendMessage() {

        String message = mMessageInput.getText().toString().trim();
        // A second tap within the delay finds the field already cleared by the first send.
        if (message.length() == 0) return;
        // Clearing the field also stops the button animation through textChange.
        mMessageInput.setText("");


        // Local copy in the shape incoming messages have, so addMessage can build the Message the
        // same way; a null Session value leaves that key out, since org.json removes a key put
        // with null.
        JSONObject data = new JSONObject();
        try {
            data.put("text", message);
            data.put("user_photo", Session.getUserPicture());
            data.put("username", Session.getUserName() != null ? Session.getUserName() : getString(R.string.anonymous));
            data.put("sender_id", Session.getSenderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addMessage(data);

        List<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>("text", message));
        list.add(new Pair<>("username", Session.getUserName() != null ? Session.getUserName() : getString(R.string.anonymous)));
        list.add(new Pair<>("user_photo", Session.getUserPicture()));
        list.add(new Pair<>("sender_id", Session.getSenderId()));
        // The emitted event also carries an empty color field, which the local copy lacks.
        list.add(new Pair<>("color", ""));

        emitEvent("msg", list);

    }

    @OnTextChanged(value = R.id.message_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChange(Editable editable) {

        // The flag starts the bubble animation once when text appears instead of on every
        // keystroke; clearing the text stops it and allows the next start.
        if (editable.length() > 0 && !buttonSendIsMoving) {
            AnimUtils.bubble(mSendButton);
            buttonSendIsMoving = true;
        } else if (editable.length() == 0) {
            AnimUtils.clearAnimation(mSendButton);
            buttonSendIsMoving = false;
        }
    }

}
