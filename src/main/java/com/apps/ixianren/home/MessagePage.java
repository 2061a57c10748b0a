/*
 * Home list page of messages, built like the other list pages from a MessageLoader, a
 * MessageListAdapter and a MessageRefreshListener, with a FriendsImageView row of users who liked.
 * Load callbacks refresh that row and the list and set whether pulling up is offered. onDone, as a
 * DoneListener, only redraws the list. Taps open the liked-users screen or the profile of the user
 * a message names.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.apps.ixianren.FavoriteFriendsActivity;
import com.apps.ixianren.adapter.MessageListAdapter;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.listener.DoneListener;
import com.apps.ixianren.loader.LoadListener;
import com.apps.ixianren.loader.MessageLoader;
import com.apps.ixianren.views.FriendsImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Message;

import java.util.ArrayList;
import java.util.List;

public final class MessagePage extends Page implements AdapterView.OnItemClickListener, LoadListener, DoneListener
{
	MessageLoader dataManager;
	PullToRefreshListView listView;
	MessageListAdapter adapter;
	protected OnRefreshListener2 refreshListener;
	FriendsImageView friendsImage;

	public MessagePage(Activity activity) {
		super(activity);
		this.refreshListener = new MessageRefreshListener(this);
		this.dataManager = new MessageLoader(activity);
		// The listener is set before restoreCache and loadNewer, so their callbacks reach this
		// page.
		this.dataManager.setListener(this);
		ViewGroup rootView = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.page_message, null);

		setRoot(rootView);

	    // This row is passed to the adapter, and its friend list is replaced after every
	    // successful load.
	    friendsImage = new FriendsImageView(activity);
		
	    friendsImage.setBackgroundResource(R.drawable.frame_bg);
	    friendsImage.showLeftMode();
	    friendsImage.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	    friendsImage.setTitle(R.string.my_favorite);
	    friendsImage.setFocusable(false);
	    friendsImage.setClickable(false);

		this.adapter = new MessageListAdapter(activity, this.friendsImage, this.dataManager);
		this.listView = ((PullToRefreshListView)rootView.findViewById(R.id.refresh_scroll_view));
		// Both pull directions are offered at first; onLoadStateChanged drops pull up once no more
		// pages remain.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setOnRefreshListener(this.refreshListener);
		this.listView.setOnItemClickListener(this);
		this.listView.setAdapter(this.adapter);
		this.listView.z();
		this.dataManager.restoreCache();
		// Page 1 is requested only after the cached data has been restored, and replaces it.
		this.dataManager.loadNewer();
	}

	@Override
	public final void onLoadStateChanged(boolean success)
	{
		if (success)
		{
			// The row gets the like users before the adapter is notified, so the redraw shows
			// them.
			this.friendsImage.setFriends(this.dataManager.getLikeUsers());
			this.adapter.notifyDataSetChanged();
		}
		if (this.listView != null)
		{
		    // The refresh indicator is stopped after failed loads too.
		    this.listView.onRefreshComplete();
			if (this.dataManager.getHasMore())
				this.listView.setMode(PullToRefreshBase.Mode.BOTH);
			else
				this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public final void onDone()
	{
		// Redraws from the loader's current lists without updating the like-users row.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void reload()
	{
		super.reload();
		// The same request as at construction, this time without restoring the cache.
		if (this.dataManager != null)
			this.dataManager.loadNewer();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// After subtracting one, index 0 is the friends row and comments start at index 1. The
		// comment index is position - 1, so raw position 3 gives comment 1.
		position -= 1;
		if (position == 0)
		{
			Context context = this.activity;
			List likeUsers = this.dataManager.getLikeUsers();
			// Nothing opens when the like-user list is null or empty.
			if ((likeUsers != null) && (likeUsers.size() != 0))
			{
              Intent intent = new Intent();
              intent.setClass(context, FavoriteFriendsActivity.class);
  			  // The like users are copied into an ArrayList, the type putParcelableArrayListExtra
  			  // takes, and sent to FavoriteFriendsActivity under the key fateFriends.
  			  ArrayList fs = new ArrayList();
  			  fs.addAll(likeUsers);
              intent.putParcelableArrayListExtra("fateFriends", fs);
              context.startActivity(intent);
			}
		}
        else if (dataManager != null && dataManager.getCommentList() != null)
        {
        	List comments = dataManager.getCommentList();
        	// The check uses position - 1, the same index read on the next line.
        	if (comments != null && comments.size() > position - 1)
        	{
        		Message message = (Message)comments.get(position - 1);
        	    // Type 1 messages open nothing.
        	    if (message.getType() != 1)
        	    {
        	    	
        	        String userId = null;
        	    	// Type 3 messages, and those whose middle display is "s", take the user from
        	    	// getSUser; every other type uses getAUser.
        	    	if (message.getType() == 3 || "s".equals(message.getMiddleDisplay()))
        	    	{
                    	if (message.getSUser() != null)
                    	    userId = message.getSUser().getUserId();
        	    	}
                    else
                    {
                    	if (message.getAUser() != null)
                    	    userId = message.getAUser().getUserId();
                    }
        	    	// Nothing opens when the chosen user or its id is missing or empty. The false
        	    	// argument differs from the true that DynamicPage passes.
        	    	if (!TextUtils.isEmpty(userId))
        	            Navigator.openUserProfile(activity, userId, false);
                }
            }
        }
	}
}
