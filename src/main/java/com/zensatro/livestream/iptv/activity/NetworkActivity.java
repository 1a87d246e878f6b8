/*
 * Shows network information from DeviceHelper for AppConfig.networkTarget. It also reports a
 * page_view duration on every pause. The start time is set at binding creation and reset on each
 * resume, so each report covers one visible period, in whole seconds rounded up.
 */
package com.zensatro.livestream.iptv.activity;

import com.zensatro.livestream.iptv.common.base.BaseDBActivity;

import java.util.HashMap;
import java.util.Map;

import support.ActivityNetworkBinding;
import support.AppConfig;
import support.DeviceHelper;
import app.ui.Analytics;

public class NetworkActivity extends BaseDBActivity<ActivityNetworkBinding> {
    public long pauseTime;
    public long startTime;

    @Override
    public void initViews() {
        DeviceHelper deviceHelper = new DeviceHelper(context);
        // The text is computed once when views are set up and is not refreshed on resume.
        binding.networkInfoText.setText(deviceHelper.getNetworkInfo(AppConfig.networkTarget));
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> parma = new HashMap<>();
            parma.put("page_name", "network");
            // Example: 61001 ms becomes 61.001 after float division and is reported as 62.
            parma.put("druation", (int) Math.ceil((pauseTime - startTime) / 1000f));
            // Reporting errors are swallowed so onPause always completes.
            Analytics.report("page_view", parma);
        } catch (Exception ignored) {
        }
    }

    @Override
    public ActivityNetworkBinding createBinding() {
        // Initial start time; it is reset on every resume.
        startTime = System.currentTimeMillis();
        return ActivityNetworkBinding.inflate(getLayoutInflater());
    }
}
