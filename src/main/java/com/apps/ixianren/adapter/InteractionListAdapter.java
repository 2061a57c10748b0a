/*
 * Lists interaction items from a loader with no header, choosing per item between an inflated tag
 * summary and a question view. Counts and rows are read from the loader on each call, so they
 * follow whatever list it currently holds.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.loader.InteractionLoader;
import com.apps.ixianren.views.MyTagsView;
import com.apps.ixianren.views.QuestionItemView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.InteractionItem;

import java.util.List;

public final class InteractionListAdapter extends BaseHeaderAdapter{

	InteractionLoader interactionData;
	int contentWidth;
	
	public InteractionListAdapter(Context context,
			InteractionLoader interactionData) {
		super(context, null);
		this.interactionData = interactionData;
		int padding = (int) context.getResources().getDimension(R.dimen.global_padding);
		int margin_padding = (int) context.getResources().getDimension(R.dimen.root_margin);
		// Width left for tags after padding and root margin on both sides; a 1080 screen with 30
		// padding and 20 margin gives 1080 - 60 - 40 = 980.
		contentWidth=(MyApplication.getScreenWidth((Activity)context)-padding*2-margin_padding*2);
	}

	@Override
	public int getItemCount() {
		if (this.interactionData == null || interactionData.getItems()==null) {
			return 0;
		} else {

			return interactionData.getItems().size();
		}
	}

	@Override
	public View createItemView(int position, ViewGroup container) {
			ViewGroup view = null;
			if (interactionData != null && interactionData.getItems()!=null) {
				List items = interactionData.getItems();
				if (items != null && items.size() > position) {
					InteractionItem item = (InteractionItem) interactionData.getItems().get(position);
					// Type 1 builds the tag card; every other type falls back to a question view.
					if(item.getType() == 1){
						view = (ViewGroup)((Activity)this.context).getLayoutInflater().inflate(R.layout.tags_view, null);
						TextView tags_count =(TextView)view.findViewById(R.id.tags_count);
						// A null tag list counts as 0 in the header text.
						int count = item.getTags()==null?0:item.getTags().size();
						tags_count.setText(context.getString(R.string.new_tags_num,count));
						String timeStr = AppUtils.formatTimeAgo(item.getTime());
						TextView passed_time = (TextView)view.findViewById(R.id.passed_time);
						passed_time.setText(timeStr);
						MyTagsView tagsView = (MyTagsView)view.findViewById(R.id.tags_view);
						// The tags view is rebuilt from an empty set each time, then given the
						// computed content width before refresh.
						tagsView.clearTags();
						tagsView.addTags(item.getTags());
						tagsView.setMaxWidth(contentWidth);
						tagsView.refresh();
					}else{
						QuestionItemView itemView=new QuestionItemView(context);
						view = itemView;
						itemView.bindQuestion(item.getQuestion());
					}
				}
			}
			// Null is returned when the loader or its list is missing or the position is past the
			// end.
			return view;
	}
}
