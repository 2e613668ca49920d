/*
 * Shows a Twitter search timeline as a vertical list inside a pull-to-refresh layout, sliding in
 * from the bottom on open and out on close. onCreate binds the views, then schedules the first
 * request half a second later. Each refresh runs the same request, which replaces the list's
 * adapter with a newly built one. The close button and the back key both go through onBackPressed,
 * so both play the exit animation.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.FFHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;

public class TweetsActivity extends AppCompatActivity implements OnRefreshListener {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh) SmartRefreshLayout mSwipeRefresh;

  /**
   * Makes Twitter Request
   */
  private void request() {
    // The query matches the hashtag, mention, plain-word and quoted two-word forms of the name; at
    // most 20 tweets are fetched per request.
    SearchTimeline timeline = new SearchTimeline.Builder()
        .query("#oklmradio OR @oklmradio OR oklmradio OR \"oklm radio\"")
        .maxItemsPerRequest(20)
        .build();

    final TweetTimelineRecyclerViewAdapter adapter =
        new TweetTimelineRecyclerViewAdapter.Builder(this)
            .setTimeline(timeline)
            .setViewStyle(R.style.tw__TweetLightWithActionsStyle)
            .build();

    // Setting a new adapter discards the previous one together with the tweets it had loaded.
    mRecyclerView.setAdapter(adapter);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Called after super.onBackPressed has finished the activity, so these animations replace the
    // default closing animation.
    overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
  }

  @OnClick(R.id.btn_close) public void onClose() {
    onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The stay animation keeps the previous screen still while this one slides in from the bottom.
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tweets);

    ButterKnife.bind(this);

    mSwipeRefresh.setOnRefreshListener(this);
    mSwipeRefresh.setRefreshHeader(new FFHeader(this));

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    // A Handler created here posts to the main looper, so request and its view calls run on the UI
    // thread 500 ms later.
    new Handler().postDelayed(this::request, 500);
  }

  @Override public void onRefresh(RefreshLayout refreshlayout) {
    request();
    // The new adapter loads on its own; the pull is done once it is set.
    mSwipeRefresh.finishRefresh();
  }
}
