/*
 * Shows a login QR code and security code fetched from the repository, then polls the server with
 * that code once a second for up to fifteen minutes. requestSecurityCode fills the views and
 * starts the countdown, and each tick calls checkLogin2. A successful check stops the timer,
 * stores the token and user info, starts a data sync, and closes the page with RESULT_OK after
 * three seconds. When the countdown ends or the code request fails, expired is set and
 * updateViewState greys the code out; the refresh button then fetches a new code.
 */
package com.zensatro.livestream.iptv.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.common.model.bean.LoginData;
import com.zensatro.livestream.iptv.common.model.bean.SecurityCodeData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.user.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.ui.LogUtil;
import app.ui.EventBusHelper;
import app.ui.ToastUtils;
import app.ui.SpUtils;
import app.ui.SessionManager;
import app.ui.QrCodeUtils;
import app.ui.UiHandler;
import util.DataSyncManager;

public class CodeLoginActivity extends BaseActivity {

    public TextView websiteText;
    public TextView safeCodeText;
    public TextView tipText;
    public TextView refreshButton;
    public RelativeLayout hideLayout;
    public ImageView qrCodeImage;
    public String loginUrl;
    public String loginCode;
    /**
     * While true, checkLogin2 sends nothing and a refresh click requests a new code.
     */
    public boolean expired = false;
    public CountDownTimer countDownTimer;
    /**
     * Set after a successful login so onBackPressed ignores the back key during the three-second
     * wait before finishing.
     */
    public boolean loginSucceeded = false;

    public static void start2(Context context) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 取消倒计时
     */
    public final void cancelCountDownTimer() {
        // countDownTimer stays null until the first startCountDown; cancelling it stops the ticks
        // and so stops the polling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void checkLogin2() {
        try {
            // No request is sent before a code has arrived or after the page has expired.
            if (loginCode == null || loginCode.isEmpty() || expired) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", loginCode);
            // The body is a JSON object with one field, for example {"code":"<loginCode>"}.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ULiveTvDataRepository.getInstance().checkLogin(body, new DataCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData data) {
                    saveLoginData(data);
                    // Stops further ticks, so no new check requests are sent after this success.
                    cancelCountDownTimer();
                    // 登录成功 开始同步数据
                    SpUtils.put("has_self_build_success_recent", Boolean.TRUE);
                    DataSyncManager.getInstance().startSync();
                    ToastUtils.show("登录成功，账号数据同步中,请稍后");
                    loginSucceeded = true;
                    // The finish waits 3000 ms; loginSucceeded, set just above, blocks the back
                    // key until then.
                    UiHandler.getInstance().postDelayed(() -> {
                        finishWithResult();
                    }, 3000L);
                }

                // Failures are ignored, and the next tick simply checks again while the timer
                // runs.
                @Override
                public void onFail(int errorCode, String msg) {
                }
            });
        } catch (Exception ignore) {
        }
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void requestSecurityCode() {
        ULiveTvDataRepository.getInstance().getSecurityCode(new DataCallback<SecurityCodeData>() {
            @Override
            public void onSuccess(SecurityCodeData data) {
                // An answer after the page is gone starts no countdown.
                if (isDestroyed()) {
                    return;
                }
                loginCode = data.getCode();
                loginUrl = data.getUrl();
                // Only the part before "/?" is shown; for example, "a/b/?c=1" shows "a/b". Without
                // "/?", the whole url is shown.
                String url = loginUrl.split("/\\?")[0];
                websiteText.setText(url);
                safeCodeText.setText(loginCode);
                // The QR code holds the full url, query included, while the text above shows only
                // the shortened form.
                Bitmap bitmap = QrCodeUtils.createQrCode(loginUrl, 500);
                qrCodeImage.setImageBitmap(bitmap);
                // startCountDown cancels any earlier timer, so a refresh leaves only one timer
                // polling. Clearing expired lets checkLogin2 send requests again.
                startCountDown();
                expired = false;
                updateViewState();
            }

            // A failed request shows the page as expired, so OK on refresh asks again.
            @Override
            public void onFail(int errorCode, String msg) {
                expired = true;
                updateViewState();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (loginSucceeded) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        websiteText = findViewById(R.id.tv_website);
        safeCodeText = findViewById(R.id.tv_safe_code);
        tipText = findViewById(R.id.tv_tip);
        refreshButton = findViewById(R.id.btn_refresh);
        qrCodeImage = findViewById(R.id.iv_qr_code);
        hideLayout = findViewById(R.id.rl_hide);

        // The click only acts when expired; while the code is valid, updateViewState hides this
        // button.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expired) {
                    requestSecurityCode();
                }
            }
        });

        requestSecurityCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, ticks would keep calling checkLogin2 after the page is gone.
        cancelCountDownTimer();
    }

    /**
     * 保存登录信息
     */
    public final void saveLoginData(LoginData loginData) {
        // Each value is stored only when it is non-null and non-empty, so an empty field leaves
        // the session's earlier value in place.
        if (loginData.getToken() != null && !TextUtils.isEmpty(loginData.getToken())) {
            SessionManager.getInstance().setToken(loginData.getToken());
        }

        if (loginData.getUserInfo() != null) {
            LoginData.UserInfoDTO userInfoDTO = loginData.getUserInfo();
            if (userInfoDTO.getAvatar() != null && !TextUtils.isEmpty(userInfoDTO.getAvatar())) {
                SessionManager.getInstance().setAvatar(userInfoDTO.getAvatar());
            }
            if (userInfoDTO.getName() != null && !TextUtils.isEmpty(userInfoDTO.getName())) {
                SessionManager.getInstance().setUserName(userInfoDTO.getName());
            }
        }

        // The event is posted even when none of the fields above were stored.
        EventBusHelper.post(new LoginStatusChangeEvent());
    }

    public final void startCountDown() {
        cancelCountDownTimer();
        // 15 * 60 * 1000 = 900000 ms, ticking every 1000 ms, gives about 900 login checks before
        // onFinish.
        countDownTimer = new CountDownTimer(15 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.d("onTick: " + millisUntilFinished);
                checkLogin2();
            }

            @Override
            public void onFinish() {
                LogUtil.d("onFinish: ");
                expired = true;
                updateViewState();
            }
        };
        countDownTimer.start();
    }

    public final void updateViewState() {
        if (expired) {
            hideLayout.setVisibility(View.VISIBLE);
            tipText.setText("该页面已过期，请按“OK键”刷新页面");
            tipText.setTextColor(getResources().getColor(R.color.color_FF3E3E));
            // setFlags replaces every paint flag with strike-through alone, which also clears
            // anti-aliasing; the next line turns it back on.
            safeCodeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            safeCodeText.getPaint().setAntiAlias(true);
            safeCodeText.setTextColor(getResources().getColor(R.color.color_999999));
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            hideLayout.setVisibility(View.GONE);
            tipText.setText("二维码和安全码15分钟后过期，请及时登录；登录成功后页面会自动刷新。");
            tipText.setTextColor(getResources().getColor(R.color.color_CBCBCB));
            // setFlags(0) removes the strike-through and anti-aliasing together, so anti-aliasing
            // is set again below.
            safeCodeText.getPaint().setFlags(0);
            safeCodeText.getPaint().setAntiAlias(true);
            safeCodeText.setTextColor(getResources().getColor(R.color.white));
            refreshButton.setVisibility(View.GONE);
        }
    }
}
