/*
 * Every public load path first runs empty(), which clears the view and stops. It then builds a
 * Glide request with request(), which resolves String models through HostSetting and falls back to
 * the view's context when none is given. Finally it adds the call's transformation. The plain
 * aliases just forward to load.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tv.core.net.constant.HostSetting;

/**
 * Images into ImageViews through Glide. A model is a URL (read through HostSetting), a drawable
 * resource id or a Drawable; a null or empty model clears the view.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    private static Object model(Object model) {
        return model instanceof String ? HostSetting.resolve((String) model) : model;
    }

    private static RequestBuilder<Drawable> request(Context context, Object model, ImageView view) {
        Context ctx = context != null ? context : view.getContext();
        return Glide.with(ctx).load(model(model));
    }

    private static boolean empty(Object model, ImageView view) {
        if (model == null || (model instanceof String && ((String) model).isEmpty())) {
            // Clearing matters for recycled views, which would otherwise keep the previous image.
            view.setImageDrawable(null);
            return true;
        }
        return false;
    }

    public static void load(Context context, Object model, ImageView view) {
        if (!empty(model, view)) {
            request(context, model, view).into(view);
        }
    }

    /** With corners rounded by radius pixels. */
    public static void load(Context context, Object model, ImageView view, int radius) {
        if (!empty(model, view)) {
            // Cropping first makes the rounded bitmap fill the view. The radius is kept at least
            // 1, so 0 or -5 becomes 1, since Glide's RoundedCorners takes only a positive radius.
            request(context, model, view).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
        }
    }

    public static void load(ImageView view, Object model) {
        load(view.getContext(), model, view);
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        load(context, model, view);
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView view) {
        load(context, drawable, view);
    }

    /** A round (circle-cropped) avatar. */
    public static void loadAvatar(Context context, String url, ImageView view) {
        if (!empty(url, view)) {
            request(context, url, view).circleCrop().into(view);
        }
    }

    /** Rounds only the chosen corners: top-left, top-right, bottom-left, bottom-right. */
    public static void loadRoundImage(ImageView view, Object model, int radius,
                                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if (!empty(model, view)) {
            // Glide's GranularRoundedCorners takes bottom-right before bottom-left, so the flags
            // are reordered here; radius 12 with only the top flags set gives 12, 12, 0, 0.
            request(view.getContext(), model, view).transform(new CenterCrop(), new GranularRoundedCorners(
                    topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0))
                    .into(view);
        }
    }

    public static void loadRounded(ImageView view, Object model, int radius,
                                   boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        loadRoundImage(view, model, radius, topLeft, topRight, bottomLeft, bottomRight);
    }
}
