package com.cc.clean.etso.cache.lock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LockPagerAdapter extends PagerAdapter {
	private View pageOne;
	private View pageTwo;

	public LockPagerAdapter(View pageOne, View pageTwo) {
		this.pageOne = pageOne;
		this.pageTwo = pageTwo;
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
		switch (position) {
		case 0:
			v = this.pageTwo;
			container.addView(v);
			break;
		case 1:
			v = this.pageOne;
			container.addView(v);
			break;
		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
