/*
 * Shows one related YouTube video as a FastAdapter list row. The item holds a Video, names its row
 * type and layout, and creates a ViewHolder. The holder's bindView fills the title and thumbnail
 * from the video's snippet, and its unbindView blanks them so a recycled row shows nothing stale.
 * getContent and setContent expose the same video through the app's IItem interface.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.NonNull;
import android.text.Html;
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
import com.zalvato.oklmradio.models.youtube.Video;

import java.util.List;

public class RelatedVideoItem extends AbstractItem<RelatedVideoItem, RelatedVideoItem.ViewHolder> implements IItem<Video> {

    private Video video;

    /**
     * This constructor leaves video null, so setContent must run before the row is bound, because
     * bindView reads item.video directly.
     */
    public RelatedVideoItem() {

    }

    public RelatedVideoItem(Video video) {
        this.video = video;
    }

    @Override
    public Video getContent() {
        return this.video;
    }

    @Override
    public void setContent(Video object) {
        this.video = object;
    }

    @Override
    public int getType() {
        // All related video rows share one view type, so FastAdapter can recycle their holders
        // among one another.
        return R.id.video_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_related_video;
    }

    @NonNull
    @Override
    public RelatedVideoItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<RelatedVideoItem> {
        @BindView(R.id.image)
        ImageView ivVideo;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills ivVideo and tvTitle by id through the matching view binding class.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(RelatedVideoItem item, List<Object> payloads) {
            // Html.fromHtml turns HTML entities in the snippet title, such as &amp;, into plain
            // characters before the text is shown.
            tvTitle.setText(Html.fromHtml(item.video.getSnippet().getTitle()).toString());
            // RESOURCE caches the decoded, transformed image on disk rather than the downloaded
            // original.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(ivVideo.getContext()).load(item.video.getSnippet().getThumbnailURI("high")).apply(options).into(ivVideo);
        }

        @Override
        public void unbindView(RelatedVideoItem item) {
            tvTitle.setText(null);

            ivVideo.setImageDrawable(null);
        }
    }
}
