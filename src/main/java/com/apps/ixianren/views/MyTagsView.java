/*
 * Wraps a TagsView inflated from my_tagsview and serves as its vote and long-press listener.
 * onChoice saves the position and keyword and starts a TagTask with this view as its listener.
 * onResult copies the returned agree and disagree counts onto the tag shown at that position, lays
 * the tags out again and informs the TagPositionListener. The other public methods pass straight
 * through to the TagsView.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.apps.ixianren.common.AppUtils;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RateTagListener;
import com.mitaro.apps.request.TagTask;

import java.util.ArrayList;
import java.util.List;

public class MyTagsView extends LinearLayout implements OnTagChoiceListener, OnTagVoteListener, OnTagLongPressListener, RateTagListener {
	private ViewGroup root;
	private Context context;
	private TagsView tagsView;
	private TagSelectListener tagSelectListener;
	private TagPositionListener changeListener;
	private ArrayList tags = new ArrayList();
	/**
	 * Index into tagsView.getTags() saved by onChoice for onResult; a later onChoice before the
	 * result arrives replaces it.
	 */
	private int position;
	private String keyword;
	
	public MyTagsView(Context ctx) {
		this(ctx, null);
	}
	
	public MyTagsView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		this.root = (ViewGroup)inflater.inflate(R.layout.my_tagsview, this, true);
		this.tagsView = (TagsView)this.root.findViewById(R.id.tagsview);
		this.tagsView.setClickListener(this);
		this.tagsView.setLongClickListener(this);
	}
	
	@Override
	public final void onVote(Tag tag, int position, boolean darkMode) {
		// In dark mode the tag goes straight to the listener; otherwise a TagDialog opens with this
		// view as its listener.
		if (darkMode) {
			if (this.tagSelectListener != null) {
				this.tagSelectListener.onTagSelected(tag);
			}
		} else {
			TagDialog dlg = new TagDialog(this.context, tag, position);
			dlg.setListener(this);
			dlg.show();
		}	
	}
	
	@Override
	public final void onChoice(Tag tag, String keyword, int position) {
		// Stored before the null check, so even a null tag updates position and keyword.
		this.position = position;
		this.keyword = keyword;		
		if (tag != null) {
			TagTask task = new TagTask(this.context, tag.getTagId(), keyword);
			task.setListener(this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute((Object[])null);
		}	
	}
	
	@Override
	public final void onLongPress(Tag tag, boolean darkMode) {
		// Long presses are ignored in dark mode.
		if (darkMode) {			
			return;
		}
		if (tag != null) {
			// Reports the tag id through AppUtils.showMessage; a null tag does nothing.
			AppUtils.showMessage(context, tag.getTagId(), "1");
		}
	}

	@Override
	public final void onResult(Result result) {
		if (result != null) {
			if (result.isSuccess()) {
				// A successful result must itself be a Tag, or this cast throws.
				Tag updated = (Tag)result;
				// Updates the object the TagsView already holds, found by the saved position,
				// rather than the returned one, so layoutTags redraws with the new counts.
				Tag shown = (Tag)this.tagsView.getTags().get(this.position);
				shown.setAgreeCount(updated.getAgreeCount());
				shown.setDisagreeCount(updated.getDisagreeCount());
				this.tagsView.layoutTags();
				if (this.changeListener != null) {
					this.changeListener.onTagSelectedAt(updated, this.position);
				}
			}
		}
	}
	
	public final void setTagSelectListener(TagSelectListener l) {
		this.tagSelectListener = l;
	}
	
	public final void setChangeListener(TagPositionListener l) {
		this.changeListener = l;
	}
	
	public final void setMaxWidth(int width) {
		this.tagsView.setMaxWidth(width);
	}
	
	public final void clearTags() {
		this.tagsView.clearTags();
	}
	
	public final void addTags(List tags) {		
		this.tagsView.addTags(tags);		
	}

	/**
	 * Tags added with addTags do not appear until refresh or another layoutTags call.
	 */
	public final void refresh() {
		this.tagsView.layoutTags();
	}
	
	public final void enableDarkMode() {
		this.tagsView.enableDarkMode();
	}
	
	public final List getTags() {
		return this.tagsView.getTags();
	}
	
	/**
	 * Caps the TagsView at three rows from its next layout on.
	 */
	public final void setMaxRows() {
		this.tagsView.setMaxRows();		
	}
}
