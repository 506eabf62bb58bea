/*
 * Puts a tip dialog in front of a Facebook interstitial and treats loaded items as expired after a
 * configured interval. bindView builds and shows an IntAdTipDialog whose dismiss listener shows
 * the interstitial. It then posts a task that closes the dialog after four seconds, so the ad
 * appears as the dialog goes. The dialog is held in a field so the delayed task can reach it.
 */
package com.cc.clean.etso.cache.ads.poasklwal.loader.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdViewBuilder;
import com.cc.clean.etso.cache.man.IntAdTipDialog;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.facebook.ads.InterstitialAd;

public class InterstitialDialogProvider extends AdItem {
    /**
     * Holds the dialog from the latest bindView call; each call replaces it.
     */
    private IntAdTipDialog dialog;

    public InterstitialDialogProvider(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewBuilder newBuilder(final Context context) {
        return new AdViewBuilder(this, context) {
            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            // Shows a tip dialog first; the interstitial is shown once the dialog is dismissed
            @Override
            public View bindView(Object object) {
                final InterstitialAd interstitialAd = (InterstitialAd) object;
                dialog = new IntAdTipDialog(context, R.style.tipdialog);
                // Back presses and touches outside do not close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (interstitialAd.show()) {
                        }
                    }
                });
                dialog.show();

                // new Handler() binds to the calling thread's Looper, so bindView must run on a
                // thread that has one. After 4000 ms the task stops the text animation and
                // dismisses the dialog if it is still showing, which fires the listener above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.stopTextAnimation();
                            dialog.dismiss();
                        }
                    }
                }, 4000);

                return null;
            }
        };
    }


    // True once the configured interval (in seconds) has passed since the ad was loaded
    @Override
    public boolean isUsed() {

        // A loadTime of 0 means never loaded, so the item is not yet used.
        if (loadTime == 0) {
            return false;
        } else {
            int configTime = LockScreenSettings.getAdKeepInterval(SonicApplication.getAppContext());
            // Example: an interval of 10 gives 10000 ms, so an item loaded 12000 ms ago is used.
            if ((System.currentTimeMillis() - loadTime) > (configTime * 1000)) {
                return true;
            } else {
                return false;
            }

        }

    }
}
