/*
 * Draws a white stroked arc inside the view's bounds, starting at twelve o'clock and going
 * clockwise. startSweep animates the arc from 0 to the given degrees over one second, redrawing on
 * each frame, and forwards the start and end to an Animation.AnimationListener.
 */
package com.cc.clean.etso.cache.comm.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/** The quick-clean shortcut's circle: an arc sweeps round and then tells its listener the sweep has ended. */
public class CircleCleanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweepAngle = 0;

    public CircleCleanView(Context context) {
        this(context, null);
    }

    public CircleCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke turned into pixels, e.g. 18 px at density 3.0.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startSweep(int degrees, final Animation.AnimationListener listener) {
        // 360 draws a full circle and 180 a half circle, each over 1000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, degrees);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener must not be null; it receives null in place of an Animation object.
                listener.onAnimationStart(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(null);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the bounds by half the stroke so the arc is not clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees puts the start at the top; a positive sweep turns clockwise.
        canvas.drawArc(bounds, -90, sweepAngle, false, paint);
    }
}
