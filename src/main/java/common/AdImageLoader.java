/*
 * Preloads an ad image through Glide and, only once the image has actually loaded, saves its URL
 * as the position-one ad in AppPreferences and then tells the optional callback. The URL is saved
 * as given, while Glide loads the form returned by HostSetting.resolve. The singleton holds no
 * state, and clear only empties the saved value.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tv.core.net.constant.HostSetting;

/**
 * Fetches the position-one ad image ahead of time; once it has loaded, its URL is saved as the
 * position-one ad, so the splash can show it.
 */
public final class AdImageLoader {
    private static final AdImageLoader INSTANCE = new AdImageLoader();

    public interface Callback {
        void onLoaded(String url);
    }

    public static AdImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The application context keeps the request from being tied to the caller's activity. A load
     * that fails never reaches onResourceReady, so the saved value stays as it was.
     */
    public void load(Context context, String url, @Nullable Callback callback) {
        Glide.with(context.getApplicationContext()).load(HostSetting.resolve(url)).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                AppPreferences.getInstance().setPositionOneAdImg(url);
                if (callback != null) {
                    callback.onLoaded(url);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void clear(Context context) {
        AppPreferences.getInstance().setPositionOneAdImg("");
    }
}
