/*
 * A crop view where touching the image paints dots straight into its bitmap. Each touch point is
 * shifted into bitmap coordinates, recorded in a StrokeHistory, and drawn as a circle through a
 * Canvas that is cached on the bitmap. onDraw only copies that bitmap to the screen at the image's
 * content offset. After a dot is drawn, a q1 task is posted 100 ms later, and no further task is
 * posted while delayedTask is non-null.
 */
package com.ixlarel.chatbot.assistant.freeCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.q1;

import com.ixlarel.chatbot.assistant.R;

import compat.ContextColors;

import croppoint.CropPoint;

import cropview.BaseCropImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import strokes.StrokeHistory;

public class ExtFreeImageView extends BaseCropImageView {
    public final Paint bitmapPaint;
    public Canvas bitmapCanvas;
    public q1 delayedTask;
    public final Paint dotPaint;
    public final StrokeHistory pathHistory;
    public static final int DEFAULT_MODE = 0;
    public Context context;

    public ExtFreeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.pathHistory = new StrokeHistory(3);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the bitmap is smoothed when drawn.
        this.bitmapPaint = new Paint(1);
        Paint paint = new Paint();
        this.dotPaint = paint;
        Object obj = ContextColors.lock;
        // Dots are painted in the app's colorAccent.
        paint.setColor(ContextColors.Impl.getColor(context, R.color.colorAccent));
        this.context = context;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        PointF imageContentStartCoordinate = getImageContentStartCoordinate();
        // Subtracting the content start turns view coordinates into bitmap coordinates. For
        // example, a touch at (150, 220) with the content starting at (50, 20) becomes (100, 200),
        // the same frame that onDraw uses to place the bitmap.
        CropPoint point = new CropPoint(motionEvent.getX() - imageContentStartCoordinate.x, motionEvent.getY() - imageContentStartCoordinate.y);
        int action = motionEvent.getAction();
        // Action values 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        if (action == 0) {
            // Start a new stroke
            StrokeHistory history = this.pathHistory;
            // A down event starts a new stroke list, appends it to strokes, and clears redoStroke,
            // before the first point is added.
            history.currentStroke = new LinkedList();
            ((List) history.strokes).add((LinkedList) history.currentStroke);
            history.redoStroke = null;
            this.pathHistory.addPoint(point);
            drawDot(point);
        } else if (action != 1) {
            // Any other action, such as ACTION_CANCEL, is handed to the superclass, and its return
            // value is passed back.
            if (action != 2) {
                return super.onTouchEvent(motionEvent);
            }
            this.pathHistory.addPoint(point);
            drawDot(point);
        } else {
            // On up, every recorded point is passed to drawDot again. Points already flagged as
            // drawn are skipped, so only points that were never painted get drawn, and invalidate
            // then asks for onDraw.
            Iterator<CropPoint> it = ((List<CropPoint>) this.pathHistory.getPoints()).iterator();
            while (it.hasNext()) {
                drawDot(it.next());
            }
            invalidate();
        }
        // Returning true for down keeps the gesture with this view, so the following move and up
        // events keep arriving here.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Color 0 is fully transparent, so the view is cleared before the bitmap is drawn on top.
        canvas.drawColor(0);
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        PointF imageContentStartCoordinate = getImageContentStartCoordinate();
        canvas.drawBitmap(this.bitmap, imageContentStartCoordinate.x, imageContentStartCoordinate.y, this.bitmapPaint);
    }

    public final void drawDot(CropPoint point) {
        Bitmap bitmap = this.bitmap;
        // Does nothing when there is no usable bitmap, and skips points already drawn so a point
        // is never painted twice.
        if (bitmap == null || bitmap.isRecycled() || point.drawn) {
            return;
        }
        // Created lazily and then reused. The canvas stays bound to the bitmap it was made with,
        // and creating it requires a mutable bitmap, since Canvas(Bitmap) throws for an immutable
        // one.
        if (this.bitmapCanvas == null) {
            this.bitmapCanvas = new Canvas(this.bitmap);
        }
        // The radius of 10 is in bitmap pixels, so how large a dot looks depends on how the bitmap
        // is scaled on screen.
        this.bitmapCanvas.drawCircle(point.x, point.y, 10.0f, this.dotPaint);
        point.drawn = true;
        // While a task is pending, later dots only paint and do not post another task.
        if (this.delayedTask != null) {
            return;
        }
        q1 q1Var = new q1(3, this);
        this.delayedTask = q1Var;
        postDelayed(q1Var, 100L);
    }
}
