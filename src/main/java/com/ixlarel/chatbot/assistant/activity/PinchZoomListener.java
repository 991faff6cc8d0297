/*
 * Turns pinch gestures into camera zoom. Each scale step multiplies the camera's current zoom
 * ratio by the gesture's scale factor and sends the result through the activity's camera control.
 */
package com.ixlarel.chatbot.assistant.activity;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;

import android.view.ScaleGestureDetector;

import java.util.Objects;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final CameraInfo zoomState;
    public final SYCT_CameraActivity activity;

    public PinchZoomListener(SYCT_CameraActivity activity,
                             CameraInfo zoomState) {
        this.activity = activity;
        this.zoomState = zoomState;

    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // requireNonNull throws if the camera has not yet published a zoom state.
        float currentZoomRatio = ((ZoomState) Objects.requireNonNull(zoomState.getZoomState().getValue())).getZoomRatio();
        float delta = detector.getScaleFactor();
        // The change is relative to the current ratio: a ratio of 2.0 and a step factor of 1.1
        // request 2.2.
        activity.cameraControl.setZoomRatio(currentZoomRatio * delta);
        return true;
    }
}
