/*
 * A card showing one user's nickname, mutual-friend count, age, height and photo, which can be
 * dragged once swipe is enabled. bindCard fills the inflated layout from a Card. onTouchEvent
 * moves the view with the finger after it passes the touch slop, and on release reports the view's
 * x position to the SwipeListener.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.listener.SwipeListener;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Card;

public class CardView extends FrameLayout {

	private Context context;

	private Card card;
	
	private float lastX;
	
	private float lastY;
	   
	private float downX;
	
	private float downY;
	
	protected GestureDetector gestureDetector;
	
	private SwipeListener swipeListener;
	
	private ImageLoader imageLoader;

	private boolean swipeEnabled = false;
	
	/**
	 * Scaled pixel distance a finger must move before a touch counts as a drag.
	 */
	private int touchSlop;

	private boolean dragging;

	View.OnClickListener clickListener;

	public CardView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}
	
	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	private void init() {
		inflate(context, R.layout.card, this);
		
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		this.gestureDetector = new GestureDetector(context, new CardGestureListener(this));
	}
	
	public String getCardId() {
		return card != null ? card.getUserId() : null;
	}
	
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	public void setSwipeListener(SwipeListener listener) {
		this.swipeListener = listener;
	}

	/**
	 * A null card leaves the child views as they were. setImageLoader must be called before
	 * binding a card with a non-empty image URL; ImageUrls.getResizeParam turns the width and
	 * height into a suffix on that URL.
	 */
	public void bindCard(final Card card, int  width, int  height) {
		this.card = card;
		
		if (this.card != null) {
			String nick = this.card.getNick();
			((TextView)this.findViewById(R.id.card_nickname)).setText(nick);
			
			String count = card.getMutualFriendCount();
			String text = this.context.getString(R.string.mutual_friend_ount, count);
			
			((TextView)this.findViewById(R.id.card_friend_count)).setText(text);
			
			String imageUrl = this.card.getHeaderImageUrl();
			
			ImageView imageView = (ImageView)this.findViewById(R.id.card_image);
            if (!TextUtils.isEmpty(imageUrl)) {
                this.imageLoader.display(imageUrl + ImageUrls.getResizeParam(width, height), imageView);
            }
            
            String ageText = context.getString(R.string.n_age, card.getAge());
            TextView ageView = (TextView) findViewById(R.id.card_age);
            ageView.setText(ageText);
            
            String heightText = context.getString(R.string.n_height, card.getHeight());
            TextView heightView = (TextView) findViewById(R.id.card_height);
            heightView.setText(heightText);
            
		}
	
	}
	

	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// With swipe disabled the method returns false, so this view gets no further events of the
		// gesture.
		if (this.swipeEnabled) {
		
			this.gestureDetector.onTouchEvent(event);
	
			// ACTION_MASK strips the pointer index bits so multi-touch actions still match.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
	
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				break;
	
			case MotionEvent.ACTION_UP:
	
				if (this.dragging) {
					this.dragging = false;
	
					if (this.swipeListener != null) {
						// report where the card was released
						this.swipeListener.onSwipeEnd((int) getX());
					}
	
				}
	
				break;
	
			case MotionEvent.ACTION_MOVE:
	
				if (!dragging) {
					
					float vX = event.getX() - this.downX;
					float   vY = event.getY() - this.downY;
	
					double distance = Math.sqrt(vX * vX + vY * vY);
					
					// Example: a move of 6 right and 8 down gives distance 10, which starts a drag
					// when the slop is below 10.
					if (distance > this.touchSlop) {
						this.dragging = true;
					}
					this.lastX = event.getX();
	
					this.lastY = event.getY();
				} else {
					// lastX is not updated while dragging. Event coordinates are relative to this
					// view, and shifting the view by the delta puts the finger back at local x
					// lastX. Example: getX 20, lastX 100 and event x 110 give setX(30).
					float  newX = getX() + event.getX() - this.lastX;
					float newY = getY() + event.getY() - this.lastY;
					
					setX(newX);
					setY(newY);
					
				}
	
				break;
	
			}
	
			// Consuming every event keeps MOVE and UP events coming to this view.
			return true;
		} else {
			return false;
		}
	
	}

	@Override
	public void setOnClickListener(View.OnClickListener cl) {
		// The listener is stored in the package-visible field, not passed to View's own click
		// handling.
		this.clickListener = cl;
	}
	
}
