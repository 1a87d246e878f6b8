/*
 * Runs a sign-in page that fetches a security code and login url, shows them as text and a QR
 * image, then polls the server once per second until the user signs in or fifteen minutes pass.
 * fetchSecurityCode stores the code and url, starts the countdown and clears the expired flag.
 * Each countdown tick calls checkLogin, which sends the code as JSON; on success it saves the
 * session fields, posts a login-status event, stops the timer and closes the page. The expired
 * flag ties the steps together: it stops polling, picks what updateExpiryView shows, and lets the
 * OK button fetch a new code.
 */
package com.zensatro.livestream.iptv.activity;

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

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.common.model.bean.LoginData;
import com.zensatro.livestream.iptv.common.model.bean.SecurityCodeData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.ui.EventBusHelper;
import app.ui.LogUtil;
import app.ui.ToastUtils;
import app.ui.SessionManager;
import app.ui.QrCodeUtils;

public class CodeLoginActivity extends BaseActivity {

    public TextView domainView, codeView, noticeView, refreshButton;
    public ImageView qrImageView;
    /**
     * Set by each successful fetch; checkLogin sends nothing while it is null or empty.
     */
    public String loginCode;
    public String loginUrl;
    public CountDownTimer countDownTimer;
    public RelativeLayout qrLayout;

    /**
     * True after the countdown ends or a fetch fails; while true, every tick skips its request and
     * the OK button fetches again.
     */
    public boolean expired = false;

