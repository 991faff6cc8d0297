/*
 * Grows a view's layout height from zero toward a measured target and asks for a new layout on
 * every frame. At time 0.5 with a 300 px target, the height is 150 px.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final int targetHeight;
    public final View view;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {

        // The last frame switches to WRAP_CONTENT, so afterwards the view follows its content
        // instead of staying at the measured height.
        int newHeight = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);

        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
