/*
 * Shrinks a view's height to nothing and then removes it from layout. Each frame subtracts the
 * elapsed share of the start height: a 200 px start at time 0.25 gives 200 - 50 = 150 px.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final int targetHeight;
    public final View view;

    public CollapseAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {

        int newHeight = (int) (targetHeight * interpolatedTime);


        // The last frame hides the view instead of setting height zero, so its layout height keeps
        // the last partial value.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = targetHeight - newHeight;
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
