package host;

import com.tv.core.net.constant.HostSetting;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stub.ApiStub;

/**
 * The start command's entry point (see README): starts the API stand-in on 127.0.0.1, points the
 * app's host setting at it, then runs {@link HostSession} under Robolectric, which launches the
 * manifest's launcher activity and plays the key script (a file named as the first argument, or
 * standard input).
 */
public final class HostRunner {
    public static void main(String[] args) throws Exception {
        ApiStub stub = ApiStub.start();
        System.out.println("API stand-in on " + stub.baseUrl());
        if (System.getProperty(HostSetting.KEY) == null) {
            System.setProperty(HostSetting.KEY, stub.baseUrl());
        } else {
            System.out.println("the app's host setting stays " + System.getProperty(HostSetting.KEY));
        }
        if (args.length > 0) {
            System.setProperty("host.script", args[0]);
        }
        Result result = new JUnitCore().run(HostSession.class);
        if (!result.wasSuccessful() && System.getProperty("host.started") == null) {
            System.out.println("NATIVE graphics did not start here; going on without screenshots");
            result = new JUnitCore().run(HostSession.Legacy.class);
        }
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        stub.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
