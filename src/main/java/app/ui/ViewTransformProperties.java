/*
 * Implements each ViewProperty operation by forwarding it straight to the matching View call, with
 * no extra logic. Alpha uses the transition alpha, which is stored apart from the ordinary alpha,
 * and visibility is set without the side effects of setVisibility. Matrices go through
 * setAnimationMatrix and the global or local transform calls, and these View methods need API
 * level 29.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransformProperties extends ViewProperty {

    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
