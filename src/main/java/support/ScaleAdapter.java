/*
 * Converts pixel values from the design into device pixels using the screen size from
 * DisplayConfig, which is read on every call. The three accessors return the same instance; scale
 * and scaleInt pass through to scaleSize, and adapt passes through to scaleView. While the screen
 * size is unknown (0), each ratio is 1, so values are returned unscaled.
 */
package support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes written for a 1920x1080 design to the real screen: widths by screen width / 1920,
 * heights by screen height / 1080, sizes and text by the smaller of the two.
 */
public final class ScaleAdapter {
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;
    private static final ScaleAdapter INSTANCE = new ScaleAdapter();

    private ScaleAdapter() {
    }

    public static ScaleAdapter getInstance() {
        return INSTANCE;
    }

    public static ScaleAdapter get() {
        return INSTANCE;
    }

    public static ScaleAdapter instance() {
        return INSTANCE;
    }

    private float ratioX() {
        int w = DisplayConfig.getScreenWidth();
        // Example: a 1280-pixel-wide screen gives a ratio of 0.667, so a design width of 300
        // becomes 200.
        return w <= 0 ? 1f : w / (float) DESIGN_WIDTH;
    }

    private float ratioY() {
        int h = DisplayConfig.getScreenHeight();
        return h <= 0 ? 1f : h / (float) DESIGN_HEIGHT;
    }

    private float ratio() {
        // Example: a 1280x800 screen gives ratios of 0.667 and 0.741; the smaller one, 0.667,
        // keeps square sizes square and within both axes.
        return Math.min(ratioX(), ratioY());
    }

    private static int round(float v) {
        // Keeps a non-zero design size visible: 1px never scales to 0.
        int r = Math.round(v);
        // Example: 1 × 0.4 rounds to 0 and is lifted to 1, and -1 × 0.4 gives -1; a design value
        // of 0 stays 0.
        return r == 0 && v != 0 ? (v > 0 ? 1 : -1) : r;
    }

    public int scaleWidth(int px) {
        return round(px * ratioX());
    }

    public int scaleHeight(int px) {
        return round(px * ratioY());
    }

    public int scaleSize(int px) {
        return round(px * ratio());
    }

    public int scale(int px) {
        return scaleSize(px);
    }

    public int scaleInt(int px) {
        return scaleSize(px);
    }

    /**
     * Float results are not rounded and do not get the minimum-of-1 rule.
     */
    public float scaleFloat(float px) {
        return px * ratio();
    }

    public float scaleTextSize(float px) {
        return px * ratio();
    }

    /** Scales a view's fixed width/height, margins and padding (once, when it is attached). */
    public void scaleView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only fixed sizes are scaled: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are left as
            // they are.
            if (lp.width > 0) {
                lp.width = scaleWidth(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleHeight(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaleWidth(mlp.leftMargin);
                mlp.rightMargin = scaleWidth(mlp.rightMargin);
                mlp.topMargin = scaleHeight(mlp.topMargin);
                mlp.bottomMargin = scaleHeight(mlp.bottomMargin);
            }
            // Setting the params again makes the view lay out with the new values.
            view.setLayoutParams(lp);
        }
        // Padding is scaled from its current values, so calling this twice scales it twice; for
        // example, on a 1280-wide screen a padding of 20 becomes 13, then 9.
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }

    public void adapt(View view) {
        scaleView(view);
    }
}
