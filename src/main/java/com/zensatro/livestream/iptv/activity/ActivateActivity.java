/*
 * Runs the activation-code screen: a numeric keyboard collects the code, and once it reaches 13
 * characters the repository activates it. On success the user info is fetched again, so the new
 * expiry decides the session's VIP flag and appears in the result panel. The result panel then
 * closes the screen after a countdown driven by the shared UiHandler. The header shows the
 * session's avatar and name, plus a QR image from the image config, filled once in onCreate.
 */
package com.zensatro.livestream.iptv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.common.model.bean.ImgConfig;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.widget.KeyBoardNumberView;

import app.ui.UiHandler;
import app.ui.ImageLoader;
import core.DateFormatUtil;
import core.ImgConfigProvider;
import app.ui.SessionManager;

public class ActivateActivity extends BaseActivity {

    public KeyBoardNumberView keyboardView;

    public RelativeLayout inputLayout;

    public LinearLayout resultLayout;

    public ImageView avatarImage;

    public ImageView qrcodeImage;

    public TextView accountText;

    public TextView countdownText;

    public TextView vipTimeText;

    /**
     * Seconds left before the screen closes; the runnable decrements before showing it, so the
     * first label shown is "4s".
     */
    public int countdown = 5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);

        keyboardView = findViewById(R.id.keyboard_view);
        inputLayout = findViewById(R.id.rl_input);
        avatarImage = findViewById(R.id.iv_photo);
        accountText = findViewById(R.id.tv_account);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        resultLayout = findViewById(R.id.ll_result);
        countdownText = findViewById(R.id.tv_countdown);
        vipTimeText = findViewById(R.id.tv_vip_time);

        // The input panel starts visible and the result panel hidden; only a successful user-info
        // fetch swaps them.
        inputLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        refreshUserInfo();


        keyboardView.setOnInputListener(new KeyBoardNumberView.OnInputListener() {
            @Override
            public void onClear() {

            }

            @Override
            public void onInputChanged(String inputValue) {

                // An activation code is complete at 13 characters
                if (inputValue.length() == 13) {

                    // Each change that leaves the input at exactly 13 characters sends one
                    // activation request; a failure shows an error tip under the keyboard.
                    ULiveTvDataRepository.getInstance().activate(inputValue, new DataCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {

                            // User info is fetched after activation so the result shows the expiry
                            // the server now reports.
                            ULiveTvDataRepository.getInstance().getUserInfo(new DataCallback<UserInfo>() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {

                                    inputLayout.setVisibility(View.GONE);

                                    // The expiry is a string of epoch seconds; Long.valueOf throws
                                    // NumberFormatException if it is not numeric.
                                    String expireTime = userInfo.getExpireTime();

                                    if (!TextUtils.isEmpty(expireTime)) {
                                        vipTimeText.setText(getResources().getString(R.string.vip_time
                                                , DateFormatUtil.format("yyyy年MM月dd日", Long.valueOf(userInfo.getExpireTime()) * 1000)));

                                        // Seconds are scaled to milliseconds before comparing with
                                        // the clock, e.g. "100" becomes 100000 ms; an expiry
                                        // already passed clears the VIP flag.
                                        if (System.currentTimeMillis() > Long.valueOf(expireTime) * 1000) {
                                            SessionManager.getInstance().setVip(false);
                                        } else {
                                            SessionManager.getInstance().setVip(true);
                                        }
                                    } else {
                                        // An empty expiry counts as not VIP.
                                        SessionManager.getInstance().setVip(false);
                                    }

                                    resultLayout.setVisibility(View.VISIBLE);

                                    // The first tick runs one second after the result panel
                                    // appears.
                                    UiHandler.getInstance().postDelayed(countdownRunnable, 1000);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // On failure the input panel stays shown and only the VIP flag
                                    // is cleared.
                                    SessionManager.getInstance().setVip(false);
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                            keyboardView.setErrorTip(getString(R.string.please_inout_correct_code));
                            keyboardView.showErrorTip(true);
                        }
                    });
                } else {

                    // Any other length hides the tip, so an earlier error disappears once the user
                    // edits the code.
                    keyboardView.showErrorTip(false);
                }
            }
        });

    }

    /**
     * Fills the header from SessionManager, falling back to a default avatar drawable and the
     * login string when the avatar or name is empty.
     */
    public final void refreshUserInfo() {

        String photo = SessionManager.getInstance().getUserAvatar();

        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.loadAvatar(this, photo, avatarImage);
        } else {
            ImageLoader.loadDrawable(this, getResources().getDrawable(R.drawable.bg_defult_login_icon), avatarImage);
        }

        String userName = SessionManager.getInstance().getUserName();

        if (!TextUtils.isEmpty(userName)) {
            accountText.setText(userName);
        } else {
            accountText.setText(R.string.login);
        }

        ImgConfig imgConfig = ImgConfigProvider.getImgConfig();

        // The QR image is loaded only when a config exists and has a non-empty URL; otherwise the
        // view keeps its layout content.
        if (imgConfig != null && !TextUtils.isEmpty(imgConfig.getQrcodeKefu())) {
            ImageLoader.loadUrl(this, imgConfig.getQrcodeKefu(), qrcodeImage);
        }
    }

    // Counts down once per second, then closes the screen
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            countdown--;

            // Starting at 5, ticks show 4s, 3s, 2s, 1s, and the fifth tick, about five seconds
            // after posting, finishes the activity.
            if (countdown == 0) {
                ActivateActivity.this.finish();
                // Removes any pending copy of this runnable so no tick reaches a finished
                // activity.
                UiHandler.getInstance().removeCallbacks(this);
            } else {
                countdownText.setText(countdown + "s");
                UiHandler.getInstance().postDelayed(this, 1000);
            }
        }
    };
}
