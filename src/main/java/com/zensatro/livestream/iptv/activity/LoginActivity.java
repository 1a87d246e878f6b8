package com.zensatro.livestream.iptv.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;

import app.ui.LoginViewModel;
import app.ui.TvLoginFragment;

/**
 * Hosts TvLoginFragment inside the fl_fragment container; a login finishes it with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        new ViewModelProvider(this).get(LoginViewModel.class).getLoginSuccess().observe(this, data -> finishWithOk());
        // Added once the window is attached, so the fragment sees itself visible when it sets up its page.
        findViewById(R.id.fl_fragment).post(() -> {
            if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, new TvLoginFragment())
                    .commitNow();
        });
    }

    /**
     * Sets RESULT_OK before finishing, so a caller that started this screen for a result can tell
     * login succeeded.
     */
    public void finishWithOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
