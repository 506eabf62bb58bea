/*
 * Holds an immutable set of layout and view ids that tells the renderer which layout to inflate
 * and where each ad field goes. It is built through Builder, which takes the layout id up front
 * and the other ids through chained setters.
 */
package com.cc.clean.etso.cache.ads.poasklwal.e.d;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {

	/**
	 * These package-private finals are read directly by StaticAdRenderer and ViewHolder.
	 */
	final int layoutId;
	final int titleId;
	final int textId;
	final int callToActionId;
	final int mainImageId;
	final int iconId;
	final int privacyIconId;
	final Map<String, Integer> extras;

	private ViewBinder(Builder builder) {
		this.layoutId = builder.layoutId;
		this.titleId = builder.titleId;
		this.textId = builder.textId;
		this.callToActionId = builder.callToActionId;
		this.mainImageId = builder.mainImageId;
		this.iconId = builder.iconId;
		this.privacyIconId = builder.privacyIconId;
		this.extras = builder.extras;
	}

	/**
	 * Any id that is not set stays 0. Each setter returns the builder for chaining. build copies
	 * the current values into a new ViewBinder, which shares the builder's extras map.
	 */
	public static final class Builder {
		private final int layoutId;
		private int titleId;
		private int textId;
		private int callToActionId;
		private int mainImageId;
		private int iconId;
		private int privacyIconId;
		/**
		 * The constructor replaces this initial empty map with a new HashMap.
		 */
		private Map<String, Integer> extras = Collections.emptyMap();

		public Builder(int layoutId) {
			this.layoutId = layoutId;
			this.extras = new HashMap<String, Integer>();
		}

		public final Builder setTitleId(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public final Builder setTextId(int textId) {
			this.textId = textId;
			return this;
		}

		public final Builder setCallToActionId(int callToActionId) {
			this.callToActionId = callToActionId;
			return this;
		}

		public final Builder setMainImageId(int mainImageId) {
			this.mainImageId = mainImageId;
			return this;
		}

		public final Builder setIconId(int iconId) {
			this.iconId = iconId;
			return this;
		}

		public final ViewBinder build() {
			return new ViewBinder(this);
		}
	}
}
