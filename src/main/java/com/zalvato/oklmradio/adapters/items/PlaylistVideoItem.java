/*
 * FastAdapter item that wraps one PlaylistVideo and draws it from item_video as a single
 * thumbnail. bindView loads the video's "maxres" thumbnail with Glide, which caches the decoded
 * result on disk. unbindView clears the image so a recycled row shows no old thumbnail. The video
 * and its snippet must be set before binding, since bindView reads them directly.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.youtube.PlaylistVideo;

import java.util.List;

public class PlaylistVideoItem extends AbstractItem<PlaylistVideoItem, PlaylistVideoItem.ViewHolder>
        implements IItem<PlaylistVideo> {
    private PlaylistVideo video;

    public PlaylistVideoItem() {
        super();
    }

    public PlaylistVideoItem(PlaylistVideo video) {
        this.video = video;
    }

    @Override
    public PlaylistVideo getContent() {
        return video;
    }

    @Override
    public void setContent(PlaylistVideo content) {
        this.video = content;
    }

    @Override
    public int getType() {
        // The video_id resource id keeps these rows distinct from chat and news rows in
        // FastAdapter.
        return R.id.video_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video;
    }

    @NonNull
    @Override
    public PlaylistVideoItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<PlaylistVideoItem> {
        @BindView(R.id.image)
        ImageView ivVideo;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(final PlaylistVideoItem item, List<Object> payloads) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // Always requests the "maxres" thumbnail URI, and whatever getThumbnailURI returns for
            // that key goes straight to Glide.
            Glide.with(ivVideo.getContext())
                    .load(item.video.getSnippet().getThumbnailURI("maxres"))
                    .apply(options)
                    .into(ivVideo);
        }

        @Override
        public void unbindView(PlaylistVideoItem item) {
            // Clearing here means a recycled row shows nothing until its next load completes.
            ivVideo.setImageDrawable(null);
        }

    }
}
