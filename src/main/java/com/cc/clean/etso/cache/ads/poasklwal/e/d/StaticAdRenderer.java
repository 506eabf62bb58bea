/*
 * Renders MoPub static native ads into views described by a ViewBinder. createAdView inflates the
 * binder's layout. renderAdView casts the ad and calls renderInto, which finds or builds a
 * ViewHolder for that view, fills text, images and the privacy icon, applies extras and makes the
 * root visible. setViewBinder must be called before createAdView or rendering, because both read
 * the binder.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class StaticAdRenderer implements MoPubAdRenderer {

	private ViewBinder viewBinder;

	/**
	 * Holds one ViewHolder per rendered view, so findViewById runs only once per view. Weak keys
	 * let a view that is no longer referenced be collected along with its holder.
	 */
	private WeakHashMap<View, ViewHolder> holders = new WeakHashMap<View, ViewHolder>();

	private void setViewVisibility(ViewHolder holder, int visibility) {
		if (holder.rootView != null) {
			holder.rootView.setVisibility(visibility);
		}
	}

	private void fillViews(ViewHolder holder, final StaticNativeAd staticNativeAd) {
		NativeRendererHelper.addTextView(holder.titleView, staticNativeAd.getTitle());
		NativeRendererHelper.addTextView(holder.textView, staticNativeAd.getText());
		NativeRendererHelper.addTextView(holder.ctaView, staticNativeAd.getCallToAction());

		NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), holder.mainImageView);
		NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), holder.iconView);

		NativeRendererHelper.addPrivacyInformationIcon(
				holder.privacyIconView,
				staticNativeAd.getPrivacyInformationIconImageUrl(),
				staticNativeAd.getPrivacyInformationIconClickThroughUrl());
	}

	/**
	 * A holder built once is reused on later calls for the same view, even if the binder has been
	 * replaced since.
	 */
	public void renderInto(final View view, final StaticNativeAd staticNativeAd) {
		ViewHolder holder = holders.get(view);
		if (holder == null) {
			holder = ViewHolder.create(view, viewBinder);
			holders.put(view, holder);
		}
		fillViews(holder, staticNativeAd);
		// Matches the binder's map of extra keys to view ids against the ad's own extras.
		NativeRendererHelper.updateExtras(holder.rootView, viewBinder.extras, staticNativeAd.getExtras());
		setViewVisibility(holder, View.VISIBLE);
	}

	public void setViewBinder(final ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	@Override
	public View createAdView(final Context context, final ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(viewBinder.layoutId, parent, false);
	}

	@Override
	public void renderAdView(final View view, final BaseNativeAd ad) {
		// The cast throws ClassCastException for other ad types. supports is the check that admits
		// only StaticNativeAd.
		final StaticNativeAd staticNativeAd = (StaticNativeAd) ad;
		renderInto(view, staticNativeAd);
	}

	@Override
	public boolean supports(final BaseNativeAd nativeAd) {
		// A null ad throws here instead of returning false.
		Preconditions.checkNotNull(nativeAd);
		return nativeAd instanceof StaticNativeAd;
	}
}
