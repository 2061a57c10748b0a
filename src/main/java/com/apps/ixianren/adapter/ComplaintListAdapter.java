/*
 * List adapter that shows ContactItem names with a choice button whose selected state mirrors each
 * item's selection. Rows are recycled through a ComplaintViewHolder kept in the view tag, and
 * setItems copies the given items into the adapter's own list.
 */
package com.apps.ixianren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.ContactItem;

import java.util.ArrayList;
import java.util.List;

public final class ComplaintListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;

	public ComplaintListAdapter(final Context context) {
		this.context = context;
		this.items = new ArrayList();
	}
	
	/**
	 * Clears the list, then adds all given items; the list view is not notified here.
	 */
	public final void setItems(final List items) {
		this.items.clear();
		this.items.addAll(items);
	}
	
	public final int getCount() {
		return (items != null ? items.size() : 0);
	}

	/**
	 * Returns the position, not the ContactItem.
	 */
	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}
	
	public final View getView(final int position, View view, final ViewGroup viewGroup) {
		final ComplaintViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.complaint_list_item, null);
			holder = new ComplaintViewHolder(this);
			holder.contentView = (TextView) view.findViewById(R.id.complaint_content);
			holder.choiceButton = (ImageView) view.findViewById(R.id.complaint_choice_btn);
			view.setTag(holder);
		} else {
			holder = (ComplaintViewHolder) view.getTag();
		}
		if (items != null && items.size() > 0) {
			final ContactItem item = (ContactItem) items.get(position);
			if (item != null) {
				holder.contentView.setText(item.getName());
				// Both branches set the state, because a recycled row may still carry the previous
				// item's selection.
				if (item.isSelected()) {
					holder.choiceButton.setSelected(true);
				} else {
					holder.choiceButton.setSelected(false);
				}
			}
		}
		return view;
	}
}
