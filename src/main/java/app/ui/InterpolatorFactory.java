/*
 * Builds an Android cubic Bézier PathInterpolator from two control points; the curve runs from
 * (0,0) to (1,1).
 */
package app.ui;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class InterpolatorFactory {
    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
