/*
 * Shows its text as a looping fade-in reveal, one character after another, instead of as normal
 * editable text. init turns the EditText into a non-interactive label and builds an endless
 * animator that writes its 0–100 value into progress on each frame. beginReveal snapshots the
 * text, clears the widget's own text and starts the animator, and onDraw paints the snapshot from
 * progress. resetReveal stops the animation and restores the text, and visibility changes pause or
 * resume the animator while a reveal runs.
 */
package com.cc.clean.etso.cache.man;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

public class GraduallyTextView extends EditText {
    private CharSequence text;

    private Paint paint;

    private float progress;

    private int textLength;

    /**
     * Share of the 0–100 range given to each character, set as 100 / textLength; for example, 5
     * characters give 20.
     */
    private float charStep;

    private float startX;

    private int baseline = 0;

    private ValueAnimator animator;

    private boolean pending = true;

    private boolean revealing;

    private int duration = 2000;

    public GraduallyTextView(Context context) {
        super(context);
        init();
    }

    public GraduallyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraduallyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        setBackground(null);
        setCursorVisible(false);
        setFocusable(false);
        setEnabled(false);
        setFocusableInTouchMode(false);

        animator = ValueAnimator.ofFloat(0, 100).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();

                invalidate();
            }
        });
    }

    public void beginReveal() {
        if (pending) {
            textLength = getText().length();

            // Empty text is skipped, which also keeps the charStep division below from using a
            // zero length.
            if (!TextUtils.isEmpty(getText().toString())) {
                revealing = true;
                pending = false;
                text = getText();
                startX = getTextScaleX() * 10;
                baseline = 88;
                paint.setColor(getCurrentTextColor());
                paint.setTextSize(getTextSize());
                // Pins the minimum width to the current width so that clearing the text does not
                // shrink the view. The text is cleared so that super.onDraw shows nothing and only
                // the manual drawing is visible.
                setMinWidth(getWidth());
                setText("");
                setHint("");
                animator.start();
                charStep = 100 / (float) textLength;
            }
        }
    }

    public void resetReveal() {
        revealing = false;
        animator.end();
        animator.cancel();
        pending = true;
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pending) {
            paint.setAlpha(255);
            if (progress / charStep >= 1) {
                canvas.drawText(String.valueOf(text), 0, (int) (progress / charStep), startX, baseline, paint);
            }

            // With "Hello" (charStep 20) and progress 50, 50 / 20 = 2.5. The first two characters,
            // "He", are drawn opaque above, and the remainder 10 / 20 = 0.5 gives the next
            // character, 'l', an alpha of 127.
            float sectionProgress = (progress % charStep) / charStep;
            paint.setAlpha((int) (255 * sectionProgress));

            int letter = (int) (progress / charStep);
            if (letter < textLength) {
                // The fading character is placed after the measured width of the prefix already
                // shown, using the view's own text paint, whose size was copied into paint.
                canvas.drawText(String.valueOf(text.charAt(letter)), 0, 1, startX
                        + getPaint().measureText(text.subSequence(0, letter).toString()), baseline,
                        paint);
            }
        }


    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a running reveal is paused or resumed, so hiding the view before beginReveal or
        // after resetReveal leaves the animator untouched.
        if (revealing) {
            if (visibility == VISIBLE) {
                animator.resume();
            } else {
                animator.pause();
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        animator.setDuration(duration);
    }
}
