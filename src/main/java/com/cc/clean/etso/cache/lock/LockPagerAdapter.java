/*
 * Serves two fixed, prebuilt views to a two-page ViewPager: page 0 is the space page and page 1
 * the lock page. instantiateItem attaches the chosen view and returns that same view as the page
 * key, so isViewFromObject compares by identity and destroyItem detaches it by casting the key
 * back.
 */
package com.cc.clean.etso.cache.lock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LockPagerAdapter extends PagerAdapter {
	private View lockPage;
	private View spacePage;

	public LockPagerAdapter(View lockPage, View spacePage) {
		this.lockPage = lockPage;
		this.spacePage = spacePage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = null;
		// The views are built once by the caller and reused, so a page torn down by destroyItem is
		// later re-added as the very same object.
		switch (position) {
		case 0:
			v = this.spacePage;
			container.addView(v);
			break;
		case 1:
			v = this.lockPage;
			container.addView(v);
			break;
		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
