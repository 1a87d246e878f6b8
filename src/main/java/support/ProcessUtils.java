package support;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

/** Process names, for logs. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * The name of the process the component runs in: the running process with this pid, else the
     * manifest's process attribute, else the package name.
     */
    public static String getProcessName(Context context, Class<?> component) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, component), 0);
            if (info.processName != null) {
                return info.processName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // not a declared service
        }
        return context.getPackageName();
    }
}
