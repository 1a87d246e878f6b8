/*
 * Builds a multi-line text report of the device's network state and saves it in preferences before
 * returning it. The report gives the active connection first, then one line for each interface
 * that is up, then the server passed in. A failure while reading interfaces adds an error line
 * instead of aborting, so the report always has the connection line and the server line.
 */
package support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.ui.PreferenceHelper;
import util.PrefKeys;

/**
 * This machine's network data, as text: the active connection, each interface that is up with
 * its addresses and hardware address, and the server checked against. The text is also kept
 * (PrefKeys.KEY) as the last one found.
 */
public class DeviceHelper {
    private final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public String getNetworkInfo(String target) {
        StringBuilder sb = new StringBuilder();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is reported the same way as having no connection.
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        sb.append("网络连接：").append(active != null && active.isConnected() ? active.getTypeName() : "未连接").append('\n');
        try {
            // Errors thrown while listing or checking interfaces are caught below, which ends the
            // interface lines at that point but keeps the lines already written.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                sb.append(ni.getName()).append("：");
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Any address that is not IPv4 is labelled IPv6.
                    sb.append(address instanceof Inet4Address ? "IPv4 " : "IPv6 ").append(address.getHostAddress()).append("  ");
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder m = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two uppercase hex digits, joined by colons; for
                        // example, bytes 0x0A and 0xFF give "0A:FF".
                        m.append(m.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    sb.append("MAC ").append(m);
                }
                sb.append('\n');
            }
        } catch (Exception e) {
            sb.append("网卡信息读取失败：").append(e.getMessage()).append('\n');
        }
        sb.append("服务器：").append(target).append('\n');
        String info = sb.toString();
        // Written on every call, replacing the previous report stored under the same key.
        new PreferenceHelper(context).putString(PrefKeys.KEY, info);
        return info;
    }
}