    /**
     * 公开的静态启动入口方法
     * <p>
     * 根据上下文创建并启动CodeLoginActivity实例
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);

        // 初始化视图组件
        domainView = findViewById(R.id.tv_domain);
        codeView = findViewById(R.id.tv_code);
        noticeView = findViewById(R.id.tv_notice);
        refreshButton = findViewById(R.id.btn_ok);
        qrImageView = findViewById(R.id.iv_qr_code);
        qrLayout = findViewById(R.id.rl_qr);

        // The button is visible only when expired, and a click while not expired does nothing, so
        // a live code is not replaced.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expired) {
                    fetchSecurityCode(); // 重新获取二维码/授权信息
                }
            }
        });
        // 初始获取二维码和授权码
        fetchSecurityCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from calling checkLogin after the page is gone.
        cancelTimer(); // 页面销毁时取消定时器
    }

    /**
     * Does nothing when no timer exists yet, so startCountdown and onDestroy can call it without
     * checking first.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
    }

    /**
     * 轮询检查登录状态是否完成
     * <p>
     * 定期向服务端发送登录码以检查用户是否已完成授权
     * 当检测到登录成功时，保存登录信息并结束当前页面
     */
    public final void checkLogin() {
        try {
            // 检查登录码是否有效且当前未过期
            if (loginCode != null && !loginCode.isEmpty() && !expired) {
                // The body is a single field, e.g. {"code":"AB12"} for the code AB12.
                JSONObject json = new JSONObject();
                json.put("code", loginCode);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());

                // 向数据仓库发起登录状态检查请求
                ULiveTvDataRepository.getInstance().checkLogin(requestBody, new DataCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData loginData) {
                        // Saving comes first so the event posted by saveLoginData finds the new
                        // token and user fields already in the session.
                        saveLoginData(loginData); // 保存登录信息
                        ToastUtils.show("登录成功");
                        // Stops further polls at once, rather than waiting for onDestroy after
                        // finish.
                        cancelTimer(); // 停止轮询定时器
                        finish(); // 关闭当前页面
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // 登录失败不处理，继续轮询
                    }
                });
            }
        } catch (Exception e) {
            // 捕获并忽略所有异常
        }
    }

    /**
     * 获取安全码和二维码用于扫码登录
     * <p>
     * 向服务端请求生成登录码和授权链接，并在UI上展示
     */
    public final void fetchSecurityCode() {
        // 调用数据仓库获取安全码
        ULiveTvDataRepository.getInstance().getSecurityCode(new DataCallback<SecurityCodeData>() {
            @Override
            public void onSuccess(SecurityCodeData codeData) {
                // An answer after the page is gone starts no countdown.
                if (isDestroyed()) {
                    return;
                }
                // 更新登录码和授权链接
                loginCode = codeData.getCode();
                loginUrl = codeData.getUrl();
                // The domain is everything before the first "/?", e.g. "host/login/?c=1" gives
                // "host/login". Without "/?", the whole url is shown.
                String loginDomain = loginUrl.split("/\\?")[0]; // 提取域名部分
                domainView.setText(loginDomain); // 显示域名
                codeView.setText(loginCode); // 显示登录码
                // The QR encodes the full url with its query, while the domain view shows only the
                // part before "/?".
                Bitmap qrBitmap = QrCodeUtils.createQrCode(loginUrl, 500); // 生成二维码图片
                qrImageView.setImageBitmap(qrBitmap); // 显示二维码

                // 启动15分钟倒计时
                startCountdown();

                // Cleared after the new countdown starts, so polling resumes after a refresh from
                // the expired state.
                expired = false; // 标记未过期
                updateExpiryView(); // 更新 UI 状态
            }

            // A failed request shows the page as expired, so the refresh button asks again.
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The earlier timer, if any, keeps running, but checkLogin now skips each tick
                // because of this flag.
                expired = true;
                updateExpiryView(); // 更新 UI 状态
            }
        });
    }

    /**
     * 保存登录成功后的用户数据
     * <p>
     * 保存令牌、头像和用户名，并发送登录状态变更事件
     *
     * @param loginData 登录成功后返回的数据
     */
    public final void saveLoginData(LoginData loginData) {
        // Each field is stored only when non-empty, so a missing value leaves that session field
        // as it was.
        if (loginData.getToken() != null && !TextUtils.isEmpty(loginData.getToken())) {
            SessionManager.getInstance().setToken(loginData.getToken());
        }
        if (loginData.getUserInfo() != null) {
            LoginData.UserInfoDTO userInfo = loginData.getUserInfo();
            if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                SessionManager.getInstance().setAvatar(userInfo.getAvatar());
            }
            if (userInfo.getName() != null && !TextUtils.isEmpty(userInfo.getName())) {
                SessionManager.getInstance().setUserName(userInfo.getName());
            }
        }
        // The event is posted even when none of the three fields was stored.
        EventBusHelper.post(new LoginStatusChangeEvent());
    }

    /**
     * 启动倒计时计时器
     * <p>
     * 设置15分钟的总时长，每秒触发一次onTick方法（用于轮询检查登录状态）
     * 总时长结束后触发onFinish方法，标记二维码已过期
     */
    public final void startCountdown() {
        cancelTimer(); // 取消之前的倒计时
        // 15 * 60 * 1000 = 900000 ms in total with a 1000 ms interval, so about 900 ticks before
        // onFinish.
        countDownTimer = new CountDownTimer(15 * 60 * 1000, 1000) { // 15分钟，每秒触发一次
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒触发的操作
                LogUtil.log("onTick: " + millisUntilFinished);

                // Each tick sends a new request without waiting for the answer to the previous
                // one.
                checkLogin();
            }

            @Override
            public void onFinish() {
                // 倒计时结束时触发的操作
                LogUtil.log("onFinish: ");
                // Runs only when the whole 15 minutes pass, because a successful check cancels the
                // timer first.
                expired = true;
                updateExpiryView(); // 更新 UI 状态
            }
        };
        countDownTimer.start(); // 启动倒计时
    }

    /**
     * Each branch sets the same views (qrLayout, notice text and colour, code paint and colour,
     * refresh button), so the page shows the right state whatever it showed before.
     */
    public final void updateExpiryView() {
        if (expired) {
            qrLayout.setVisibility(View.VISIBLE);
            // 已过期状态
            noticeView.setText("该页面已过期，请按“OK键”刷新页面");
            noticeView.setTextColor(getResources().getColor(R.color.hx_ef7b11));

            // 激活中划线并抗锯齿
            codeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            codeView.getPaint().setAntiAlias(true);
            codeView.setTextColor(getResources().getColor(2131034190));

            refreshButton.setVisibility(View.VISIBLE); // 显示刷新按钮
        } else {
            qrLayout.setVisibility(View.GONE);
            // 正常状态
            noticeView.setText("二维码和安全码15分钟后过期，请及时登录；登录成功后页面会自动刷新。");
            noticeView.setTextColor(getResources().getColor(R.color.hx_939393));

            // 取消中划线
            codeView.getPaint().setFlags(0);
            codeView.getPaint().setAntiAlias(true);

            codeView.setTextColor(getResources().getColor(R.color.hx_ffffff));

            refreshButton.setVisibility(View.GONE); // 隐藏刷新按钮
        }
    }

}
