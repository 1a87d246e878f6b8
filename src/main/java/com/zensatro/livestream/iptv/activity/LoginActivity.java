package com.zensatro.livestream.iptv.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;

import app.ui.TvLoginFragment;

/**
 * Hosts TvLoginFragment inside the fl_fragment container.
 */
public class LoginActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, new TvLoginFragment())
                .commit();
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
