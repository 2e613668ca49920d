/*
 * Opens with the name stored in Session. Save writes the field's text back to Session and then
 * closes the screen. Close leaves Session untouched and discards the edit.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.session.Session;

/**
 * Edits the name the chat sends; an empty name clears it.
 */
public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.et_name) EditText mEtName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // The field starts from Session, so reopening the screen shows the last saved name.
        mEtName.setText(Session.getUserName());
    }

    @OnClick({R.id.btn_close, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                Session.setUserName(mEtName.getText().toString());
                // The name is saved first, so it is stored before the activity finishes.
                onBackPressed();
                break;

            case R.id.btn_close:
                onBackPressed();
                break;
        }
    }
}
