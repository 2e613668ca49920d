/*
 * Slides up over the previous screen and puts the title passed in as "TITLE" into the header. It
 * adds a PlaylistFragment built from the "ID" extra into R.id.container. The back key and the
 * close button both leave through onBackPressed, which slides the screen down.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.fragments.PlaylistFragment;

/**
 * Shows a playlist's title and its videos, from the "ID" and "TITLE" extras.
 */
public class PlaylistActivity extends AppCompatActivity {

    @BindView(R.id.tv_title) TextView mTvTitle;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the slide-out applies to
        // this closing.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the slide-in replaces the default opening animation
        // while the old screen stays in place underneath.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);

        mTvTitle.setText(getIntent().getStringExtra("TITLE"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, PlaylistFragment.newInstance(getIntent().getStringExtra("ID")))
                .commit();
    }
}
