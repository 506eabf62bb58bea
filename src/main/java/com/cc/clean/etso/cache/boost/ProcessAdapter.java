/*
 * Binds RunningProcessBean rows for SoBtActivity, each with a tappable check area. viewCache maps
 * each bean to the row view last bound to it, so getViewAt can find the view showing a position. A
 * tap on the check area flips the bean's checked flag and posts a NamedPriority or Label event
 * with the bean's title on the default EventBus. It then refreshes the list and asks the activity
 * to recompute the total size.
 */
package com.cc.clean.etso.cache.boost;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.data.Label;
import com.cc.clean.etso.cache.comm.data.NamedPriority;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.SizeFormatter;

import java.util.List;

public class ProcessAdapter extends BaseAdapter {
	/**
	 * Keyed by bean through its equals and hashCode; getView keeps at most one entry pointing at
	 * each row view.
	 */
	ArrayMap<RunningProcessBean, View> viewCache = new ArrayMap<>();
	private final Context context;
	private List beans;
	final SoBtActivity activity;
    public ProcessAdapter(SoBtActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.beans = items;
	}

	/**
	 * Returns null when there is no list; otherwise List.get throws for a position out of range.
	 */
	public RunningProcessBean getBean(int position) {
		return beans == null ? null : (RunningProcessBean) beans.get(position);
	}

	/**
	 * Returns null when the bean at that position is not bound to any row view at the moment.
	 */
	public View getViewAt(int position) {
		return viewCache.get(getBean(position));
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		ViewHolder holder;
        if(view == null) {
            LayoutInflater li = LayoutInflater.from(context);
            // Inflating with the parent but attachToRoot false gives the row its layout params
            // while leaving the attaching to the list view.
            view = li.inflate(R.layout.task_list_item_layout, viewgroup, false);
            holder = new ViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.process_icon);
            holder.checkView = (TextView) view.findViewById(R.id.item_cb);
            holder.nameView = (TextView) view.findViewById(R.id.tv_processname);
            holder.memView = (TextView) view.findViewById(R.id.tv_mem);
            holder.frontView = view.findViewById(R.id.front);
            holder.checkLayout = view.findViewById(R.id.check_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
		final RunningProcessBean bean = getBean(position);

        holder.frontView.setBackgroundColor(context.getResources().getColor(R.color.backgorund_second_level_color));
        // The bean rides on the check area's tag so ItemClickListener knows which bean was tapped;
        // a new listener is set on every bind.
        holder.checkLayout.setTag(bean);
        holder.checkLayout
        .setOnClickListener(new ItemClickListener(this));
        holder.checkView
		.setBackgroundResource(bean.checked ? R.drawable.checked
				: R.drawable.unchecked);

        // Checked rows are grayed; unchecked rows use the value from getImportance directly as the
        // text color.
        if(bean.checked) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.textgray));
            holder.memView.setTextColor(context.getResources().getColor(R.color.textgray));
        } else {
            holder.nameView.setTextColor(bean.getImportance());
            holder.memView.setTextColor(bean.getImportance());
        }

        // Rows with selectedAll show the clipboard label, icon and a size formatted from the
        // length of cachePath; other rows show the package name, the getIconPath value and the app
        // icon the activity finds by title.
        if(bean.selectedAll) {
            holder.nameView.setText(R.string.clipboard);
            holder.memView.setText(SizeFormatter.formatSizeWithUnit(bean.cachePath.length()));
        } else {
            holder.nameView.setText(bean.getPackageName());
            holder.memView.setText(bean.getIconPath());
        }

		if(bean.selectedAll) {
			holder.iconView.setImageResource(R.drawable.clipboard);
		} else {
			holder.iconView.setImageDrawable(activity.getAppIcon(bean.title));
		}

		// The bean this view showed before is kept under a second tag key. For example, if the
		// view moves from bean A to bean B, A's entry is removed, so getViewAt for A returns null
		// rather than B's row.
		Object shownBean = view.getTag(R.string.abc_action_bar_home_description);
		if (viewCache.get(shownBean) == view) viewCache.remove(shownBean);
		viewCache.put(bean, view);
        view.setTag(R.string.abc_action_bar_home_description, bean);
		return view;
	}

    final class ItemClickListener implements View.OnClickListener {
        final ProcessAdapter adapter;

        ItemClickListener(ProcessAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            RunningProcessBean bean = (RunningProcessBean) v.getTag();
            bean.checked = !bean.checked;
            if (bean.checked) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamedPriority(bean.getTitle()));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new Label(bean.getTitle()));
            }

            // Rebinding updates the check background and the text colors to the new flag; the
            // activity then recomputes its total.
            adapter.notifyDataSetChanged();

            adapter.activity.computeTotalSize();
        }
    }

}
