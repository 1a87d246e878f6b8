package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity with a bundle of extras. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Context context, Class<? extends Activity> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            // Both forms the screens read: plain extras (LiveActivity, AgreementActivity) and the
            // "page_bundle" extra that BaseActivity hands to handlePageBundle (VodInfoPlayActivity).
            intent.putExtras(extras);
            intent.putExtra("page_bundle", extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
