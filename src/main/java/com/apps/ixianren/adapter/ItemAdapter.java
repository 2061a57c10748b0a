/*
 * Base holder for a context and an item list: getItemCount reports the list size, and
 * createItemView can be overridden to build a row view, returning null here.
 */
package com.apps.ixianren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemAdapter {
		protected Context context;
		private List items;

		public ItemAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
		}

		public final int getItemCount() {
			return items.size();
		}

		public View createItemView(int position, ViewGroup viewGroup) {
			return null;

		}

	}
