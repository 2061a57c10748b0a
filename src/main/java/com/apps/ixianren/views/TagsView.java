/*
 * Lays out a list of Tag items as colored chips that flow left to right and wrap into rows, using
 * RelativeLayout rules between views whose ids run 1, 2, 3 in list order. addTags and clearTags
 * only change the list. layoutTags rebuilds every child from it, estimating each chip's width from
 * its title and agree count to decide when to start a new row, and gives each chip click and
 * long-click listeners holding the tag and its list index.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TagsView extends RelativeLayout {
	/**
	 * Both arrays hold 14 entries and are paired by index: the color key at position i selects the
	 * background drawable at position i.
	 */
	private static final String[] TAG_COLORS = { "3f7af1", "5a5aa2", "1ca442", "f55f5f", "0db6f5", "f0a728", "cb620d", "542437", "556270", "0b486b", "3b8686", "4ecdc4", "e08e79", "5586ba" };
	private static final Integer[] TAG_DRAWABLES = { R.drawable.tag_item_bg_0, R.drawable.tag_item_bg_1, R.drawable.tag_item_bg_2, 
		R.drawable.tag_item_bg_3, R.drawable.tag_item_bg_4, R.drawable.tag_item_bg_5, R.drawable.tag_item_bg_6,
		R.drawable.tag_item_bg_7, R.drawable.tag_item_bg_8, R.drawable.tag_item_bg_9, R.drawable.tag_item_bg_10,
		R.drawable.tag_item_bg_11, R.drawable.tag_item_bg_12, R.drawable.tag_item_bg_13 };
	/**
	 * Static and refilled by every constructor with the same keys and values.
	 */
	private static HashMap colorMap = new HashMap();	
	private int maxWidth;
	private Display display;
	private LayoutInflater inflater;
	private ViewTreeObserver treeObserver;
	private int fontSize;
	private int itemHeight;
	private Context context;
	private List tags = new ArrayList();
	private boolean limited = false;
	private int maxRows = -1;
	OnTagVoteListener clickListener;
	OnTagLongPressListener longClickListener;
	boolean darkMode = false;
	
	public TagsView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		init(ctx);
		initColorMap();
	}
	
	public TagsView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx);
		initColorMap();
	}
	
	private void init(Context ctx) {
		this.context = ctx;
		this.fontSize = (int)ctx.getResources().getDimension(R.dimen.tag_txt_font_size);
		this.itemHeight = (int)ctx.getResources().getDimension(R.dimen.tag_item_height);
		this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);		
		this.display = wm.getDefaultDisplay();
		this.treeObserver = getViewTreeObserver();
	}
	
	public final void setMaxRows() {
		this.maxRows = 3;
	}
	
	/**
	 * Must be set before layoutTags, which compares each row's running width against it.
	 */
	public final void setMaxWidth(int width) {
		this.maxWidth = width;
	}

    public final void setClickListener(OnTagVoteListener l) {
        this.clickListener = l;
    }
    
    public final void setLongClickListener(OnTagLongPressListener l) {
        this.longClickListener = l;
    }
    
    public final void addTags(List tags) {
    	this.tags.addAll(tags);
    }
    
    public final void enableDarkMode() {
    	this.darkMode = true;
    }
	
	public final void layoutTags() {	
		this.removeAllViews();		
		// addRowId is the id of the first chip in the current row; a new row goes below it, and
		// later chips in the row align to its top.
		int addRowId = 1;
		// id stays equal to index + 1, so RIGHT_OF id - 1 names the chip added just before.
		int id = 1;		
		int index = 0;
		float viewWidth = getPaddingLeft() + getPaddingRight(); 
		int row = 1;
		Iterator it = this.tags.iterator();
		while (it.hasNext()) {			
			Tag tag = (Tag)it.next();
			View v = this.inflater.inflate(R.layout.tag_item_view, null);
			v.setId(id);
			int vpl = v.getPaddingLeft() + v.getPaddingRight();
			if (!TextUtils.isEmpty(tag.getColor())) {
				if (colorMap.get(tag.getColor()) != null) {
					v.setBackgroundResource(((Integer)colorMap.get(tag.getColor())).intValue());
					// The chosen drawable resource id is also recorded on the tag through
					// setPosition.
					tag.setPosition(((Integer)colorMap.get(tag.getColor()))
							.intValue());
				} else {
					v.setBackgroundResource(R.drawable.tag_item_bg_0);
					tag.setPosition(R.drawable.tag_item_bg_0);
				}
			} else {
				if (!this.darkMode) {
					v.setBackgroundResource(R.drawable.tag_item_bg_0);
					tag.setPosition(R.drawable.tag_item_bg_0);
				} else {
					// A dark-mode tag without a color gets a gray background, and its position is
					// left as it was.
					v.setBackgroundResource(R.drawable.tag_darkgray_bg);
				}				
			}
			TextView txt = (TextView)v.findViewById(R.id.tag_content);
			txt.setText(tag.getTagTitle());
			txt.setPadding(10, 10, 10, 10);
			v.setOnClickListener(new TagClickListener(this, tag, index));
			v.setOnLongClickListener(new TagLongClickListener(this, tag, index));			
			// approximately
			float textWidth = txt.getPaint().measureText(tag.getTagTitle()) + 20 + vpl + this.fontSize / 2;
			TextView agreeCountTxt = (TextView)v.findViewById(R.id.agree_count);
			String agreeCount = "";
			if (tag.getAgreeCount() < 1000) {
				agreeCount = String.valueOf(tag.getAgreeCount());
			} else {
				agreeCount = "999+";
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)agreeCountTxt.getLayoutParams();
			lp.height = this.itemHeight;
			// Under 10, the badge is made square, itemHeight by itemHeight.
			if (tag.getAgreeCount() < 10) {
				agreeCountTxt.setBackgroundResource(R.drawable.tag_white_round_rect_bg);
				lp.width = this.itemHeight;				
			} else {
				agreeCountTxt.setBackgroundResource(R.drawable.tag_white_round_bg);
			}
			agreeCountTxt.setLayoutParams(lp);
			// A zero count hides the badge and adds nothing to the width estimate.
			if (tag.getAgreeCount() == 0) {
				agreeCountTxt.setVisibility(View.GONE);
			} else {
				agreeCountTxt.setVisibility(View.VISIBLE);
				agreeCountTxt.setText(agreeCount);
				if (tag.getAgreeCount() < 10) {
					agreeCountTxt.setPadding(10, 10, 10, 10);
					textWidth += agreeCountTxt.getPaint().measureText(agreeCount) + 20 + vpl + this.fontSize;
				} else {
					agreeCountTxt.setPadding(20, 10, 20, 10);
					textWidth += agreeCountTxt.getPaint().measureText(agreeCount) + 40 + vpl + this.fontSize;					
				}				
			}
			RelativeLayout.LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			vp.setMargins(0, 0, 0, 0);
			// Example with zero padding, maxWidth 300 and chips 120 wide: the first chip ends at
			// 120 and the second at 250 after its 10-pixel margin; for the third, 250 + 120 + 5 is
			// 375, at least 300, so it starts row 2 below chip 1.
			if (this.maxWidth <= viewWidth + textWidth + 5) {
				vp.addRule(BELOW, addRowId);
				vp.topMargin = 10;
				viewWidth = getPaddingLeft() + getPaddingRight();
				row++;
				if ((this.maxRows > 0 && row > this.maxRows)) {
					// With a limit of 3, the chip that would start row 4 and every chip after it
					// are not added.
					break;
				}
				addRowId = id;
			} else {
				vp.addRule(ALIGN_TOP, addRowId);
				vp.addRule(RIGHT_OF, id - 1);
				if (id > 1) {
					vp.leftMargin = 10;
					viewWidth += 10;
				}
			}
			viewWidth += textWidth;		
			addView(v, vp);
			index++;
			id++;
		}
	}	
	
	private static void initColorMap() {
		for (int i = 0; i < TAG_COLORS.length; i++) {
			colorMap.put(TAG_COLORS[i], TAG_DRAWABLES[i]);
		}
	}
	
	public final void clearTags() {
		this.tags.clear();
	}
	
	public final List getTags() {
		return this.tags;
	}
}
