/*
 * Inflates title_view into itself and hands out its back, title, share and add views for callers
 * to set up.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.julymobile.xianqiu.R;

public class TitleView extends RelativeLayout {
	protected ViewGroup root;
	protected Context context;
	
	public TitleView(Context ctx) {		
		this(ctx, null);		
	}
	
	public TitleView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// With attachToRoot true, inflate returns this view itself, so root is this.
		root = (ViewGroup)inflater.inflate(R.layout.title_view, this, true);
	}
	
	public final ImageView getBackButton() {
		// Each getter searches the tree on every call and returns null if the layout lacks the id.
		return (ImageView)this.root.findViewById(R.id.back_btn);
	}
	
	public final TextView getTitleText() {
		return (TextView)this.root.findViewById(R.id.title_txt);
	}
	
	public final TextView getShareButton() {
		return (TextView)this.root.findViewById(R.id.share_btn);
	}
	
	public final ImageView getAddButton() {
		return (ImageView)this.root.findViewById(R.id.add_btn);
	}
}
