package com.apps.ixianren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.apps.ixianren.adapter.RecommendAdapter;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Contact;
import com.mitaro.apps.data.ContactsList;
import com.mitaro.apps.data.FriendData;
import com.mitaro.apps.data.MiddleFriendsList;
import com.mitaro.apps.data.RecommendFriendsList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.MatchFriendListener;
import com.mitaro.apps.net.InviteFriendListener;
import com.mitaro.apps.request.InviteFriendTask;
import com.mitaro.apps.request.MatchFriendTask;
import com.mitaro.apps.request.MatchMiddleTask;
import com.mitaro.apps.request.MatchReceiveFriendsTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two modes, chosen by "is_multiselect". Single mode picks one friend from the middle friends, or
 * else from the mutual friends passed in, and sends InviteFriendTask. Multi mode picks several from the
 * recommended friends plus phone contacts and sends MatchFriendTask.
 */
public class RecommendListActivity extends MyActivity implements OnClickListener, OnItemClickListener,
		OnEditorActionListener, ResultListener, InviteFriendListener, MatchFriendListener {
	
	private String userId;
	private String phone;
	private FriendData selectedFriend;
	private TextView recommendInfo;
	private EditText commentInput; 
	private TextView commitButton;
	/**
	 * -1 means no row has been clicked yet.
	 */
	private int selectedPosition = -1;
	private boolean multiSelect;
	
	private RecommendAdapter adapter;
	private ListView listView;
	
	private List contacts;
	private List mutualFriends;
	private List middleFriends;
	private List recommendFriends;
	private List displayFriends = new ArrayList();
	private Map friendMap = new HashMap();
	
	private void submitRecommendation() {
		String content = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			DialogUtils.showToast(this, getString(R.string.input_empty));
			return;
		}

		String friendId = getSelectedFriendIds();
		if (TextUtils.isEmpty(friendId)) {
			DialogUtils.showToast(this, getString(R.string.select_one_friend));
			return;
		}
		
		DialogUtils.hideKeyboard(this);

		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(friendId)) {
			// 单选
			InviteFriendTask task = new InviteFriendTask(this, friendId, userId, content);
			task.setListener((InviteFriendListener) this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
		}
	}
	
	private void submitMultiRecommendation() {
		String content = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			DialogUtils.showToast(this, getString(R.string.input_empty));
			return;
		}

		String phones = getSelectedFriendIds();
		if (TextUtils.isEmpty(phones)) {
			DialogUtils.showToast(this, getString(R.string.select_more_friends));
			return;
		}

		DialogUtils.hideKeyboard(this);

		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(phones)) {
			// 多选
			MatchFriendTask task = new MatchFriendTask(this, userId, phones, content);
			task.setListener((MatchFriendListener) this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
		}
	}
	
	/**
	 * Builds the comma-separated list sent to the server. In single mode it holds only the picked
	 * friend's userId, and only while that friend is still selected. In multi mode each selected
	 * friend adds its userId, or its phone if it has no userId. Friends with neither are skipped.
	 * Example: ids "a" and "b" plus phone "139" give "a,b,139" once the trailing comma is cut.
	 */
	private String getSelectedFriendIds() {
		StringBuilder sb = new StringBuilder();
		
		if (!multiSelect) {
			if (selectedFriend != null && selectedFriend.isSelected()) {
				sb.append(selectedFriend.getUserId());
			}
		} else {
			if (displayFriends != null && displayFriends.size() > 0) {
				for (int i = 0; i < displayFriends.size(); i++) {
					FriendData friend = (FriendData)displayFriends.get(i);
					if (friend != null && friend.isSelected()) {
						if (!TextUtils.isEmpty(friend.getUserId())) {
							sb.append(friend.getUserId() + ",");
						} else if (!TextUtils.isEmpty(friend.getPhone())) {
							sb.append(friend.getPhone() + ",");
						}
					}
				}
			}
		}
		
		String phones = sb.toString();
		if (!TextUtils.isEmpty(phones) && phones.endsWith(",")) {
			phones = phones.substring(0, phones.length() - 1);
		}
		return phones;
	}
	
	/**
	 * Success returns likeState 1 to the caller and closes the screen.
	 */
	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			DialogUtils.showToast(this, getString(R.string.match_success));
			
			Intent intent = new Intent();
			intent.putExtra("likeState", 1);
			this.setResult(Activity.RESULT_OK, intent);
			
			finish();
		}
	}
	
	@Override
	public final void onResult(Object tag, Object data) {
		Result result = (Result)data;
		if (result != null && result.isSuccess()) {
			if (!multiSelect) {
				MiddleFriendsList dl = (MiddleFriendsList)result;
				middleFriends = dl.getItems();
			} else {
				RecommendFriendsList dl = (RecommendFriendsList)result;
				recommendFriends = dl.getItems();
			}
		}
		
		displayFriends.clear();
		recommendInfo.setVisibility(View.GONE);
		
		if (!multiSelect) {
			if (middleFriends != null && middleFriends.size() > 0) {
				displayFriends.addAll(middleFriends);
				recommendInfo.setVisibility(View.VISIBLE);
			} else if (mutualFriends != null && mutualFriends.size() > 0) {
				displayFriends.addAll(mutualFriends);
			}
		} else {
			if (recommendFriends != null && recommendFriends.size() > 0) {
				displayFriends.addAll(recommendFriends);
				
				// Keyed by phone, so contacts already among the recommended friends are not listed
				// twice.
				friendMap.clear();
				for (int i = 0; i < recommendFriends.size(); i++) {
					FriendData friend = (FriendData)recommendFriends.get(i);
					friendMap.put(friend.getPhone(), friend);
				}
			}
			
			// Contacts come after the recommended friends, in contact order. Contacts with no
			// number, ones already recommended, and the user's own number are left out.
			if (contacts != null && contacts.size() > 0) {
				for (int i = 0; i < contacts.size(); i++) {
					Contact contact = (Contact)contacts.get(i);
					
					if (!TextUtils.isEmpty(contact.getPhoneNumber()) && !friendMap.containsKey(contact.getPhoneNumber())) {
						if (!phone.equals(contact.getPhoneNumber())) {
							FriendData friend = new FriendData();
							friend.setName(contact.getName());
							friend.setPhone(contact.getPhoneNumber());
							
							displayFriends.add(friend);
						}
					}
				}
			}
		}
		
		adapter.setFriends(displayFriends);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only a successful result shows the toast and closes. Unlike onResult(Result), no likeState
	 * goes back to the caller.
	 */
	@Override
	public final void onFriendMatched(Result result) {
		if (result != null && result.isSuccess()) {
			DialogUtils.showToast(this, getString(R.string.match_success));
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.recommend_list_commit_btn:
				if (!multiSelect) {
					submitRecommendation();
				} else {
					submitMultiRecommendation();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("userId");
			phone = bundle.getString("phone");
			mutualFriends = bundle.getParcelableArrayList("mutualFriends");
			multiSelect = bundle.getBoolean("is_multiselect");
		}
		
		ContactsList contactsList = ((MyApplication)getApplication()).getContactsList();
		if (contactsList != null) {
			contacts = contactsList.getContacts();
		}

		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.request_friends_recommend);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getBackButton().setOnClickListener(this);

		listView = (ListView)findViewById(R.id.recommend_listview);
		adapter = new RecommendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		commentInput = (EditText)findViewById(R.id.recommend_list_commit_txt);
		commitButton = (TextView)findViewById(R.id.recommend_list_commit_btn);
		recommendInfo = (TextView)findViewById(R.id.recommend_info);
		commentInput.setOnEditorActionListener(this);
		commitButton.setOnClickListener(this);
		
		// Single mode needs a userId to load middle friends; without one, no request is made.
		// Multi mode always requests.
		if (!multiSelect) {
			if (!TextUtils.isEmpty(userId)) {
				MatchMiddleTask task = new MatchMiddleTask(this, userId);
				task.setListener(this);
				task.enableErrorDialog();
				task.execute();
			}
		} else {
			MatchReceiveFriendsTask task = new MatchReceiveFriendsTask(this, userId);
			task.setListener(this);
			task.enableErrorDialog();
			task.execute();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!multiSelect) {
				submitRecommendation();
			} else {
				submitMultiRecommendation();
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (displayFriends != null && displayFriends.size() > 0) {
			// In single mode, clicking another row clears the earlier selection, so at most one
			// friend stays selected. Clicking the same row again toggles it.
			if (!multiSelect && selectedPosition >= 0 && selectedPosition != position) {
				if (selectedFriend != null && selectedFriend.isSelected()) {
					FriendData friend = (FriendData)displayFriends.get(selectedPosition);
					friend.setSelected(false);
				}
			}

			// selectedFriend keeps the last clicked row even after it is deselected.
			// getSelectedFriendIds checks isSelected for this reason.
			if (position < displayFriends.size()) {
				FriendData friend = (FriendData)displayFriends.get(position);
				if (friend != null) {
					friend.setSelected(!friend.isSelected());
				}
				
				selectedPosition = position;
				selectedFriend = friend;
			}
		}

		adapter.setFriends(displayFriends);
		adapter.notifyDataSetChanged();
	}

}
