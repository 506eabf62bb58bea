/*
 * Shows the cleaning screen: reads the junk size and type from the launching intent, spins an
 * icon, sways an image side to side and counts the shown size down to zero. When the sway
 * animation ends it opens SoCnFinishActivity with the cleaned size and closes itself. Ad slot 29
 * is prepared in onCreate, shown into the banner container on each resume and released in
 * onDestroy.
 */
package com.cc.clean.etso.cache.junk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.man.SonicApplication;

public class SoCanigActivity extends BaseActivity {

    private int junkSize;
    private String junkType;
    private ViewGroup adContainer;
    private TextView sizeText;
    private RotateAnimation rotateAnim;
    private ObjectAnimator animator;
    private ImageView cleaningIcon;
    /**
     * Number of extra sway passes; also scales the count-down duration. Lowered to 1 in onCreate
     * for small results.
     */
    private int repeatCount = 3;
    /**
     * Both colors are resolved once at class load from the application context, so that context
     * must exist before this class is first used.
     */
    private static final int mainColor = Color.parseColor((SonicApplication.getAppContext()).getString(R.string.main_color));
    private static final int scanBgColor = SonicApplication.getAppContext().getResources().getColor(R.color.scan_bg);

    private void startCleaningAnimation() {
        ImageView img = (ImageView) findViewById(R.id.junk_cleaning_collection);
        // Rotation about the icon's own centre, 2 s per turn, repeated 1000 times so it keeps
        // spinning until goToFinish clears it.
        rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(1000);
        rotateAnim.setDuration(1000 * 2);
        if (null != cleaningIcon) {
            cleaningIcon.clearAnimation();
            cleaningIcon.startAnimation(rotateAnim);
        }

        float x = img.getX();
        // Animates the named property of the image through x, x - 300, x, x + 300 and back to x in
        // 2 s, where x is its current X; with repeatCount 3 this runs 4 passes, about 8 s, before
        // onAnimationEnd.
        animator = ObjectAnimator.ofFloat(img, StringDecoder.decode(""), x, x - 300, x, x + 300, x);
        animator.setDuration(1000 * 2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the sway animation is the only place here that moves the screen on.
                goToFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
    private void animateSizeCount() {

        // Counts down from junkSize to 0 over repeatCount × 2 s, e.g. 6 s for the default 3, so
        // the number reaches 0 before the 8 s sway ends.
        ValueAnimator va = ValueAnimator.ofInt(junkSize, 0);
        va.setDuration(repeatCount * 1000 * 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                sizeText.setText(value + "");
            }
        });
        va.start();
    }

    private void goToFinish() {
        Intent finishIntent = new Intent(this, SoCnFinishActivity.class);
        // Size and type are joined into one string, e.g. size 120 and type T give "120T"; the
        // show-ads flag is forwarded from the opening intent, defaulting to false.
        finishIntent.putExtra(StringDecoder.decode(""), junkSize + junkType);
        finishIntent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
        finishIntent.putExtra(StringDecoder.decode(""), false);
        finishIntent.putExtra(AppConstants.EXTRA_SHOW_ADS, getIntent().getBooleanExtra(AppConstants.EXTRA_SHOW_ADS, false));
        startActivity(finishIntent);
        if (null != cleaningIcon) {
            cleaningIcon.clearAnimation();
        }
        finish();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.prepareAd(29);
        setContentView(R.layout.activity_junk_cleaning);
        adContainer = (ViewGroup) findViewById(R.id.adbanner_container);



        sizeText = (TextView) findViewById(R.id.junk_cleaning_size);
        cleaningIcon = (ImageView) findViewById(R.id.junk_anim_cleaning);
        // Size defaults to 0 when the extra is missing.
        junkSize = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        junkType = getIntent().getStringExtra(StringDecoder.decode(""));
        // Results under 50 of the matching type get one repeat, so the sway runs 2 passes (about 4
        // s) and the count-down 2 s.
        if (junkSize < 50 && StringDecoder.decode("").equals(junkType)) {
            repeatCount = 1;
        }
        if(StringDecoder.decode("").equals(StringDecoder.decode(""))){ Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());


        };
        startCleaningAnimation();
        animateSizeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.releaseAd(29);
        // Listeners are removed before cancel because cancel also reports onAnimationEnd, which
        // would otherwise call goToFinish from a destroyed activity.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        try {
            try {
                Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the banner on every resume, not just the first.
        AdCacheService.showAdInto(29, adContainer);
        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    }
}
