/*
 * Plays a line-based script against the app inside Robolectric, as a TV and its remote would, and
 * prints the screen after each step. run prepares the device, opens the launcher activity, then
 * reads lines. step turns each line into key events, typed text, a wait, a screenshot, an activity
 * start or a broadcast. The list stack mirrors the back stack: open pushes, follow pushes what the
 * app started and pops what finished, and top, dispatch and report read its last entry. follow
 * runs after every step so that report sees the activity the app moved to.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's side of a run: what a TV and its remote do. Launches the launcher activity, sends
 * each scripted key as DOWN and UP through the focused window's view root, follows the
 * activities the app starts, and prints what the screen shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HostSession {
    /** The same session without NATIVE graphics, where its native library does not load. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy extends HostSession {
    }

    /**
     * Controllers of the opened activities, oldest first; the last one is the foreground activity,
     * and an empty list means the app has no activity left.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;

    @Test
    public void run() throws Exception {
        // Told to HostRunner through a system property: this class is loaded again in Robolectric's sandbox.
        System.setProperty("host.started", "true");
        app = ApplicationProvider.getApplicationContext();
        // The device: an Android id (made at first boot; this one boots fresh each run), a wired
        // connection, its log kept in the file that the logcat stand-in (stubs/bin/logcat) reads,
        // and intents for the system still pending when the app ends its process printed.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                String.format("%016x", new java.security.SecureRandom().nextLong()));
        // A connected network of the Ethernet type, made the active one so that the app's
        // connectivity checks see a wired line.
        android.net.NetworkInfo ethernet = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_ETHERNET, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // Set by reflection so that code reading getTypeName gets "ETHERNET".
        org.robolectric.util.ReflectionHelpers.setField(ethernet, "mTypeName", "ETHERNET");
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(ethernet);
        if (System.getenv("HOST_LOG") != null) {
            // The file is opened for append and flushed on each write, so the lines of several
            // runs collect in one file.
            org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new FileOutputStream(System.getenv("HOST_LOG"), true), true);
        }
        // Runs at JVM exit, which HostRunner reaches through System.exit; every intent still
        // queued on the application goes through handOff, whether or not it names an activity.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                handOff(next);
            }
        }));
        // A TV has no touch screen: outside touch mode, views that are focusable but not
        // focusableInTouchMode can take focus, as D-pad navigation needs.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Null when no activity of this package declares either launcher category; the loop below
        // then stops after the first valid step, unless that step opens an activity.
        Intent launch = launcherIntent();
        if (launch == null) {
            System.out.println("no launcher activity in the manifest");
        } else {
            System.out.println("launching " + launch.getComponent().getClassName());
            open(launch);
            report("start");
        }
        String script = System.getProperty("host.script");
        // The script comes from the file in host.script, which HostRunner sets from its first
        // argument, or else from standard input, one step per line.
        BufferedReader in = script == null ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(script));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            // An unrecognised first word prints a note and the script goes on; nothing is followed
            // or reported for that line.
            if (!step(line)) {
                System.out.println("unknown step: " + line);
                continue;
            }
            follow();
            report(line);
            // Once the last activity has finished, later steps would have no window, so the run
            // ends as a quit would.
            if (top() == null) {
                System.out.println("the app has no activity left");
                break;
            }
        }
    }

    /**
     * Tries CATEGORY_LEANBACK_LAUNCHER first, then CATEGORY_LAUNCHER, on an ACTION_MAIN query
     * limited to the app's package; the first match wins, and only its class name goes into a
     * fresh explicit intent.
     */
    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.setPackage(app.getPackageName());
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            main.addCategory(category);
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (!found.isEmpty()) {
                return new Intent(Intent.ACTION_MAIN).setClassName(app, found.get(0).activityInfo.name);
            }
            // Removed so that the next query carries only the next category; with both set, a
            // match would need an activity that declares both.
            main.removeCategory(category);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component must load here; a missing class throws
        // ClassNotFoundException out of the step.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity current = top();
        if (current != null) {
            // The current top is stopped, as it would be when a new full-screen activity covers
            // it; it stays in stack so that follow can restart it later.
            stack.get(stack.size() - 1).pause().stop();
        }
        // The intent is passed on, so getIntent in the new activity returns it with its extras.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        // setup runs create, start, post-create and resume and makes the window visible; window
        // focus is then given by hand so that keys reach it, and idle runs what the lifecycle
        // posted.
        c.setup().visible().windowFocusChanged(true);
        idle();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private boolean step(String line) throws Exception {
        // Splits on runs of whitespace; words[0] is never empty, because the line was trimmed and
        // blank lines were skipped.
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "wait":
                long ms = Long.parseLong(words[1]);
                // MS pass on the app's clock and in real time (the app's wall-clock timers see them too).
                long begun = System.currentTimeMillis();
                // Time passes in 100 ms slices, each idled on the main looper, then matched in
                // real time, then followed; e.g. wait 250 runs three slices, 300 ms in all.
                for (long t = 0; t < ms; t += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    // Sleeps only for what the wall clock still lacks against the start, so slow
                    // idling does not add up; the max keeps a late slice from sleeping a negative
                    // time.
                    Thread.sleep(Math.max(0, begun + t + 100 - System.currentTimeMillis()));
                    follow();
                }
                return true;
            case "text":
                // Each character becomes the key events that the virtual keyboard map gives for
                // it, with meta keys where the map needs them; a character the map cannot type
                // gives null and is skipped.
                for (char ch : line.substring(5).toCharArray()) {
                    KeyEvent[] events = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                            .getEvents(new char[]{ch});
                    if (events != null) {
                        for (KeyEvent e : events) {
                            dispatch(e);
                        }
                    }
                }
                return true;
            case "shot":
                // Without a second word the file is shot.png, overwritten by each unnamed shot.
                shot(words.length > 1 ? words[1] : "shot");
                return true;
            case "start":
                Intent intent = new Intent().setClassName(app, words[1]);
                // Words after the class name are extras given as KEY=VALUE; a word with no =
                // becomes an empty string extra.
                for (int i = 2; i < words.length; i++) {
                    String[] kv = words[i].split("=", 2);
                    String value = kv.length > 1 ? kv[1] : "";
                    // "B/KEY=v" puts KEY into the Bundle extra B (as ActivityLauncher's
                    // page_bundle); a value "int:N" is an int extra (as am start --ei).
                    int slash = kv[0].indexOf('/');
                    // For page_bundle/id=int:5, slash is 11, the Bundle page_bundle (new, or the
                    // one already on the intent) gets id=5 and is put back under page_bundle, so
                    // several B/ words fill one Bundle.
                    android.os.Bundle into = null;
                    String key = kv[0];
                    if (slash > 0) {
                        into = intent.getBundleExtra(key.substring(0, slash));
                        if (into == null) {
                            into = new android.os.Bundle();
                        }
                        key = key.substring(slash + 1);
                    }
                    android.os.Bundle extras = into != null ? into : new android.os.Bundle();
                    if (value.startsWith("int:")) {
                        extras.putInt(key, Integer.parseInt(value.substring(4)));
                    } else {
                        extras.putString(key, value);
                    }
                    if (into != null) {
                        intent.putExtra(kv[0].substring(0, slash), into);
                    } else {
                        // A plain word adds a one-entry Bundle that putExtras merges into the
                        // intent's extras, so a repeated key keeps its last value.
                        intent.putExtras(extras);
                    }
                }
                open(intent);
                return true;
            case "broadcast":
                Intent b = new Intent(words[1]);
                // Each manifest receiver for the action gets its own explicit copy; b keeps the
                // last component only as a sign that some receiver was found.
                for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(words[1]), 0)) {
                    b.setComponent(new ComponentName(app, r.activityInfo.name));
                    app.sendBroadcast(new Intent(b));
                }
                // With no manifest receiver, the action goes out once without a component, which
                // reaches receivers registered at run time.
                if (b.getComponent() == null) {
                    app.sendBroadcast(b);
                }
                idle();
                return true;
            default:
                Integer code = keyCode(words[0]);
                if (code == null) {
                    return false;
                }
                long now = SystemClock.uptimeMillis();
                // A named key becomes one press: DOWN and UP share the down time now, and UP is
                // stamped 50 ms later; each dispatch idles, so the handlers of DOWN run before UP
                // is sent.
                dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
                dispatch(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
                return true;
        }
    }

    private static Integer keyCode(String name) {
        // A single digit maps by its offset from KEYCODE_0, e.g. "7" gives KEYCODE_7; any other
        // name is looked up as KEYCODE_<name>, e.g. DPAD_CENTER or BACK.
        if (name.matches("\\d")) {
            return KeyEvent.KEYCODE_0 + (name.charAt(0) - '0');
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        // An unknown name gives null, which step reports as an unknown step.
        return code == KeyEvent.KEYCODE_UNKNOWN ? null : code;
    }

    /** Sends the event through the view root of the topmost window (a dialog's, else the activity's). */
    private void dispatch(KeyEvent event) throws Exception {
        // With neither an activity nor a showing dialog, the event is dropped without a word.
        View root = topWindowRoot();
        if (root == null) {
            return;
        }
        // A window that was never attached has no view root; the event then goes straight to the
        // decor view.
        Object viewRoot = root.getViewRootImpl();
        if (viewRoot != null && !root.hasWindowFocus()) {
            // A dialog's window gets the focus as the system gives it; its view root drops keys without it.
            viewRoot.getClass().getMethod("windowFocusChanged", boolean.class).invoke(viewRoot, true);
            idle();
        }
        if (viewRoot != null) {
            // Called by reflection; going through the view root lets its input stages handle the
            // event, D-pad focus moves included, as on a device.
            viewRoot.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class).invoke(viewRoot, event);
        } else {
            root.dispatchKeyEvent(event);
        }
        idle();
    }

    private View topWindowRoot() {
        // Only the most recent dialog is checked; once it is dismissed, keys go to the activity
        // even if an older dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity a = top();
        return a == null ? null : a.getWindow().getDecorView();
    }

    private void idle() {
        // Runs every main-looper task already due, without moving the clock; delayed posts run
        // only while a wait step advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows activity starts and finishes, as the system would. */
    private void follow() throws Exception {
        // At most 20 starts, permission answers, hand-offs or finishes are handled per call, so an
        // app that keeps starting activities cannot hold a step forever.
        for (int guard = 0; guard < 20; guard++) {
            // Starts made through the application are taken first, then those made by the
            // foreground activity.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Activity a = top();
                if (a != null) {
                    next = shadowOf(a).getNextStartedActivity();
                }
            }
            // Only intents with an explicit component are opened as activities and pushed on
            // stack.
            if (next != null && next.getComponent() != null) {
                System.out.println("-> started " + next.getComponent().getClassName());
                open(next);
                continue;
            }
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) && top() != null) {
                // The system's permission dialog, answered as the user pressing Allow.
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                System.out.println("-> permissions asked, answered Allow: " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested
                // permission is reported as granted.
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                idle();
                continue;
            }
            if (next != null) {
                // Any other intent, one with no component that is not a permission request, is
                // only printed.
                handOff(next);
                continue;
            }
            Activity a = top();
            // Only the top entry is checked; an activity lower in stack that has finished stays
            // there until it becomes top.
            if (a != null && (a.isFinishing() || a.isDestroyed())) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                // An activity that called finish stays alive until its controller drives pause,
                // stop and destroy; one already destroyed is just dropped.
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                System.out.println("<- finished " + a.getClass().getName());
                if (!stack.isEmpty()) {
                    // The activity below comes back as it would on return from another activity,
                    // and window focus is given again so that keys reach it.
                    stack.get(stack.size() - 1).restart().start().resume().windowFocusChanged(true);
                    idle();
                }
                continue;
            }
            return;
        }
    }

    /** An intent for the system (no activity of the app), e.g. the installer's. */
    private static void handOff(Intent intent) {
        System.out.println("-> handed to the system: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
    }

    /**
     * Prints a block headed by the step; only the header appears when no activity is left.
     */
    private void report(String step) {
        Activity a = top();
        System.out.println("== after " + step);
        if (a == null) {
            return;
        }
        System.out.println("activity: " + a.getClass().getName());
        if (a instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), names, "");
            if (!names.isEmpty()) {
                System.out.println("fragments: " + String.join(", ", names));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
        }
        View root = topWindowRoot();
        View focus = root == null ? null : root.findFocus();
        System.out.println("focus: " + describe(focus));
        List<String> texts = new ArrayList<>();
        if (root != null) {
            texts(root, texts);
        }
        System.out.println("texts: " + texts);
    }

    private static void fragments(List<Fragment> list, List<String> names, String prefix) {
        for (Fragment f : list) {
            // Fragments that are hidden or not added are left out together with their children;
            // one that is added but not visible is listed with a "(not visible)" mark.
            if (f.isAdded() && !f.isHidden()) {
                names.add(prefix + f.getClass().getSimpleName() + (f.isVisible() ? "" : "(not visible)"));
                // Children carry their parent's path, e.g. HomeFragment/ListFragment.
                fragments(f.getChildFragmentManager().getFragments(), names, prefix + f.getClass().getSimpleName() + "/");
            }
        }
    }

    /**
     * Gives the class name, #entry name of the id and, for a TextView, its quoted text, e.g.
     * Button#ok "OK"; when nothing in the window has focus the view is null and "none" is printed.
     */
    private static String describe(View v) {
        if (v == null) {
            return "none";
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static void texts(View v, List<String> out) {
        // Gone or invisible views are skipped together with their children; texts are collected
        // depth first, in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private void shot(String name) {
        View root = topWindowRoot();
        // A width of zero means the window has not been laid out, so there is nothing to draw.
        if (root == null || root.getWidth() == 0) {
            System.out.println("nothing to shoot");
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/shots");
            dir.mkdirs();
            // Saved under target/shots relative to the working directory; a name used twice in the
            // script overwrites the earlier file.
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getPath());
        } catch (Throwable t) {
            System.out.println("no screenshot here: " + t);
        }
    }
}
