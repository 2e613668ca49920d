/*
 * Shows the chat screen. It slides in from the bottom, puts a ChatFragment in its container and
 * handles two buttons: close and account.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.fragments.ChatFragment;

@SuppressWarnings("NullableProblems")
public class ChatActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed() has finished the activity, so it
        // applies to that close.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // setContentView must run first, so the bound buttons exist.
        ButterKnife.bind(this);

        // Adds the ChatFragment on the first onCreate; a recreated activity gets it back restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ChatFragment()).commit();
        }
    }

    /**
     * Both buttons share one handler, and the view id picks the branch.
     */
    @OnClick({R.id.btn_close,  R.id.btn_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;

            case R.id.btn_account:
                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);

                break;
        }
    }

}
