/*
 * Shows a full-screen, title-less update prompt built from the "name" and "des" intent extras,
 * with close and update buttons handled by the activity's own click listener.
 */
package com.zensatro.livestream.iptv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;

    public TextView descriptionText;

    public Button closeButton;

    public Button updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update);

        String title = getIntent().getStringExtra("name");

        String description = getIntent().getStringExtra("des");

        closeButton = findViewById(R.id.btn_close);
        updateButton = findViewById(R.id.btn_update);
        titleText = findViewById(R.id.tv_update_title);
        descriptionText = findViewById(R.id.tv_description);

        // The version name is appended to the prefix string only when present; a missing extra
        // leaves the layout's default title.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(getResources().getString(R.string.discover_new_version) + title);
        }

        // A missing description likewise keeps the layout's default text.
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        }

        bindListeners();

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registers the activity as the click listener for both buttons; onClick tells them apart by
     * view id.
     */
    public void bindListeners() {

        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The close button finishes the screen.
            case R.id.btn_close:
                finish();
                break;
        }
    }
}
