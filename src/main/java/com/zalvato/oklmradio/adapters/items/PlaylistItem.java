/*
 * Wraps one YouTube Playlist as a FastAdapter row. The adapter asks the item for its view type and
 * layout, then builds a ViewHolder on the inflated view. The holder's bindView fills the title and
 * thumbnail from the item's playlist, and unbindView blanks them when the row is recycled. The
 * playlist comes from the constructor or from setContent, and it must be set before the row binds.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.youtube.Playlist;

import java.util.List;

/**
 * FastAdapter item of the replay tab's categories row: one playlist's thumbnail and title.
 */
public class PlaylistItem extends AbstractItem<PlaylistItem, PlaylistItem.ViewHolder> implements IItem<Playlist> {

    private Playlist playlist;

    public PlaylistItem() {

    }

    public PlaylistItem(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public Playlist getContent() {
        return this.playlist;
    }

    @Override
    public void setContent(Playlist object) {
        this.playlist = object;
    }

    @Override
    public int getType() {
        // An id resource serves as the view type because its value is unique within the app, so
        // FastAdapter never mixes this row's holders with those of another item kind.
        return R.id.playlist_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_playlist;
    }

    @NonNull
    @Override
    public PlaylistItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<PlaylistItem> {
        /**
         * Package-private so that PlaylistItem$ViewHolder_ViewBinding, which sits in the same
         * package, can assign it.
         */
        @BindView(R.id.image)
        ImageView ivPlaylist;
        @BindView(R.id.title)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(PlaylistItem item, List<Object> payloads) {
            tvTitle.setText(item.playlist.getSnippet().getTitle());

            // The "high" thumbnail, else the "medium" one.
            String thumbnailURI = item.playlist.getSnippet().getThumbnailURI("high");
            if (thumbnailURI == null) {
                thumbnailURI = item.playlist.getSnippet().getThumbnailURI("medium");
            }
            // RESOURCE keeps only the decoded image in the disk cache, not the downloaded
            // original.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(ivPlaylist.getContext()).load(thumbnailURI).apply(options).into(ivPlaylist);
        }

        @Override
        public void unbindView(PlaylistItem item) {
            tvTitle.setText(null);

            // Cleared so that a recycled row does not show the previous playlist's image while the
            // next one loads.
            ivPlaylist.setImageDrawable(null);
        }
    }
}
