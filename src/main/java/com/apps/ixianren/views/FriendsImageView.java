/*
 * Inflates friends_image_view and keeps its scroller. setFriends builds a new FriendGridAdapter
 * for each list, and showLeftMode picks the visible icon group.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.ixianren.adapter.FriendGridAdapter;
import com.julymobile.xianqiu.R;

import java.util.List;

/**
 * Horizontal friends scroller with left and right icon-and-text pairs. mode decides which side
 * setTitle and setNetworkIcon change.
 */
public class FriendsImageView extends RelativeLayout {
	
	private Context context;
	
	private MyHorizontalScrollView scrollView;
	
	/**
	 * 0 by default, and showLeftMode sets it to 0 again. In mode 0, setTitle writes the right text
	 * and setNetworkIcon sets the left icon.
	 */
	private int mode;
	
	public FriendsImageView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	public FriendsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	private void init() {
		inflate(context, R.layout.friends_image_view, this);
		scrollView = (MyHorizontalScrollView) findViewById(R.id.fiv_scrollview);
		// Not focusable, so the scroller does not take focus.
		scrollView.setFocusable(false);
		
	}

	public void showLeftMode() {
        this.mode = 0;
        
        // mode was just set to 0, so only the first branch runs here: the left group shows and the
        // right group is removed from layout.
        if (this.mode == 0) {
            this.findViewById(R.id.left_icon_mode).setVisibility(View.VISIBLE);
            this.findViewById(R.id.right_icon_mode).setVisibility(View.GONE);
        } else if (this.mode == 1) {
        	this.findViewById(R.id.left_icon_mode).setVisibility(View.GONE);
            this.findViewById(R.id.right_icon_mode).setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * titleRes is a string resource id. mode defaults to 0, which writes the right-hand text.
	 */
	public void setTitle(int titleRes) {
	     if (this.mode == 0){
	            ((TextView)this.findViewById(R.id.fiv_right_text)).setText(titleRes);
	        } else {
	            ((TextView)this.findViewById(R.id.fiv_left_text)).setText(titleRes);
	        }
		
	}
	
	public void setFriends(List friends) {
		if(scrollView != null) {
			FriendGridAdapter   adapter = new FriendGridAdapter(this.context, friends);
			
			scrollView.setAdapter(adapter);
			
        }
		
	}
	
	public void setNetworkIcon() {
		
		// In mode 0 the network icon goes on the left icon, the opposite side from setTitle's
		// text.
		if (mode == 0) {
			((ImageView)this.findViewById(R.id.fiv_left_icon)).setImageResource(R.drawable.ico_network);
		} else {
			((ImageView)this.findViewById(R.id.fiv_right_icon)).setImageResource(R.drawable.ico_network);
		}
	}
	
}
