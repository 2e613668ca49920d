/*
 * Lists videos related to one YouTube video in a vertical list without endless paging, keeping
 * only those published by the app's own channel. newInstance puts the video id in the arguments,
 * onCreate reads it into videoId, and createCustomCall requests five related video results with
 * the token in filter. Tapping an item bounces its view and posts a ChangeVideoEvent carrying that
 * video's id on EventBus.
 */
package com.zalvato.oklmradio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.items.RelatedVideoItem;
import com.zalvato.oklmradio.controllers.events.ChangeVideoEvent;
import com.zalvato.oklmradio.models.youtube.ListVideo;
import com.zalvato.oklmradio.models.youtube.Video;
import com.zalvato.oklmradio.utils.AnimUtils;
import com.zalvato.oklmradio.utils.custom.fragments.RetrofitListFragment;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class RelatedVideosFragment extends RetrofitListFragment<RelatedVideoItem, Video, ListVideo> {

    public static final String TAG = RelatedVideosFragment.class.getSimpleName();

    /**
     * Null until onCreate reads the "ID" argument. While it is null, createCustomCall returns null
     * instead of a request.
     */
    private String videoId = null;

    public RelatedVideosFragment() {
        super(RelatedVideoItem.class);
    }

    public static RelatedVideosFragment newInstance(String id) {

        RelatedVideosFragment fragment = new RelatedVideosFragment();

        Bundle args = new Bundle();
        args.putString("ID", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getGridSpanCount() {
        return 1;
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
    protected Call<Video[]> createListCall() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.empty);
    }

    @Override
    protected boolean isNestedScrollingEnabled() {
        return true;
    }

    @Override
    protected boolean shouldScrollToEnd() {
        return false;
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
    }

    @Nullable
    @Override
    protected List<Video> convertResponse(ListVideo object) {
        List<Video> list = null;
        if (object != null) {
            // The next page token is kept in filter for the following createCustomCall, as in the
            // playlist list.
            filter = object.getNextPageToken();
            list = new ArrayList<>();
            // keep only videos published by the app's own channel
            for (Video v : object.getItems()) {
                // The channel id must match the youtube_channel_id string resource exactly,
                // compared case-sensitively.
                if (v.getSnippet().getChannelId().equals(getString(R.string.youtube_channel_id))) {
                    list.add(v);
                }
            }
        }
        return list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_basic_list_no_refresh;
    }

    @Override
    protected void onItemClick(View view, RelatedVideoItem item, int position) {
        AnimUtils.bounce(view, 0.1, 10);
        // Only the id of the tapped video travels in the event.
        EventBus.getDefault().post(new ChangeVideoEvent(item.getContent().getId()));
    }

    @Override
    protected Call<ListVideo> createCustomCall() {
        // "5" is the number of results asked for and "video" limits them to videos. filter
        // supplies the page token.
        return videoId != null ? YoutubeApiService.createService().getRelatedVideos(getString(R.string.google_api_key), videoId, "snippet", "5", "video", filter) : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString("ID");
        }
    }
}
