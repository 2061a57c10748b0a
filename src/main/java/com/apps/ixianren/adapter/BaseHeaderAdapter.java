/*
 * Places an optional header view ahead of the rows a subclass supplies through getItemCount and
 * createItemView, so the header takes position 0 and the count grows by one.
 */
package com.apps.ixianren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseHeaderAdapter extends BaseAdapter {
	protected Context context;
	protected View headerView;

	public BaseHeaderAdapter(Context context, View headerView) {
		this.context = context;
		this.headerView = headerView;
	}

	@Override
	public int getCount() {
		if (this.headerView == null) {
			return getItemCount();
		}
		return getItemCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a header, list position 3 reaches createItemView as row 2; without one, positions
		// pass through unchanged.
		return (position == 0) && (this.headerView != null) ? this.headerView
				: createItemView(this.headerView != null ? position - 1
						: position, parent);
	}

	public abstract int getItemCount();

	public abstract View createItemView(int position, ViewGroup container);
}
