/*
 * FastAdapter item that wraps one socket Message and draws it as a chat row from item_chat.
 * bindView sets the text, the username and its initial, tints a colour dot and starts a
 * circle-cropped photo load. The load's listener then shows either the photo or the initial,
 * depending on how the load ends. unbindView blanks the texts, dot and image so a recycled row
 * starts empty. The Message must be set through the constructor or setContent before the item is
 * bound, as bindView reads it directly.
 */
package com.zalvato.oklmradio.adapters.items;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.socket_io.Message;

import java.util.List;

public class ChatMessageItem extends AbstractItem<ChatMessageItem, ChatMessageItem.ViewHolder>
        implements IItem<Message> {
    /**
     * Read and written through IItem's getContent and setContent. The no-argument constructor
     * leaves it null.
     */
    private Message message;

    public ChatMessageItem() {
        super();
    }

    public ChatMessageItem(Message message) {
        this.message = message;
    }

    @Override
    public Message getContent() {
        return message;
    }

    @Override
    public void setContent(Message content) {
        this.message = content;
    }

    @Override
    public int getType() {
        // A resource id is unique within the app, so FastAdapter can tell these rows apart from
        // NewsItem and PlaylistVideoItem rows.
        return R.id.chat_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<ChatMessageItem> {
        private View view;

        @BindView(R.id.iv_msg)
        ImageView ivMsg;

        @BindView(R.id.tv_msg)
        TextView tvMsg;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_initial)
        TextView tvInitial;

        @BindView(R.id.color)
        View color;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the five @BindView fields through ChatMessageItem$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

            view = itemView;
        }

        @Override
        public void bindView(final ChatMessageItem item, List<Object> payloads) {
            // Tints a circle drawable with the sender colour, which must parse with
            // Color.parseColor, e.g. "#FF0000". Without a colour the background stays as
            // unbindView left it. The drawable is mutated so that its tint stays its own.
            if (item.message.getColor() != null) {
                Drawable drawable = OKLMApp.getInstance().getResources().getDrawable(R.drawable.circle).mutate();
                DrawableCompat.setTint(drawable, Color.parseColor(item.message.getColor()));
                color.setBackground(drawable);
            }

            tvMsg.setText(item.message.getMessage());

            tvUsername.setText(item.message.getUsername());

            // Set before the photo load so the initial is ready if the load fails. The username
            // must be non-empty, e.g. "Ana" gives "A".
            tvInitial.setText(String.valueOf(item.message.getUsername().charAt(0)));

            if (item.message.getUserPhoto() != null) {
                // Made visible before the load starts. The listener may hide it again if the load
                // fails.
                ivMsg.setVisibility(View.VISIBLE);

                // RESOURCE caches the circle-cropped result on disk, so a repeated avatar skips
                // both the download and the crop.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CircleCrop());

                Glide.with(view).load(item.message.getUserPhoto()).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the initial replaces the image. Returning false lets Glide
                        // still apply its usual error handling to the target.
                        ivMsg.setVisibility(View.GONE);
                        tvInitial.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Shows the photo and hides the initial. Returning false lets Glide put
                        // the drawable into ivMsg itself.
                        ivMsg.setVisibility(View.VISIBLE);
                        tvInitial.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivMsg);
            } else {
                // With no photo URL, the image is hidden and the initial is shown. A photo request
                // still running for this row's previous message is cleared first.
                Glide.with(view).clear(ivMsg);
                ivMsg.setVisibility(View.GONE);
                tvInitial.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void unbindView(ChatMessageItem item) {
            // Visibility of ivMsg and tvInitial is not reset here, because bindView sets both
            // again on the next bind.
            tvMsg.setText(null);
            tvUsername.setText(null);
            tvInitial.setText(null);
            color.setBackground(null);
            ivMsg.setImageDrawable(null);
        }

    }
}
