/*
 * Draws a horizontal row of count dots with radius dotRadius and gaps of dotSpacing, centred in
 * the view. The dot at index selection uses selectedColor and the others use normalColor.
 * onMeasure sizes the view to the row plus padding unless the parent fixes the size. setCount and
 * setSeletion only trigger a redraw.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.smarthome.R;

public class FlowIndicator extends View {
    public int count;
    public int selection;

    public final float dotRadius;
    public final float dotSpacing;
    public final int normalColor, selectedColor;

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selection = 0;
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        count = styleAttributes.getInteger(0, 4);
        // The 9.0 defaults are raw pixels, used when the attribute is absent.
        dotSpacing = styleAttributes.getDimension(5, 9.0F);
        dotRadius = styleAttributes.getDimension(2, 9.0F);
        normalColor = styleAttributes.getColor(1, 0);
        selectedColor = styleAttributes.getColor(3, 16776967);
        styleAttributes.recycle();

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Try for a width based on our minimum

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Row width plus horizontal padding. With count 4, radius 9, spacing 9 and no padding
            // this is 72+27=99, and the +1 below makes the width 100.
            float desiredWidth =
                    getPaddingLeft() + getPaddingRight() + count * dotRadius * 2 + (count - 1) * dotSpacing;
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min((int) (desiredWidth + 1), widthSpecSize);
            } else {
                width = ((int) (desiredWidth + 1));
            }
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // With radius 9 and no padding this is 18, so the height becomes 19.
            float desiredHeight = getPaddingTop() + getPaddingBottom() + 2 * dotRadius;
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min((int) (desiredHeight + 1), heightSpecSize);
            } else {
                height = (int) (desiredHeight + 1);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The left edge of the row when it is centred across the full width. Padding is added
        // later, per dot, so left padding moves the centred row to the right instead of narrowing
        // the space it is centred in.
        final float positionX = (getWidth() -
                (count * dotRadius * 2 + (count - 1) * dotSpacing)) / 2.0f;

        // Dots are centred vertically in the full height, and top or bottom padding is ignored.
        final float bottom = getHeight() / 2.0f;

        for (int i = 0; i < count; i++) {
            // A selection outside 0 to count-1 highlights no dot.
            if (i == selection) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }

            // Each dot centre moves by one diameter plus one gap. With positionX 50.5, no padding,
            // radius 9 and spacing 9, the centres are at 59.5, 86.5, 113.5 and so on.
            float cx = positionX + getPaddingLeft() + dotRadius + i * (dotRadius * 2 + dotSpacing);

            canvas.drawCircle(cx, bottom, dotRadius, paint);
        }
    }

    public void setCount(int count) {
        this.count = count;
        // invalidate only redraws and does not measure again. With wrap_content, the width
        // computed for the old count is kept until another layout pass.
        invalidate();
    }

    public void setSeletion(int selection) {
        this.selection = selection;
        invalidate();
    }

}
