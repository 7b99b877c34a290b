/*
 * Draws nothing until a CameraManager is set. After that, each onDraw asks it for the framing
 * rectangle, darkens the area around the rectangle, strokes a green outline on it and passes the
 * rectangle to onDrawListener. setCameraManager invalidates the view so the overlay appears as
 * soon as the manager is known.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.p0_2;

import camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the scan frame, outlines the frame and tells the
 * listener where it drew it.
 */
public final class ViewfinderView extends View {
    /**
     * One Paint serves both fill and stroke, so style, width and colour are set again before each
     * use.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CameraManager cameraManager;
    public p0_2 onDrawListener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void setOnDrawListenr(p0_2 listener) {
        this.onDrawListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x60 is 96 of 255, so black at about 38% opacity.
        paint.setColor(0x60000000);
        // The top and bottom strips span the full width, and the side strips only the frame's
        // height. This leaves the frame clear and darkens no pixel twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
        if (onDrawListener != null) {
            onDrawListener.onDraw(frame);
        }
    }
}
