/*
 * Backs a list view of installed apps. Callers fill and prune the shared items list through
 * addItems, removeByPackage and clear, and getView binds each AppItem's icon, label and formatted
 * cache size into a recycled row. Each row's uninstall control logs an analytics event with the
 * current location, then opens the system delete screen for that row's package. None of these
 * methods calls notifyDataSetChanged, so refreshing the list is the caller's step.
 */
package com.cc.clean.etso.cache.swmanage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SoftwareAdapter extends BaseAdapter {
	LayoutInflater inflater = null;

	/**
	 * getView reads rows from this list by index, so its order is the on-screen order.
	 */
	public List<AppItem> items;

	public SoftwareAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = new ArrayList<AppItem>();
		items.clear();
	}

	private Context context;

	public void clear() {
		items.clear();
	}

	/**
	 * Only the first item with a matching package name is removed, and empty or null names are
	 * ignored. The match is found first and removed after the loop, so the iterator is not used
	 * once the list changes.
	 */
	public void removeByPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			AppItem item = null;

			Iterator<AppItem> iter = items.iterator();
			while (iter.hasNext()) {
				AppItem candidate = iter.next();
				if (TextUtils.equals(candidate.getPackageName(), packageName)) {
					item = candidate;
					break;
				}
			}
			if (item != null) {
				items.remove(item);
			}
		}
	}

	/**
	 * Null or empty input does nothing; otherwise apps are appended in order, duplicates included.
	 */
	public void addItems(List<AppItem> apps) {
		if (apps == null || apps.size() == 0) {
			return;
		}
		items.addAll(apps);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With no recycled row, inflate one and cache its child views in a ViewHolder tag so later
		// reuse skips findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.listview_software, null);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.app_icon);
			viewHolder.name = (TextView) view.findViewById(R.id.app_name);
			viewHolder.size = (TextView) view.findViewById(R.id.app_size);
			viewHolder.uninstall = (TextView) view.findViewById(R.id.riple_uninstall);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final AppItem appItem = (AppItem) getItem(position);
		if (appItem != null) {
			viewHolder.icon.setImageDrawable(appItem.getIcon());
			viewHolder.name.setText(appItem.getLabel());
			if (appItem.isClearable()) {
				viewHolder.size.setText(SizeFormatter.formatSize(appItem.getCacheSize()));
			} else {
				viewHolder.size.setText(SizeFormatter.formatSize(appItem.getCacheSize()));
			}
		}
		// The listener is replaced on each bind, so a recycled row acts on the item it now shows.
		viewHolder.uninstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationInfoBean locationInfo = new LocationInfoBean(v.getContext());
				HashMap<String, String> eventParams = new HashMap<>();
				eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
				MobclickAgent.onEvent(v.getContext(), AppConstants.EVENT_UNINSTALL_CLICK, eventParams);
				Intent intent = new Intent();
				intent.setAction(StringDecoder.decode(""));

				intent.setAction(Intent.ACTION_DELETE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The data URI is the package scheme, a colon and the package name, for example
				// "package:" followed by that name.
				intent.setData(Uri.parse(SoApMagerActivity.PACKAGE_SCHEME + ":"
						+ appItem.getPackageName()));

				context.startActivity(intent);
			}
		});
		return view;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView size;
		TextView uninstall;
	}
}
