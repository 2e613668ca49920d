package com.zalvato.oklmradio.controllers.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.News;

/**
 * One news post: title, featured image and body, with a play control when the post has a video.
 */
public class NewsActivity extends AppCompatActivity {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.image) ImageView mIvImage;
    @BindView(R.id.btn_play) View mBtnPlay;
    @BindView(R.id.web_view) WebView mWebView;
    private News mNews;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);

        // NewsFragment already ran init() on this post, so it is not run again here.
        mNews = new Gson().fromJson(getIntent().getStringExtra("NEWS"), News.class);

        mTvTitle.setText(mNews.getTitle());
        if (mNews.getSourceUrl("full") != null) {
            Glide.with(this).load(mNews.getSourceUrl("full")).into(mIvImage);
        }
        mBtnPlay.setVisibility(mNews.hasVideo() ? View.VISIBLE : View.GONE);
        // The body's style writes white text, so the page gets the screen's dark background.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.loadDataWithBaseURL(null, mNews.getContent(), "text/html", "UTF-8", null);
    }

    @OnClick({R.id.btn_close, R.id.btn_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                if (mNews.isYoutubeVideo()) {
                    // As Launcher.startYoutubeActivity, with the featured image as thumbnail.
                    Intent youtubeActivity = new Intent(this, YoutubeActivity.class);
                    youtubeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    youtubeActivity.putExtra("ID", mNews.getVideoId());
                    youtubeActivity.putExtra("THUMB", mNews.getSourceUrl("full"));
                    startActivity(youtubeActivity, ActivityOptionsCompat.makeSceneTransitionAnimation(this, mIvImage, "video").toBundle());
                } else {
                    // For another video, getVideoId() holds the video's URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(mNews.getVideoId()), "video/*");
                    startActivity(intent);
                }
                break;

            case R.id.btn_close:
                onBackPressed();
                break;
        }
    }
}
