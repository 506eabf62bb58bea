/*
 * Hosts a single centred icon and spins it counterclockwise around its own centre. The rotation is
 * built once in init and applied to the icon rather than to the frame, which is why startSpin and
 * clearAnimation act on the child.
 */
package com.cc.clean.etso.cache.man;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cc.clean.etso.cache.R;

public class MainAnimationView extends FrameLayout {
    private ImageView icon;
    private RotateAnimation spinAnimation;

    public MainAnimationView(Context context) {
        super(context);
        init();
    }

    public MainAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setupIcon();
        setupSpin();
    }

    private void setupIcon() {
        icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(R.drawable.main_clean_anim);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(icon, lp);
    }

    private void setupSpin() {
        // Rotates from 0 to -360 degrees around the icon's centre. At 5000 ms per turn with 1000
        // repeats, it runs 1001 turns, about 83 minutes, before stopping.
        spinAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(1000);
        spinAnimation.setDuration(5000);
    }

    public void startSpin() {
        if (icon != null) {
            // Clearing first makes repeated calls, such as one on every onResume, restart the spin
            // from 0 degrees.
            icon.clearAnimation();
            icon.startAnimation(spinAnimation);
        }
    }

    @Override
    public void clearAnimation() {
        // The spin lives on the child icon, so clearing only the frame would leave the icon
        // turning.
        super.clearAnimation();
        if (icon != null) {
            icon.clearAnimation();
        }
    }
}
