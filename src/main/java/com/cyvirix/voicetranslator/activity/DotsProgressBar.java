/*
 * Draws a row of six filled circles of equal size and colours one of them as active, sweeping the
 * active one left to right and back. A Handler runs a runnable that moves the active index,
 * invalidates the view and reposts itself every 300 ms. onMeasure fixes the height from the dot
 * size and padding, and onDraw lays the dots out from the measured width.
 */
package com.cyvirix.voicetranslator.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvirix.voicetranslator.R;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();
    private int viewWidth;
    private int viewHeight;
    private float dotRadius;
    private int activeDot = 0;
    private int dotSpacing = 7;
    private int dotCount = 6;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dotRadius = 8;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.dotactive));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(getResources().getColor(R.color.dotinactive));
        startAnimation();
    }

    /**
     * +1 moves the active dot right and -1 moves it left; the runnable flips it at either end.
     */
    private int direction = 1;

    // Moves the active dot back and forth, one step every 300 ms.
    private Runnable animator = new Runnable() {
        public void run() {
            activeDot += direction;
            // Stepping below zero bounces to dot 1 moving right, so dot 0 is not shown twice in a
            // row.
            if (activeDot < 0) {
                activeDot = 1;
                direction = 1;
            } else if (activeDot > dotCount - 1) {
                if (dotCount - 2 >= 0) {
                    activeDot = dotCount - 2;
                    direction = -1;
                } else {
                    activeDot = 0;
                    direction = 1;
                }
            }
            invalidate();
            // The runnable reposts itself while the view is attached, so it stops once the view is
            // detached and holds no screen after that; attaching starts it again.
            if (isAttachedToWindow()) {
                handler.postDelayed(DotsProgressBar.this.animator, 300);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    public void startAnimation() {
        // With direction 1 the first run shows dot 0. With direction -1 it steps to -2, which the
        // runnable turns into dot 1 moving right. Removing pending callbacks first keeps init and
        // onAttachedToWindow from starting two chains.
        activeDot = -1;
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 300, radius 8, six dots and spacing 7 give (300 - 96 - 35) / 2 = 84.5 for
        // the first centre; each later centre is 16 + 7 = 23 further right.
        float cx = (viewWidth - dotRadius * 2 * dotCount - (dotCount - 1) * dotSpacing) / 2;
        float cy = viewHeight / 2;
        for (int counter = 0; counter < dotCount; counter++) {
            canvas.drawCircle(cx, cy, counter == activeDot ? dotRadius : dotRadius, counter ==
                    activeDot ? activePaint : inactivePaint);
            cx += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Two radii plus vertical padding, 16 px before padding, whatever height the parent
        // offers; the width is the size from the parent's spec.
        viewHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
