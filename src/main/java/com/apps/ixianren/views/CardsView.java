/*
 * A stack that fills to maxVisible (3) CardViews from a list of Card items, taking items from the
 * front of the list. setCards fills the stack. onSwipeEnd animates the top card off-screen,
 * straightens the next card, and then tops the stack up from the list or tells the empty listener.
 * The last child is the top card, and new cards go in at index 0, underneath the others. Card
 * clicks are reported through the CardClickListener with the card's user id.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.listener.SwipeListener;
import com.apps.ixianren.listener.CardClickListener;
import com.apps.ixianren.listener.CardsEmptyListener;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Card;

import java.util.List;

public class CardsView extends FrameLayout implements View.OnClickListener, SwipeListener {
	
	private Context context;
	
	private List cards;
	
	private CardClickListener cardClickListener;
	
	private CardsEmptyListener emptyListener;
	
	private ImageLoader imageLoader;
	
	private int maxVisible;
	
	private float rotationAngle;
	
	private CardView[] cardViews;
	
	private int selectedIndex;
	
	private int pendingIndex;
	
	private boolean autoRefill;

	private boolean animating;
	
	public CardsView(Context context) {
		super(context);
		this.maxVisible = 3;
		// Tilt in degrees for the cards under the top one: index 1 gets minus this value, deeper
		// cards get plus it.
		this.rotationAngle = 7.5f;
		this.cardViews = new CardView[this.maxVisible];
		this.selectedIndex = 0;
		this.pendingIndex = -1;
		this.autoRefill = true;
		this.animating = false;
		
		this.context = context;
		this.init();
	}
	
	public CardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maxVisible = 3;
		this.rotationAngle = 7.5f;
		this.cardViews = new CardView[this.maxVisible];
		this.selectedIndex = 0;
		this.pendingIndex = -1;
		this.autoRefill = true;
		this.animating = false;
		
		this.context = context;
		this.init();
	}
	
	private void addCard(CardView card){
		// Inserting at index 0 places each new card under the existing ones.
		this.addView(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		card.setSwipeListener(this);
	}
	
	/**
	 * Index 0 is the top card: upright and the only swipeable one. Lower cards are tilted and
	 * cannot be swiped.
	 */
	private void applyStackTransform(CardView card, int index) {
		if (index == 0) {
			card.setRotation(0.0f);
			card.setSwipeEnabled(true);
		} else if (index == 1) {
			card.setRotation(-this.rotationAngle);
			card.setSwipeEnabled(false);
		} else {
			card.setRotation(this.rotationAngle);
			card.setSwipeEnabled(false);
		}
	}
	
	private void init() {
		// Both constructors need an Activity context, since init casts it. The loader is shared by
		// every card this view creates.
		this.imageLoader = new ImageLoader((Activity) this.context, 512, 512, 20);
	}

	/**
	 * Only meaningful after layout, since it starts from this view's current width.
	 */
	private int getCardWidth() {
		return this.getWidth() - (int) context.getResources().getDimension(R.dimen.card_margin_left) -
				(int) context.getResources().getDimension(R.dimen.card_margin_right);
	}
	
	private int  getCardHeight(){
		return this.getHeight() - (int) context.getResources().getDimension(R.dimen.card_margin_top) -
				(int) context.getResources().getDimension(R.dimen.card_margin_bottom);
	}
	
	private CardView createCard() {
		CardView card = new CardView(this.context);
		card.setImageLoader(this.imageLoader);
		card.setOnClickListener(this);
		return card;
	}

	public final void clear() {
		
		if (this.cards != null) {
			// This clears the very list the caller passed to setCards.
			this.cards.clear();
		}
		
		this.removeAllViews();
		
	}
	
	/**
	 * cardX is the released card's left x. A value of 0 or less counts as a left swipe.
	 */
	@Override
	public final void onSwipeEnd(int cardX) {
		
		Log.i("", "_____________________onScrollFinish");
		
		// getChildAt returns null for an out-of-range index, so with fewer than two children
		// secondCard or topCard is null.
		CardView topCard = (CardView) this.getChildAt(getChildCount()-1);
		CardView secondCard = (CardView) this.getChildAt(getChildCount()-2);
		
		if (secondCard != null) {
			// The next card can be swiped at once, before its rotation animation ends.
			secondCard.setSwipeEnabled(true);
		}
		
		boolean choiceLeft = cardX <= 0;
		
		if (topCard != null) {
			
			int screenWidth = MyApplication.getScreenWidth((Activity) context);
		
			TranslateAnimation translateAnimation = null;
			
			int multiplier = choiceLeft ? -1 : 1;
			
			// Example: screen width 720 with card left 40 and right 680. A left swipe moves the
			// card by -680 and a right swipe by 680, which clears the screen either way.
			int width = choiceLeft ? topCard.getRight() : screenWidth - topCard.getLeft();
			
			translateAnimation = new TranslateAnimation(0, width
					* multiplier, 1, 0);
				
			translateAnimation.setDuration(200L);
			
			translateAnimation.setFillAfter(true);
			
			translateAnimation.setAnimationListener(new CardAnimationListener(
					this, topCard, new CardRemoveAction(
							this, topCard)));
			
			topCard.setAnimation(translateAnimation);
			
			topCard.startAnimation(translateAnimation);
			
			// Leaves the stack now, so the next swipe and the count below see the cards that stay;
			// the animation still plays to its end.
			this.removeView(topCard);
			
		}
		
		if (secondCard !=null) {
			
			AnimationSet animationSet = new AnimationSet(true);
			float rotation = secondCard .getRotation();
			// Rotates from the card's current tilt to upright about its centre over 200 ms.
			RotateAnimation ra = new RotateAnimation(rotation, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			
			ra.setDuration(200L);
			ra.setFillAfter(true);
			animationSet.addAnimation(ra);
			animationSet.setInterpolator(new AccelerateInterpolator());
			animationSet.setFillAfter(true);
			animationSet.setAnimationListener(new CardAnimationListener(
					this, secondCard, new CardRotateAction(this, secondCard)));
			
			secondCard.startAnimation(animationSet);
			
		}
		
		// The swiped card is no longer a child, so a full stack gets a replacement. A newly added
		// card gets index count+1, so it is never swipeable at first.
		int count =getChildCount();
		
		if (count < this.maxVisible) {
			
			if (this.cards != null && this.cards.size() > 0) {
				
				CardView card = createCard();
				
				count = count + 1;
				this.applyStackTransform(card, count);
				
				addCard(card);
				// The item is bound after addCard and then removed from the caller's list.
				card.bindCard((Card) cards.get(0), getCardWidth(), getCardHeight());
				
				this.cards.remove(0);
				
			} else if (this.emptyListener != null) {
				
				// With the list null or empty the empty listener is told, and this repeats on
				// later swipes while the stack stays short.
				this.emptyListener.onCardsEmpty();
				
			}
		}
	}

	public final void setEmptyListener(CardsEmptyListener listener) {
		this.emptyListener = listener;
	}
	
	public final void setCardClickListener(CardClickListener listener) {
		this.cardClickListener = listener;
	}
	
	/**
	 * Keeps the list and removes every item it shows. Example: no children and 5 items add 3 cards
	 * and leave 2 items in the list.
	 */
	public final void setCards(List cards) {
		
		this.cards = cards;
		
		int index = this.getChildCount();
		
		// Nothing is added when the stack is already full or the list is null or empty.
		if (index < this.maxVisible && cards != null && cards.size() > 0) {
			
			int size = cards.size();
			int cardsAdded = 0;
			
			while (index < this.maxVisible) {
				CardView card = this.createCard();
				this.applyStackTransform(card, index);
				
				this.addCard(card);
				
				card.bindCard((Card) cards.get(0), this.getCardWidth(), this.getCardHeight());
				
				cards.remove(0);
				
				index++;
				cardsAdded++;
				// Stops early when the list had fewer items than free slots.
				if(cardsAdded >= size) {
					return;
				}
			}
		}
		
	}
	
	public void onClick(View view) {
		// The reported id is null for a card that has no bound Card.
		if (((view instanceof CardView)) && (this.cardClickListener != null))
			this.cardClickListener.onCardClick(((CardView) view).getCardId());
	}
}
