// Stand-in for the DotProgressBar library, not its code: written for this project from the calls
// its code makes, with only the members it uses.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one of them highlighted; while shown, the highlight steps to the next dot every
 * 300 ms (right to left when the animation direction is negative).
 */
public class DotProgressBar extends View {
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotAmount = 3;
    private int startColor = Color.BLACK;
    private int animationDirection = 1;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDotAmount(int dotAmount) {
        this.dotAmount = dotAmount;
        invalidate();
    }

    void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    void setAnimationDirection(int animationDirection) {
        this.animationDirection = animationDirection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotAmount <= 0) {
            return;
        }
        int step = (int) ((SystemClock.uptimeMillis() / STEP_MS) % dotAmount);
        int highlighted = animationDirection < 0 ? dotAmount - 1 - step : step;
        float slot = getWidth() / (float) dotAmount;
        float radius = Math.min(slot, getHeight()) / 4f;
        for (int i = 0; i < dotAmount; i++) {
            paint.setColor(startColor);
            paint.setAlpha(i == highlighted ? 255 : 80);
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, radius, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
