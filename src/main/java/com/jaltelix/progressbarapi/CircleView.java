/*
 * A plain dot view: setColor and setR each store their value and invalidate, so the next onDraw
 * paints with them.
 */
package com.jaltelix.progressbarapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One filled circle in the middle of the view, of the colour and radius last set.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, 20 until setR. It is not bounded by the view's size, so a large value is
     * cut off at the edges.
     */
    private int r = 20;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setR(int r) {
        this.r = r;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
