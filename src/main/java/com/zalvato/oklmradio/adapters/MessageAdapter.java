/*
 * RecyclerView adapter for chat messages. Each row inflates item_chat, and onBindViewHolder passes
 * a Message's text, username, photo and colour to the ViewHolder's setters. The list is the
 * caller's own and is read on every count and bind, so the caller must notify the adapter after
 * changing it. Each setter skips a null view or value, which leaves whatever a recycled row showed
 * before.
 */
package com.zalvato.oklmradio.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.socket_io.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<Message> mMessages;

    public MessageAdapter(List<Message> pMessages){
        mMessages = pMessages;
    }


    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Message message = mMessages.get(position);

        holder.setMessage(message.getMessage());
        holder.setUsername(message.getUsername());
        holder.loadUserPhoto(message.getUserPhoto(), message.getUsername());
        holder.setColor(message.getColor());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View view;

        @BindView(R.id.iv_msg)
        ImageView ivMsg;

        @BindView(R.id.tv_msg)
        TextView tvMsg;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_initial)
        TextView tvInitial;

        ViewHolder(View itemView) {
            super(itemView);

            // Fills the four @BindView fields through MessageAdapter$ViewHolder_ViewBinding. A
            // missing view fails here.
            ButterKnife.bind(this, itemView);

            view = itemView;
        }

        void setUsername(String pUsername){
            if (tvUsername != null && pUsername != null){
                tvUsername.setText(pUsername);
            }
        }

        /**
         * With a photo URL, Glide loads it and the initial is hidden. Otherwise the first
         * character of the username is shown, e.g. "Sam" gives "S", so the username must then be
         * non-empty.
         */
        void loadUserPhoto(String pPhoto, String pUsername){

            if (ivMsg != null && pPhoto != null){
                Glide.with(view)
                        .load(pPhoto)
                        .into(ivMsg);

                tvInitial.setVisibility(View.INVISIBLE);
            }
            else {
                if (tvInitial != null){

                    tvInitial.setVisibility(View.VISIBLE);
                    tvInitial.setText(String.valueOf(pUsername.charAt(0)));
                }
            }
        }

        void setMessage(String pMessage){
            if (tvMsg != null && pMessage != null){
                tvMsg.setText(pMessage);
            }
        }

        void setColor(String pColor){
            if (ivMsg != null && pColor != null){
                // pColor must be a form Color.parseColor accepts, e.g. "#FF0000" or "red". Any
                // other string throws IllegalArgumentException.
                ivMsg.setBackgroundColor(Color.parseColor(pColor));
            }
        }
    }
}
