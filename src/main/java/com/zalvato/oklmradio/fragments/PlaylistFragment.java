/*
 * Shows the videos of one YouTube playlist as a single-column vertical list that keeps asking for
 * more pages as it scrolls. newInstance stores the playlist id in the arguments bundle, onCreate
 * reads it back into id, and createCustomCall uses it to request ten snippet items per page along
 * with the token held in filter. convertResponse saves each response's next page token into
 * filter, so every request picks up where the previous page ended. Tapping an item opens
 * YoutubeActivity with a shared-element transition when a network is available, and otherwise
 * shows an offline toast.
 */
package com.zalvato.oklmradio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.items.PlaylistVideoItem;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;
import com.zalvato.oklmradio.models.youtube.ListPlaylistVideo;
import com.zalvato.oklmradio.models.youtube.PlaylistVideo;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.zalvato.oklmradio.utils.custom.fragments.RetrofitListFragment;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;

import java.util.List;

import retrofit2.Call;

public class PlaylistFragment extends RetrofitListFragment<PlaylistVideoItem, PlaylistVideo, ListPlaylistVideo> {

    public static final String TAG = PlaylistFragment.class.getSimpleName();

    /**
     * Stays null until onCreate finds an "ID" argument. While it is null, createCustomCall returns
     * null instead of building a request.
     */
    private String id = null;

    public PlaylistFragment() {
        super(PlaylistVideoItem.class);
    }

    /**
     * Use this factory rather than the bare constructor, because the id must travel in the
     * arguments bundle that Android keeps when it recreates a fragment.
     */
    public static PlaylistFragment newInstance(String id) {

        PlaylistFragment fragment = new PlaylistFragment();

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
        return true;
    }

    @Override
    protected Call<PlaylistVideo[]> createListCall() {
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
    protected List<PlaylistVideo> convertResponse(ListPlaylistVideo object) {
        List<PlaylistVideo> list = null;
        if (object != null) {
            // The token from this page becomes the last argument of the next createCustomCall,
            // which is how successive pages are chained.
            filter = object.getNextPageToken();
            list = object.getItems();
        }
        // Null only when the response object itself was null. Otherwise it is whatever item list
        // the response carried.
        return list;
    }

    @Override
    protected int getLayoutResId() {
        return -1;
    }

    @Override
    protected void onItemClick(View transitionView, PlaylistVideoItem item, int position) {

        // The player screen is started only when a network is available. Otherwise a short toast
        // reports that the user is offline.
        if (NetworkUtils.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), YoutubeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both extras come from the item's snippet: the video id and the URI of its "high"
            // thumbnail.
            intent.putExtra("ID", item.getContent().getSnippet().getId());
            intent.putExtra("THUMB", item.getContent().getSnippet().getThumbnailURI("high"));
            // The item's R.id.image view is the shared element for the scene transition, under the
            // transition name "video".
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), transitionView.findViewById(R.id.image), "video").toBundle());
        } else {
            Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected Call<ListPlaylistVideo> createCustomCall() {
        // "snippet" is the part requested and "10" the page size. filter carries the page token
        // from the previous convertResponse.
        return id != null ? YoutubeApiService.createService().getPlaylist(getString(R.string.google_api_key), id, "snippet", "10", filter) : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("ID");
        }
    }
}
