/*
 * Caches the views found in one inflated ad layout, looked up by the ids of a ViewBinder, so the
 * renderer does not search the view tree on each render.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	/**
	 * A shared holder with every field null, returned when the lookup fails. Its null root makes
	 * setViewVisibility skip it.
	 */
	static final ViewHolder EMPTY = new ViewHolder();

	View rootView;
	TextView titleView;
	TextView textView;
	TextView ctaView;
	ImageView mainImageView;
	ImageView iconView;
	ImageView privacyIconView;

	private ViewHolder() {

	}

	/**
	 * If any view found is of the wrong widget type, its cast fails and EMPTY is returned instead
	 * of a partly filled holder. An id with no match leaves that field null.
	 */
	static ViewHolder create(final View view, final ViewBinder viewBinder) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.rootView = view;
		try {
			viewHolder.titleView = (TextView) view.findViewById(viewBinder.titleId);
			viewHolder.textView = (TextView) view.findViewById(viewBinder.textId);
			viewHolder.ctaView = (TextView) view.findViewById(viewBinder.callToActionId);
			viewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
			viewHolder.iconView = (ImageView) view.findViewById(viewBinder.iconId);
			viewHolder.privacyIconView = (ImageView) view.findViewById(
					viewBinder.privacyIconId);
		} catch (ClassCastException exception) {
			return EMPTY;
		}
		return viewHolder;
	}
}
