package com.zalvato.oklmradio.controllers.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.EnchantedPagerAdapter;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows recent tracks in a scaling pager and keeps the title and artist labels in step with the
 * selected page.
 */
@SuppressWarnings({"unused", "NullableProblems"})
public class LastTracksActivity extends AppCompatActivity {
    @BindView(R.id.viewpager)           EnchantedViewPager  mViewPager;
    @BindView(R.id.track_title)         TextView            mTrackTitle;
    @BindView(R.id.track_artist)        TextView            mTrackArtist;
    @BindView(R.id.progress_bar)        ProgressBar         mProgressBar;
    private EnchantedPagerAdapter mAdapter = null;
    private Call<List<Track>> call;

    // Needs at least one track: the first entry is removed from the caller's own list, so an empty
    // list throws.
    private List<Track> filteredTracks(List<Track> tracks) {
        List<Track>filteredTracks = new ArrayList<>();

        tracks.remove(0);

        for (Track track : tracks) {
            // Only these two casings are matched; "JINGLE" or other casings pass through.
            if (!track.getTitle().contains("Jingle") && !track.getTitle().contains("jingle")) {
                filteredTracks.add(track);
            }
        }

        // Reversed so the pager shows the received order backwards.
        Collections.reverse(filteredTracks);
        return filteredTracks;
    }

    private void sendRequest() {
        call = RadiokingApiService.createService().getTracklist(22);

        call.enqueue(new Callback<List<Track>>() {
            @Override
            public void onResponse(@NonNull Call<List<Track>> call, @NonNull Response<List<Track>> response) {
                List<Track> tracks = response.body();

                // Hidden on every response. An error answer has no body; it leaves the pager unset
                // and shows the error.
                mProgressBar.setVisibility(View.GONE);
                if (tracks != null) {
                    setUpViewPager(filteredTracks(tracks));
                } else {
                    Toast.makeText(LastTracksActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Track>> call, @NonNull Throwable t) {
                // A request cancelled by onStop is sent again by onStart.
                if (call.isCanceled()) return;
                t.printStackTrace();
				mProgressBar.setVisibility(View.GONE);
                Toast.makeText(LastTracksActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Must run only after the views are bound; the page listener reads the bound labels.
    private void setUpViewPager(List<Track> tracks) {
        mViewPager.useScale();
        mViewPager.removeAlpha();

        mAdapter = new EnchantedPagerAdapter(LastTracksActivity.this, tracks);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The labels are nulled by unbind, so a page change after teardown is ignored
                // here.
                if (mAdapter.getItem(position) != null && mTrackTitle != null && mTrackArtist != null) {
                    mTrackTitle.setText(mAdapter.getItem(position).getTitle());
                    mTrackArtist.setText(mAdapter.getItem(position).getArtist());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Opens on the last page, the newest track, the slot onNewTrackEvent fills.
        mViewPager.setCurrentItem(tracks.size() - 1, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_tracks);
        ButterKnife.bind(this);

        sendRequest();
        // Registered until onDestroy, so the sticky latest track is delivered once, here, before
        // the request has built the adapter; the tracks that end later are added as they come.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewTrackEvent(NewTrackEvent event) {
        final Track track = event.getTrack();
        final int currentPosition = mViewPager.getCurrentItem();

        if (mAdapter != null && track != null) {
            // Drops the head and appends at the end, so the list keeps its size; e.g. ten tracks
            // stay ten.
            mAdapter.removeItem(0);
            final int last = mAdapter.getCount();
            mAdapter.addItem(new Track(track.getTitle(), track.getArtist(), track.getCover()), last);

            /** ViewPager Animation **/
            if (currentPosition > 0 && currentPosition < last) {
                // Removing item 0 shifts every page left by one, so stepping back one keeps the
                // same track in view for the positions between the first and the last.
                mViewPager.setCurrentItem(currentPosition - 1, true);
            } else if (currentPosition == last) {
                // On the last slot it stays there, now the new track; at position 0 the pager is
                // not moved.
                mViewPager.setCurrentItem(currentPosition, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A request that onStop cancelled before the list was built is sent again.
        if (mAdapter == null && call != null && call.isCanceled()) {
            sendRequest();
        }
    }

    @Override
    protected void onStop() {
        // Null only if onStop runs before onCreate has sent the request.
        if (call != null) {
            call.cancel();
        }

        super.onStop();
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
        }
    }

}
