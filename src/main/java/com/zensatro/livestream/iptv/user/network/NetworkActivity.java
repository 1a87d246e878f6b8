/*
 * Shows a screen with the device's network details, the free and total storage of the app's files
 * directory, and the device id, and reports how long the page was open to analytics. The start
 * time is stamped in initView and again on every onResume. onPause subtracts that start time from
 * its own stamp and logs the result as whole seconds, rounded up. The storage text comes from
 * getStorageInfo, which formats both byte counts through formatSize.
 */
package com.zensatro.livestream.iptv.user.network;

import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.zensatro.livestream.iptv.common.base.BaseKtActivity;
import com.zensatro.livestream.iptv.user.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import app.ui.Analytics;
import util.DeviceUtils;
import support.AppConfig;
import support.DeviceHelper;

public class NetworkActivity extends BaseKtActivity {

    public ScaleTextView titleView;
    public ScaleTextView netInfoView;

    /**
     * Written by initView and onResume and read by onPause, so each logged duration covers only
     * the span since the latest resume.
     */
    public long pageStartTime;
    public long pageEndTime;

    public NetworkActivity() {
        super(R.layout.activity_network);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * Each pause reports the time since the last resume. Analytics failures are swallowed so they
     * cannot break pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "network");
            // Elapsed milliseconds become seconds rounded up: 2500 ms gives 2.5f, and Math.ceil
            // makes it 3; any pause under one second but above zero logs 1.
            params.put("druation", (int) Math.ceil((pageEndTime - pageStartTime) / 1000f));
            Analytics.logEvent("page_view", params);
        } catch (Exception e) {
        }
    }

    @Override
    public void initView() {
        pageStartTime = System.currentTimeMillis();
        titleView = findViewById(R.id.title);
        netInfoView = findViewById(R.id.tv_net_info);
        // The network text comes from DeviceHelper for the configured target, and the storage
        // label and value are appended directly after it without a separator.
        String deviceInfo = new DeviceHelper(context).getNetworkInfo(AppConfig.networkTarget) + "存储空间：" + getStorageInfo();
        deviceInfo += "\n设备id:" + DeviceUtils.getDeviceId(this);
        netInfoView.setText(deviceInfo);
    }

    //获取应用数据目录的剩余/总存储空间
    public String getStorageInfo() {
        try {
            // Any exception while reading the directory sizes falls through to the unknow string
            // resource instead of failing the screen.
            long bytesTotal = this.getFilesDir().getTotalSpace();
            return formatSize(this.getFilesDir().getFreeSpace()) + "/" + formatSize(bytesTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getString(R.string.unknow);
    }

    public String formatSize(long size) {
        // The pattern "#.00" always shows two decimals and drops a zero integer part: 1536 bytes
        // is 1.5 K and prints "1.50K", while 0 bytes prints ".00B".
        NumberFormat df = new DecimalFormat("#.00");
        String result;
        if (size < 1024L) {
            result = df.format((double) size) + "B";
        } else if (size < 1048576L) {
            result = df.format(size / 1024.0) + "K";
        } else if (size < 1073741824L) {
            result = df.format(size / 1048576.0) + "M";
        } else {
            // Units step by powers of 1024, and G is the largest, so 2 TiB (2199023255552 bytes)
            // prints "2048.00G".
            result = df.format(size / 1073741824.0) + "G";
        }
        return result;
    }
}
