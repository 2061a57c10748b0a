package com.apps.ixianren.loader;

import android.content.Context;

import com.apps.ixianren.home.PredestinationPage;
import com.apps.ixianren.listener.CardsEmptyListener;
import com.mitaro.apps.data.CardsInfo;
import com.mitaro.apps.request.FateFriendsTask;

import java.util.List;

/**
 * Loads card pages by page number. onCardsEmpty lets a caller trigger the next page.
 */
public final class CardsLoader extends BaseLoader implements CardsEmptyListener {
	protected List cards;
	protected int totalPages;
	protected int requestedPage;
	protected int loadedPage;
	protected int sortType = 1;
	protected PredestinationPage page;

	public CardsLoader(Context context, PredestinationPage page) {
		super(context);
		this.page = page;
	}

	private void loadPage(int page, int sortType) {
		if (!this.busy) {
			FateFriendsTask task = new FateFriendsTask(this.context, page, sortType);
			task.setListener(this);
			task.setShowProgress(false);
			task.enableNetworkCheck();
			task.enableAutoRelogin();
			task.enableErrorDialog();
			task.execute();
			this.currentTask = task;
			this.busy = true;
			// The requested page is recorded when the request is sent; loadedPage advances only
			// when a successful result arrives.
			this.requestedPage = page;
		}
	}

	@Override
	public final void load(int type) {
		// Type 1 (refresh) requests the first page; any other type the page after loadedPage.
		loadPage(type == 1 ? 1 : this.loadedPage + 1, this.sortType);
	}

	@Override
	public final void onResult(Object result) {
		super.onResult(result);
		this.busy = false;
		CardsInfo data = (CardsInfo) result;
		// Every result clears busy. A null or failed one changes nothing else: the listener is not
		// called.
		if ((data != null) && (data.isSuccess())) {
			if ((this.refreshing) && (this.page != null)) {
				this.page.clearCards();
			}
			this.totalPages = data.getTotalPages();
			// With zero pages, the invite view is shown and the method returns before the listener
			// is called.
			if (this.totalPages == 0) {
				if (this.page != null) {
					this.page.showInviteFriends();
				}
				return;
			}
			if (this.refreshing) {
				if (this.cards != null) {
					// The old list is cleared in place, so anyone holding the list from getCards
					// sees it empty.
					this.cards.clear();
				}
				this.cards = data.getCards();
			} else if (this.cards != null) {
				this.cards.addAll(data.getCards());
			} else {
				this.cards = data.getCards();
			}
			this.loadedPage = this.requestedPage;
			// With 3 pages in total, loadedPage 2 gives hasMore true and loadedPage 3 gives false.
			boolean hasMore = this.loadedPage < this.totalPages;
			setHasMore(hasMore);

			if (this.listener != null) {
				this.listener.onLoadStateChanged(data.isSuccess());
			}
		}
	}

	public final void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public final void reloadWithSortType(int sortType) {
		// refreshing is set before the request, so onResult replaces the cards instead of
		// appending. A reload is sent even while a page is loading; busy holds back only load more.
		this.refreshing = true;
		this.busy = false;
		this.sortType = sortType;
		loadPage(1, this.sortType);
		if (this.page != null) {
			this.page.showLoadMore();
		}
	}

	public final void reloadPage() {
		this.refreshing = true;
		this.busy = false;
		loadPage(1, this.sortType);
	}

	public final List getCards() {
		return this.cards;
	}

	@Override
	public final boolean onCardsEmpty() {
		// At or past the last page, the invite view is shown and false is returned; otherwise the
		// next page is requested.
		if (this.loadedPage >= this.totalPages) {
			if (this.page != null) {
				this.page.showInviteFriends();
			}
			return false;
		}
		loadMore();
		if (this.page != null) {
			this.page.showLoadMore();
		}
		return true;
	}
}
