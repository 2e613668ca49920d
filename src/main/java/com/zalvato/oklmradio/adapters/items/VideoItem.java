/*
 * Turns one Video model into one of three row kinds for a FastAdapter list, chosen by which of its
 * fields are set. A non-null kind makes a thumbnail row; otherwise a non-null etag makes a section
 * title showing the etag; otherwise the row is a horizontal strip of channel playlists. getType,
 * getLayoutRes and ViewHolder.bindView test in the same order, so the view type always matches the
 * layout. The playlist row fetches its data asynchronously through DataInteractor and fills a
 * nested FastItemAdapter once the response arrives.
 */
package com.zalvato.oklmradio.adapters.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.controllers.DataInteractor;
import com.zalvato.oklmradio.models.youtube.ListPlaylist;
import com.zalvato.oklmradio.models.youtube.Playlist;
import com.zalvato.oklmradio.models.youtube.Video;
import com.zalvato.oklmradio.utils.Launcher;
import com.zalvato.oklmradio.utils.NetworkUtils;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class VideoItem extends AbstractItem<VideoItem, VideoItem.ViewHolder> implements IItem<Video> {

    private Video video;

    public VideoItem() {

    }

    public VideoItem(Video video) {
        this.video = video;
    }

    private boolean isVideo() {
        return this.video.getKind() != null;
    }

    private boolean isTitle() {
        return this.video.getEtag() != null;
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
        // Kind is tested before etag, so a video with both set gets video_id and item_video.
        // Separate ids per kind keep FastAdapter from recycling a holder into a layout that lacks
        // its views.
        return isVideo() ? R.id.video_id : isTitle() ? R.id.title_id : R.id.playlist_id;
    }

    @Override
    public int getLayoutRes() {
        return isVideo() ? R.layout.item_video : isTitle() ? R.layout.item_title : R.layout.item_playlist_list;
    }

    @NonNull
    @Override
    public VideoItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<VideoItem> {
        /**
         * Each view exists only in the layout of one row kind, so the others stay null; for
         * example, a title row leaves ivVideo null.
         */
        @BindView(R.id.image) @Nullable ImageView ivVideo;

        @BindView(R.id.title) @Nullable
        TextView tvTitle;

        @BindView(R.id.rv_playlist) @Nullable
        RecyclerView recyclerView;

        @BindView(R.id.empty) @Nullable
        TextView empty;

        /**
         * Becomes true only after a non-empty playlist response has been handled. Until then, each
         * bind of a playlist row starts a new fetch.
         */
        private boolean bind = false;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(VideoItem item, List<Object> payloads) {
            if (item.video.getKind() != null) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The medium thumbnail address has mqdefault replaced by maxresdefault, which asks
                // for the largest thumbnail size at the same location. An address without
                // mqdefault loads unchanged.
                String thumbnailURI = item.video.getSnippet().getThumbnailURI("medium").replace("mqdefault", "maxresdefault");
                Glide.with(itemView).load(thumbnailURI).apply(options).into(ivVideo);
            } else if (item.video.getEtag() != null) {
                tvTitle.setText(item.video.getEtag());
            } else if (!bind) {
                // The request is asynchronous, so the row stays blank until onDataRetrieved runs.
                // Errors are only printed and leave bind false, so a later bind tries again.
                DataInteractor.getPlaylists(recyclerView.getContext(), new DataInteractor.DataCallback<ListPlaylist>() {
                    @Override
                    public void onDataRetrieved(ListPlaylist response) {
                        // A null body or an empty item list leaves the row untouched and bind
                        // false.
                        if (response != null && response.getItems().size() > 0)
                            bindPlaylists(DataInteractor.getFilteredPlaylists(response.getItems()), itemView.getContext());
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        }

        @Override
        public void unbindView(VideoItem item) {
            // Only video rows have ivVideo, so title and playlist rows skip this. Clearing the
            // image keeps a recycled row from briefly showing the previous thumbnail.
            if (null != ivVideo)
                ivVideo.setImageDrawable(null);
        }

        /**
         * Sets bind before checking the size, so an empty filtered result also stops further
         * fetches; in that case the empty message is shown instead of the list.
         */
        private void bindPlaylists(List<Playlist> playlists, Context context) {
            bind = true;
            if (playlists.size() > 0) {
                FastItemAdapter adapter = new FastItemAdapter();
                // The layout manager uses the application context, not the row's context.
                recyclerView.setLayoutManager(new LinearLayoutManager(OKLMApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);

                for (Playlist playlist : playlists)
                    adapter.add(new PlaylistItem(playlist));

                // A click opens the playlist screen only while the network is up; otherwise it
                // shows a short offline toast. Returning false leaves the click unconsumed.
                adapter.withOnClickListener((OnClickListener<PlaylistItem>) (v, adapter1, item, position) -> {
                    if (NetworkUtils.isNetworkAvailable())
                        Launcher.startPlaylistActivity(context, item.getContent());
                    else
                        Toast.makeText(context, context.getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();

                    return false;
                });
            } else
                empty.setVisibility(View.VISIBLE);

        }
    }
}
