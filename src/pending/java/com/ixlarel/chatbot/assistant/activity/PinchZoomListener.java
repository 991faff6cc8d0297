package com.ixlarel.chatbot.assistant.activity;

import a0.q1_2;
import a0.q_2;

import android.view.ScaleGestureDetector;

import d0.s1_2;

import java.util.Objects;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final q_2 zoomState;
    public final SYCT_CameraActivity activity;

    public PinchZoomListener(SYCT_CameraActivity activity,
                             s1_2 zoomState) {
        this.activity = activity;
        this.zoomState = zoomState;

    }

    /**
     * Multiplies the current ratio by this step's scale factor, so ratio 2.0 and factor 1.1 give
     * 2.2. requireNonNull throws when the looked-up value is null.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float currentZoomRatio = ((q1_2) Objects.requireNonNull(zoomState.l().d())).a();
        float delta = detector.getScaleFactor();
        activity.cameraControl.b(currentZoomRatio * delta);
        return true;
    }
}
