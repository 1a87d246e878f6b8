/*
 * Checks two user setting screens at a 1920x1080 landscape size. The first is VideoDecodeActivity,
 * whose VOD and live decoder choices must survive reopening the page and a MainActivity start. The
 * second is UserSettingActivity's update flow, from the version check through a permission request
 * to a downloaded APK file. chosen and choose open the decoder page afresh each time, so what it
 * shows comes from stored state rather than from an earlier instance.
 */
package com.zensatro.livestream.iptv.user.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.activity.MainActivity;
import com.zensatro.livestream.iptv.user.R;
import com.zensatro.livestream.iptv.user.setting.UserSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.ui.SessionManager;

/** The decoder page keeps both choices over a new start; the settings page finds the stand-in's newer version, shows its notes and downloads it once storage is allowed. */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class DecodeAndUpdateTest extends TvTest {
    /** Whether row index of the grid is marked chosen. */
    private static boolean chosen(Activity a, int grid, int index) {
        // Idling the main looper first lets posted layout and selection work run before the
        // marker's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) a.findViewById(grid)).getChildAt(index).findViewById(R.id.tv_decode_selected).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicking a row must finish the page, which is how a choice is confirmed. A new instance is
     * returned so that callers check the stored value.
     */
    private static Activity choose(int grid, int index) {
        Activity a = Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
        ((ViewGroup) a.findViewById(grid)).getChildAt(index).performClick();
        assertTrue(a.isFinishing());
        return Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
    }

    @Test
    public void decoderChoiceIsKept() {
        // Before any choice is made, the first VOD row is shown as chosen.
        assertTrue(chosen(Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get(), R.id.vod_decode_vgv, 0));
        assertTrue(chosen(choose(R.id.vod_decode_vgv, 2), R.id.vod_decode_vgv, 2));    // 系统解码
        // Choosing on the live grid must leave the earlier VOD choice untouched.
        Activity a = choose(R.id.live_decode_vgv, 1);                                   // 智能硬解
        assertTrue(chosen(a, R.id.vod_decode_vgv, 2));
        assertTrue(chosen(a, R.id.live_decode_vgv, 1));
        // Building MainActivity runs its startup; the decoder page opened after it must still show
        // both choices.
        Robolectric.buildActivity(MainActivity.class).setup();                          // a new start resets the controller
        a = Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
        assertTrue(chosen(a, R.id.vod_decode_vgv, 2));
        assertTrue(chosen(a, R.id.live_decode_vgv, 1));
    }

    @Test
    public void updateCheckFindsTheNewVersionAndDownloadsIt() throws Exception {
        // The system page granting installs exists: the finished download is handed to it.
        ResolveInfo grantPage = new ResolveInfo();
        // The resolve entry gives the package manager an activity for the unknown-sources settings
        // action, so the finished download can be handed to that intent.
        grantPage.activityInfo = new ActivityInfo();
        grantPage.activityInfo.packageName = "com.android.settings";
        grantPage.activityInfo.name = "InstallGrant";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), grantPage);

        FragmentActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().visible().get();
        // hasNewVersion becomes true only after the settings page's check reaches the server, and
        // only then is the version text clicked.
        waitFor("the update check", () -> SessionManager.getInstance().hasNewVersion());
        click(settings.getWindow().getDecorView(), "V1.0.0");
        waitFor("the update dialog", () -> settings.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        View dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("updateDialog")).requireView();
        assertTrue(((TextView) dialog.findViewById(R.id.updateContent)).getText().toString().startsWith("1. "));   // the notes
        // The press opens the system's permission dialog; the user allows, and the download starts.
        dialog.findViewById(R.id.confirmButton).performClick();
        // The confirm press makes a runtime permission request, which Robolectric records as a
        // started activity with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting in the application shadow and then passing a zero-filled array plays the user
        // allowing, since PERMISSION_GRANTED is 0.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The next started-for-result activity appears when the download ends, and it must be the
        // unknown-sources page.
        waitFor("the download", () -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        File[] apk = settings.getExternalFilesDir("apk").listFiles();
        // Exactly one non-empty file must be in the app's external apk folder.
        assertEquals(1, apk.length);
        assertTrue(apk[0].length() > 0);
    }
}
