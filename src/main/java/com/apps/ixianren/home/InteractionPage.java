/*
 * Home list page of interaction items, built on an InteractionLoader and an
 * InteractionListAdapter, with pull-to-refresh handled by InteractionRefreshListener. Loading
 * starts from cached data, followed by reloadFirstPage. onLoadStateChanged redraws the list and
 * enables pull up only while the loader reports more pages. Only tapping an item of type 2 that
 * carries a question opens its answer list.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.apps.ixianren.adapter.InteractionListAdapter;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.loader.InteractionLoader;
import com.apps.ixianren.loader.LoadListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.InteractionItem;
import com.mitaro.apps.data.Question;

import java.util.List;

public final class InteractionPage extends Page implements AdapterView.OnItemClickListener, LoadListener
{
	InteractionListAdapter adapter;
	InteractionLoader dataManager;
	PullToRefreshListView listView;
	protected OnRefreshListener2 refreshListener;

	public InteractionPage(Activity activity) {
		super(activity);
		this.refreshListener = new InteractionRefreshListener(this);
		this.dataManager = new InteractionLoader(activity);
		this.dataManager.setListener(this);
		ViewGroup v = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.page_interaction,
				null);
		setRoot(v);

		this.adapter = new InteractionListAdapter(activity, this.dataManager);
		this.listView = (PullToRefreshListView)v.findViewById(R.id.refresh_scroll_view);
		// Starts with pull down only, unlike the other list pages; pull up is enabled after a load
		// that reports more pages.
		this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		this.listView.setOnRefreshListener(this.refreshListener);
		this.listView.setOnItemClickListener(InteractionPage.this);
		this.listView.setAdapter(this.adapter);
		this.dataManager.restoreCache();
		this.dataManager.reloadFirstPage();

	}

	@Override
	public final void onLoadStateChanged(boolean updateFlag)
	{
		// The list is redrawn only when the flag is true, but the refresh indicator is stopped
		// either way.
		if (updateFlag)
			adapter.notifyDataSetChanged();
		
		if (listView != null)
		{
		    listView.onRefreshComplete();
			if (dataManager.getHasMore())
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			else
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public final void reload()
	{
		super.reload();
		// A later reload asks for newer items with loadNewer, not with reloadFirstPage.
		if (dataManager != null)
			dataManager.loadNewer();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// No friends row comes first here, so the shifted position is the item index itself: raw
		// position 1 gives item 0, and raw position 0 is dropped by the check below.
		position -= 1;
		if (position >= 0)
			if (dataManager != null)
			{
				List<InteractionItem> items = dataManager.getItems();
				if (items != null)
					if (items.size() > position)
					{
						InteractionItem item = items.get(position);
						if (item.getType() == 2)
						{
							Question question = item.getQuestion();
							if (question != null)
								Navigator.openAnswerList(this.activity,
										question.getQuestionId(),
										question.getQuestionTitle());
						}
					}
			}
	}
}
