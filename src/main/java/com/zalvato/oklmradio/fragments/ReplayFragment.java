/*
 * Shows a single-column vertical list of recent videos from one YouTube channel, with chat and
 * settings buttons in a toolbar. createCustomCall builds the YoutubeApiService request, and
 * convertResponse turns the ListVideo response into the Video list that backs the VideoItem rows.
 * While the fragment is started, it listens on EventBus for a RetrieveConnectionEvent, which shows
 * the list again and reloads it. Tapping a row opens that video only when the network is
 * available.
 */
package com.zalvato.oklmradio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.items.VideoItem;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.models.youtube.ListVideo;
import com.zalvato.oklmradio.models.youtube.Video;
import com.zalvato.oklmradio.utils.Launcher;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.zalvato.oklmradio.utils.custom.fragments.RetrofitListFragment;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The type arguments are the row item, the Video model each row wraps (read back through
 * getContent in onItemClick), and the ListVideo response type.
 */
public class ReplayFragment extends RetrofitListFragment<VideoItem, Video, ListVideo> {

    /**
     * Set by the first convertResponse call made while the fragment is added. It is private and
     * nothing here resets it, so that call is the only one that returns the response's items.
     */
    private boolean isBinded = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public ReplayFragment() {
        super(VideoItem.class);
    }

    @Override
    protected List<Video> convertResponse(ListVideo result) {
        // Stays null, and is returned as null, when the fragment is not added or a response was
        // already converted.
        List<Video> videos = null;
        //si la liste n'existe pas, on rajoute des categories
        if (isAdded() && !isBinded) {
            videos = result.getItems();
            isBinded = true;
            // A null filter marks the first page. Three rows go in ahead of the videos, so the
            // real videos start at index 3. The rows are a categories title, an empty Video and a
            // "last videos" title. They are inserted into the list taken from result itself.
            if (filter == null) {
                videos.add(0, new Video(getString(R.string.categories)));
                videos.add(1, new Video());
                videos.add(2, new Video(getString(R.string.last_videos)));
            }
        }
        return videos;
    }

    @Override
    protected Call<Video[]> createListCall() {
        return null;
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
    }

    @OnClick({R.id.btn_chat, R.id.btn_settings})
    public void onViewClicked(View view) {
        // ReplayFragment_ViewBinding wires both toolbar buttons to this method. The view id picks
        // which screen to open, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_chat:
                Launcher.startChatActivity(getActivity());
                break;
            case R.id.btn_settings:
                Launcher.startSettingsActivity(getActivity());
                break;
        }
    }

    @Override
    protected void onItemClick(View view, VideoItem item, int position) {
        // Rows whose Video has a null kind do nothing when tapped. Otherwise the video opens only
        // when NetworkUtils reports a connection, and the row's image view is passed to Launcher
        // with it. When offline, a short toast is shown instead.
        if (item.getContent().getKind() != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                Launcher.startYoutubeActivity(getActivity(), item.getContent(), view.findViewById(R.id.image));
            } else {
                Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected Call<ListVideo> createCustomCall() {
        // The string literals go to getRecentVideos unchanged, together with the page token in
        // filter, which is null for the first page.
        return YoutubeApiService.createService().getRecentVideos(getString(R.string.google_api_key), getString(R.string.youtube_channel_id), "snippet", "50", "date", "video", filter);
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
    protected int getLayoutResId() {
        return R.layout.fragment_replay;
    }

    /**
     * The subscription is sticky and runs on the main thread. An event posted before register() in
     * onStart is still delivered right after registering, and the handler runs where views may be
     * touched. If the list is hidden, the no-network view is hidden and the list is shown again
     * before refresh() reloads it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRetrieveConnectionEvent(RetrieveConnectionEvent event) {
        if (mRecyclerView.getVisibility() == View.GONE) {
            mNoNetwork.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events arrive only while the
        // fragment is started. EventBus rejects registering the same subscriber twice, and this
        // pairing keeps that from happening.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to getStatusBarHeight() keeps the toolbar's content clear of the
        // status bar area.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
    }
}
