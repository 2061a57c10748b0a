/*
 * Shows a deck of user cards filtered by gender, loaded through a CardsLoader that calls back into
 * this page. The starting filter is the opposite of the user's own gender, read from the stored
 * user info. The sex button cycles the filter, clears the deck and reloads with the new value.
 * When the deck runs out, the page either asks the loader for more and shows the load-more view
 * or, with nothing left, shows the invite-friends view. Tapping a card opens that user's profile.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.listener.CardClickListener;
import com.apps.ixianren.listener.CardsEmptyListener;
import com.apps.ixianren.loader.CardsLoader;
import com.apps.ixianren.loader.LoadListener;
import com.apps.ixianren.views.CardsView;
import com.apps.ixianren.views.InvitePopup;
import com.julymobile.xianqiu.R;

import java.util.List;

public final class PredestinationPage extends Page implements OnClickListener,
		LoadListener, CardsEmptyListener, CardClickListener {
	private CardsView cardsView;
	private ImageView sexButton;
	private View loadMoreView;
	private View inviteFriendsView;
	private View inviteButton;

	private CardsLoader cardsLoader;
	/**
	 * 1 when the stored gender equals "女", otherwise 0, so any other value, or a null one, counts
	 * as 0.
	 */
	private int userSex;
	/**
	 * 0 or 1 picks one gender and 2 picks all; the same value is handed to the loader as its sort
	 * type.
	 */
	private int genderFilter;

	public PredestinationPage(Activity parent) {
		super(parent);

		if ("女".equals(((MyApplication) activity.getApplication()).getUserInfo()
				.getGender())) {
			userSex = 1;
		} else {
			userSex = 0;
		}
		// Show the opposite sex by default
		if (userSex == 0) {
			genderFilter = 1;
		} else {
			genderFilter = 0;
		}
		cardsLoader = new CardsLoader(activity, this);
		cardsLoader.setListener(this);
		cardsLoader.setSortType(genderFilter);

		ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.predestination, null);
		setRoot(rootView);

		cardsView = (CardsView) rootView.findViewById(R.id.cards_view);
		cardsView.setCardClickListener(this);
		cardsView.setEmptyListener(this);

		sexButton = (ImageView) rootView.findViewById(R.id.sex_button);
		sexButton.setOnClickListener(this);
		if (genderFilter == 0) {
			sexButton.setImageResource(R.drawable.male_acitve);
		} else if (genderFilter == 1) {
			sexButton.setImageResource(R.drawable.female_active);
		} else {
			sexButton.setImageResource(R.drawable.allgender_active);
		}

		loadMoreView = rootView.findViewById(R.id.load_more_c);
		inviteFriendsView = rootView
				.findViewById(R.id.invite_friends_c);
		inviteButton = rootView.findViewById(R.id.invite_friends_btn);
		inviteButton.setOnClickListener(this);

		// Loading starts only after cardsView and its listeners are set, since onLoadStateChanged
		// writes into cardsView.
		cardsLoader.reloadPage();
	}

	public void clearCards() {
		if (cardsView != null) {
			cardsView.clear();
		}
	}

	@Override
	public void onCardClick(String userId) {
		Navigator.openUserProfile(activity, userId, false);
	}

	@Override
	public void onLoadStateChanged(boolean success) {
		// The success flag is not read: any non-null card list held by the loader is pushed to the
		// view, whether or not this load succeeded.
		List cards = cardsLoader.getCards();
		if (cards != null) {
			cardsView.setCards(cards);
		}
	}

	public void showLoadMore() {
		loadMoreView.setVisibility(View.VISIBLE);
		inviteFriendsView.setVisibility(View.GONE);
	}

	public void showInviteFriends() {
		loadMoreView.setVisibility(View.GONE);
		inviteFriendsView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCardsEmpty() {
		if (cardsLoader != null) {
			if (cardsLoader.getHasMore()) {
				cardsLoader.loadMore();
				showLoadMore();
			} else {
				showInviteFriends();
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// Traced through the branches, a male user (userSex 0) cycles 1, 0, 2, 1 and a female user
		// cycles 0, 1, 2, 0, so each cycle runs opposite sex, same sex, then all.
		if (view == sexButton) {
			// Cycle the filter through 0 (male), 1 (female) and 2 (all)
			if (genderFilter == 2) {
				if (userSex == 0) {
					genderFilter = 1;
					sexButton.setImageResource(R.drawable.female_active);
				} else {
					genderFilter = 0;
					sexButton.setImageResource(R.drawable.male_acitve);
				}
			} else if (genderFilter == 0) {
				if (userSex != 0) {
					genderFilter = 1;
					sexButton.setImageResource(R.drawable.female_active);
				} else {
					genderFilter = 2;
					sexButton.setImageResource(R.drawable.allgender_active);
				}
			} else {
				if (userSex == 0) {
					genderFilter = 0;
					sexButton.setImageResource(R.drawable.male_acitve);
				} else {
					genderFilter = 2;
					sexButton.setImageResource(R.drawable.allgender_active);
				}
			}
			// Old cards are cleared before the reload so cards from the previous filter do not
			// stay in the deck.
			cardsView.clear();
			cardsLoader.reloadWithSortType(genderFilter);
		}
		if (view == inviteButton) {
			new InvitePopup(activity, null, null, false, false, null).showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
