/*
 * Base for a loaded ad: holds its key, provider payload and show state, and turns the payload into
 * a view through a subclass-supplied AdViewBuilder. showIn builds and attaches the view with a
 * cross-fade over the previous child, and fetchData binds without a parent. Both first set the
 * ad's type to the display position. A shown time of 0 marks an ad as never shown, which isOpen
 * and PRIORITY_ORDER rely on.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;

public abstract class AdItem {
    /**
     * The position the ad is tied to; AdManager uses it to look up listeners and report
     * statistics.
     */
    protected int type;
    protected AdKey key;
    protected long loadTime, shownTime;
    protected Object adData;

    public AdItem(AdKey key) {
        this.key = key;
    }

    public View showIn(int position, final ViewGroup parent) {
        AdViewBuilder builder = getBuilder(parent.getContext(), position);

        // createView must run before bindView; bindView returns the view to attach, and a null
        // result leaves the parent unchanged.
        builder.createView(parent);
        final View view = builder.bindView(adData);

        if (view != null) {
            parent.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // 移除旧view
            final int count = parent.getChildCount();
            if (count > 1) {
                // The second-to-last child is what was on screen before this view was appended.
                final View previous = parent.getChildAt(count - 2);
                if (previous != view) {
                    // Over 1000 ms the old view fades from alpha 1 to 0 while the new one fades
                    // in; at the end every child but the last is removed.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            previous.setAlpha(1 - value);
                            view.setAlpha(value);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            while (parent.getChildCount() > 1) {
                                parent.removeViewAt(0);
                            }
                        }
                    });
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }

        // Returns the parent, not the new view.
        return parent;
    }

    protected abstract AdViewBuilder newBuilder(Context context);

    public AdViewBuilder getBuilder(Context context, int position) {
        setType(position);
        return newBuilder(context);
    }

    public Object fetchData(int position, Context context) {
        AdViewBuilder builder = getBuilder(context, position);

        // No parent is given, so the bound result is returned rather than attached.
        builder.createView(null);
        return builder.bindView(adData);
    }

    /**
     * Base ads never count as used; subclasses may override this so that AdCache.trim drops them.
     */
    public boolean isUsed() {
        return false;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public boolean isOpen() {
        return this.shownTime == 0;
    }

    public AdKey getKey() {
        return key;
    }

    public long getShownTime() {
        return shownTime;
    }

    public static final Comparator<AdItem> PRIORITY_ORDER = new Comparator<AdItem>() {
        public int compare(AdItem a, AdItem b) {
            // Compares explicitly rather than subtracting, which would need a long-to-int cast;
            // ascending order puts shown time 0 first.
            return a.getShownTime() == b.getShownTime() ? 0 : a.getShownTime() > b.getShownTime() ? 1 : -1;
        }
    };
}
