/*
 * List adapter that shows answers as rows with content, agree and disagree counts, an optional
 * floor label and a 32-pixel header image. It keeps its own answer list, which setAnswers refills,
 * and reuses recycled rows through an AnswerViewHolder stored in the view tag. Each bind attaches
 * fresh agree and disagree listeners that report votes by position to the listener set via
 * setVoteListener.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Answer;

import java.util.ArrayList;
import java.util.List;

public final class AnswerListAdapter extends BaseAdapter {
	private Context context = null;
	private List answers = null;
	/**
	 * Read directly by the agree and disagree listeners; while it is null, clicks send no vote.
	 */
	OnAnswerVoteListener voteListener = null;
	private ImageLoader imageLoader;

	public AnswerListAdapter(final Context context) {
		this.context = context;
		answers =  new ArrayList();
		imageLoader = new ImageLoader((Activity) this.context, 32, 32, 0);
	}
	
	public final void setVoteListener(final OnAnswerVoteListener listener) {
		this.voteListener = listener;
	}
	
	/**
	 * Copies the given items into the adapter's own list, replacing the old contents; it does not
	 * notify the list view, so callers refresh it themselves.
	 */
	public final void setAnswers(final List answers) {
		this.answers.clear();
		this.answers.addAll(answers);
	}
	
	public final int getCount() {
		return (answers != null ? answers.size() : 0);
	}

	/**
	 * Returns the position itself, not the answer.
	 */
	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}
	
	public final View getView(final int position, View view, final ViewGroup viewGroup) {
		final AnswerViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.answer_list_item, null);
			holder = new AnswerViewHolder(this);
			holder.labelView = (ImageView) view.findViewById(R.id.answer_label);
			holder.contentView = (TextView) view.findViewById(R.id.answer_content);
			holder.floorView = (TextView) view.findViewById(R.id.answer_floor);
			holder.agreeView = (TextView) view.findViewById(R.id.answer_agree);
			holder.disagreeView = (TextView) view.findViewById(R.id.answer_disagree);
			view.setTag(holder);
		} else {
			holder = (AnswerViewHolder) view.getTag();
		}
		if (answers != null && answers.size() > 0) {
			final Answer answer = (Answer) answers.get(position);
			if (answer != null) {
				holder.contentView.setText(answer.getReplyContent());
				holder.agreeView.setText(String.valueOf(answer.getAgreeCount()));
				holder.disagreeView.setText(String.valueOf(answer.getDisagreeCount()));
				// A floor of 0 or below hides the label but keeps its space, since INVISIBLE still
				// takes layout room.
				if (answer.getFloor() > 0) {
					holder.floorView.setVisibility(View.VISIBLE);
					holder.floorView.setText(context.getString(R.string.n_floor, new Object[]{answer.getFloor()}));
				} else {
					holder.floorView.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(answer.getHeaderImageUrl())) {
					final String imageUrl = answer.getHeaderImageUrl() + ImageUrls.getImageSuffix(32);
					imageLoader.display(imageUrl, holder.labelView);
				} else {
					holder.labelView.setImageResource(R.drawable.default_user_img);
				}
			}
		}
		// Set on every bind because a recycled row may now show a different position.
		holder.agreeView.setOnClickListener(new AgreeClickListener(this, position));
		holder.disagreeView.setOnClickListener(new DisagreeClickListener(this, position));
		return view;
	}
}
