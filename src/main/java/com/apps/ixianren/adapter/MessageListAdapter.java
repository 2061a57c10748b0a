/*
 * Renders rows from a message loader under an optional friends header, with three layouts picked
 * by message type. Type 1 is a two-user card with a help button and remaining time, type 2 is a
 * single-profile card chosen by the middle display value, and any other type is a getSUser profile
 * card beside the getMUser user. Type 1 avatars are clickable and carry a user id in their tag,
 * and the help button carries its Message. onClick opens a profile or a recommend dialog, and the
 * dialog reports back through onDone, which redraws the list.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.listener.DoneListener;
import com.apps.ixianren.loader.MessageLoader;
import com.apps.ixianren.recommend.RecommendDialog;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.FriendsImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.FriendData;
import com.mitaro.apps.data.Message;

import java.util.List;

public final class MessageListAdapter extends BaseHeaderAdapter implements  View.OnClickListener,DoneListener{

	MessageLoader messageData;
	private ImageLoader imageLoader;
	public MessageListAdapter(Context context, FriendsImageView headView,
			MessageLoader messageData) {
		super(context, headView);
		this.messageData = messageData;
		// A separate loader for 100 by 100 avatars; the Activity cast means the context must be an
		// Activity.
		this.imageLoader = new ImageLoader((Activity) context, 100, 100, 10);
	}

	@Override
	public int getItemCount() {
		// The count comes from getMessageCount, not the comment list size, so createItemView
		// checks each position against the list and returns null past its end.
		if (this.messageData == null) {
			return 0;
		} else {

			return messageData.getMessageCount();
		}
	}

	@Override
	public View createItemView(int position, ViewGroup container) {
		ViewGroup view = null;
		if(messageData!=null && messageData.getCommentList()!=null){
			List commentList = messageData.getCommentList();
			if(commentList!=null && commentList.size()>position){
				Message message=(Message)commentList.get(position);
				if(message.getType() == 1){
					// Inflating with the parent but attachToRoot false gives the row the parent's
					// layout params without adding it to the parent.
					view = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.message_item3, container,false);
					if(message!=null){
						if(message.getSUser()!=null){
							String head=message.getSUser().getHeadUrl();
							if (!TextUtils.isEmpty(head)) {
								CircleImageView headImg = (CircleImageView) view
										.findViewById(R.id.user1_head_img);

								imageLoader.display(head
										+ ImageUrls.getImageSuffix(100), headImg);
								// The user id in the tag is what onClick passes to the profile
								// screen.
								headImg.setTag(message.getSUser().getUserId());
								headImg.setOnClickListener(this);
							}
							// Nicknames are set even when the avatar URL is empty, so the name
							// shows without a picture.
							TextView nickView = (TextView)view.findViewById(R.id.user1_nickname);
							nickView.setText(message.getSUser().getNickname());
						}
						if(message.getAUser()!=null){
							String head=message.getAUser().getHeadUrl();
							if (!TextUtils.isEmpty(head)) {
								CircleImageView headImg = (CircleImageView) view
										.findViewById(R.id.user2_head_img);

								imageLoader.display(head
										+ ImageUrls.getImageSuffix(100), headImg);
								headImg.setTag(message.getAUser().getUserId());
								headImg.setOnClickListener(this);
							}
							TextView nickView = (TextView)view.findViewById(R.id.user2_nickname);
							nickView.setText(message.getAUser().getNickname());
						}
						// Expiry is judged from the same message time that feeds the countdown
						// text.
						String left_time = AppUtils.formatRemainingTime(message.getTime());
						boolean isExpired = AppUtils.isExpired(message.getTime());
						TextView leftTime = (TextView)view.findViewById(R.id.left_time);
						leftTime.setText(left_time);
						TextView description = (TextView)view.findViewById(R.id.description);
						description.setText(message.getSendMessage());
						
						// The listener and tag are set before the state branch, so even a disabled
						// button carries its message.
						TextView helpPullBtn = (TextView)view.findViewById(R.id.help_pull_btn);
						helpPullBtn.setOnClickListener(this);
						helpPullBtn.setTag(message);
						// Middle state 0 keeps the button live: enabled with a brown background
						// until expiry, then gray and disabled. Any other state shows the pulled
						// text, gray and disabled, with the countdown hidden.
						if(message.getMiddleState()==0){
							helpPullBtn.setText(R.string.help_pull);
							leftTime.setVisibility(View.VISIBLE);
							if(!isExpired){
								helpPullBtn.setEnabled(true);
								helpPullBtn.setBackgroundResource(R.drawable.btn_brown_bg);
							}else{
								helpPullBtn.setEnabled(false);		
								helpPullBtn.setBackgroundResource(R.drawable.btn_gray_bg);
							}
						}else{//all pulled
							helpPullBtn.setEnabled(false);
							helpPullBtn.setText(R.string.pulled);
							helpPullBtn.setBackgroundResource(R.drawable.btn_gray_bg);
							leftTime.setVisibility(View.INVISIBLE);
						}
					}
				}else if(message.getType() == 2){
					view = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.message_item1, container,false);
					if(message!=null){
						String timeStr = AppUtils.formatTimeAgo(message.getTime());
						TextView passed_time = (TextView)view.findViewById(R.id.passed_time);
						passed_time.setText(timeStr);
						
						FriendData friendData;
						// A middle display of "s" picks the getSUser profile, and any other value,
						// including null, picks getAUser; putting the literal first keeps a null
						// display from throwing.
						if("s".equals(message.getMiddleDisplay())){
							friendData = message.getSUser();
						}else{
							friendData = message.getAUser();
						}
						
						if(friendData!=null){
							String head=friendData.getHeadUrl();
							if (!TextUtils.isEmpty(head)) {
								CircleImageView headImg = (CircleImageView) view
										.findViewById(R.id.user1_head_img);

								imageLoader.display(head
										+ ImageUrls.getImageSuffix(100), headImg);
							}
							TextView nickView = (TextView)view.findViewById(R.id.user1_nickname);
							nickView.setText(friendData.getNickname());
							String age = context.getString(R.string.n_age, friendData.getAge());
							TextView ageView =(TextView)view.findViewById(R.id.age);
							ageView.setText(age);
							String height = context.getString(R.string.n_height, friendData.getHeight());
							((TextView)view.findViewById(R.id.height)).setText(height);
							((TextView)view.findViewById(R.id.tag_count)).setText(friendData.getTagCount());//tag_count
							((TextView)view.findViewById(R.id.tucao_count)).setText(friendData.getTucaoCount());
						}
						TextView description = (TextView)view.findViewById(R.id.description);
						description.setText(message.getMiddleMessage());
						// The bottom slot shows getMUser without a click listener, unlike the type
						// 1 avatars.
						if(message.getMUser()!=null){
							String head=message.getMUser().getHeadUrl();
							if (!TextUtils.isEmpty(head)) {
								CircleImageView headImg = (CircleImageView) view
										.findViewById(R.id.user2_head_img);

								imageLoader.display(head
										+ ImageUrls.getImageSuffix(100), headImg);
							}
							TextView nickView = (TextView)view.findViewById(R.id.user2_nickname);
							nickView.setText(message.getMUser().getNickname());
						}
					}
				}else{
					// Other types reuse the type 2 layout but always fill the top slot from
					// getSUser.
					view = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.message_item1, container,false);
					if(message!=null){
						String timeStr = AppUtils.formatTimeAgo(message.getTime());
						TextView passed_time = (TextView)view.findViewById(R.id.passed_time);
						passed_time.setText(timeStr);
						//set suser info
						if(message.getSUser()!=null){
							String head=message.getSUser().getHeadUrl();
							if (!TextUtils.isEmpty(head)) {
								CircleImageView headImg = (CircleImageView) view
										.findViewById(R.id.user1_head_img);

								imageLoader.display(head
										+ ImageUrls.getImageSuffix(100), headImg);
							}
							TextView nickView = (TextView)view.findViewById(R.id.user1_nickname);
							nickView.setText(message.getSUser().getNickname());
							String age = context.getString(R.string.n_age,message.getSUser().getAge());
							TextView ageView =(TextView)view.findViewById(R.id.age);
							ageView.setText(age);
							String height = context.getString(R.string.n_height, message.getSUser().getHeight());
							((TextView)view.findViewById(R.id.height)).setText(height);
							((TextView)view.findViewById(R.id.tag_count)).setText(message.getSUser().getTagCount());//tag_count
							((TextView)view.findViewById(R.id.tucao_count)).setText(message.getSUser().getTucaoCount());
						}
						//set muser info
						if(message.getMUser()!=null){
							String head=message.getMUser().getHeadUrl();
							 if (!TextUtils.isEmpty(head)) {
							 CircleImageView headImg = (CircleImageView)
							 view.findViewById(R.id.user2_head_img);
							 
							 imageLoader.display(head + ImageUrls.getImageSuffix(100), headImg); 
							 }
							TextView nickView = (TextView)view.findViewById(R.id.user2_nickname);
							nickView.setText(message.getMUser().getNickname());
							
						}
						
						TextView description = (TextView)view.findViewById(R.id.description);
						description.setText(message.getMiddleMessage());
					}
				}
			}
		
		}
		return view;
	}

	@Override
	public void onDone() {
		// Called back by the recommend dialog; redrawing rebuilds every row from the loader, so
		// button states follow whatever the loader now holds.
		this.notifyDataSetChanged();		
	}

	@Override
	public void onClick(View v) {
		// Avatars are told apart by class and read a user id from the tag; the help button is
		// matched by id and reads its Message.
		if(v instanceof CircleImageView){
			Navigator.openUserProfile(context, (String)v.getTag(), false);
		}else if(v.getId()==R.id.help_pull_btn){
			Message msg = (Message)v.getTag();
			// A message without an id opens no dialog.
			if(msg!=null && !TextUtils.isEmpty(msg.getMessageId())){//show recommend dialog
				// A missing S or A user leaves its name or avatar out, as the row does.
				FriendData sUser = msg.getSUser(), aUser = msg.getAUser();
				// The adapter passes itself as the listener so the dialog can trigger onDone.
				RecommendDialog recDialog = new RecommendDialog(this.context, msg, sUser != null ? sUser.getNickname() : "", sUser != null ? sUser.getHeadUrl() : null, aUser != null ? aUser.getHeadUrl() : null, this);
				recDialog.show();
			}
		}

	}
}
