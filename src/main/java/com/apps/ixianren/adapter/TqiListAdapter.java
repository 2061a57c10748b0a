/*
 * Builds each row from a DynamicLoader under an optional friends header. A row holds a top line
 * with avatar, nickname and elapsed time, then a tag block from the first tag, a question list,
 * and an image grid sized to its rows. Each block is hidden when its data is missing or empty.
 * Every row is freshly inflated and its grid gets a new ImageAdapter, so the gridView and
 * gridAdapter fields only hold those of the most recently built row.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.loader.DynamicLoader;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.FriendsImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.TQIData;
import com.mitaro.apps.data.Tag;

import java.util.List;

public final class TqiListAdapter extends BaseHeaderAdapter {

	DynamicLoader tqiData;
	ImageAdapter gridAdapter;
	GridView gridView;
	public TqiListAdapter(Context context, FriendsImageView headView,
			DynamicLoader tqiData) {
		super(context, headView);
		this.tqiData = tqiData;
	}
    private void addQuestions(TQIData item,ViewGroup question_c){
    	// The container is shown first, then hidden if there is no data, no questions, or a
    	// question with an empty title.
    	question_c.setVisibility(View.VISIBLE);
    	
    	if(item==null || item.getQuestions()==null){
    		question_c.setVisibility(View.GONE);
    		return;
    	}
    	List questions = item.getQuestions().getItems();
    	if(questions!=null && questions.size()>0){
    		for(int i=0;i<questions.size();i++){
    			// The first question without a title hides the whole container and stops the loop,
    			// but rows already added stay inside the hidden container.
    			if(TextUtils.isEmpty(((Question)questions.get(i)).getQuestionTitle())){
    				question_c.setVisibility(View.GONE);
    				break;
    			}
    			// Inflating with a null parent drops the layout's root params, which is why
    			// addView supplies full width and wrapped height.
    			ViewGroup qs_c = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.tqi_question_item, null);
    			((TextView)qs_c.findViewById(R.id.tqi_question_title)).setText(((Question)questions.get(i)).getQuestionTitle());
    			((TextView)qs_c.findViewById(R.id.tqi_question_answer_count)).setText(String.valueOf(((Question)questions.get(i)).getAnswerCount()));
    			if(!TextUtils.isEmpty(((Question)questions.get(i)).getAnswerHeaderUrl())){
    				ImageView answer_lable = (ImageView)qs_c.findViewById(R.id.tqi_answer_lable);
    				ImageLoader imageLoader = ((MyApplication) this.context.getApplicationContext()).getImageLoader((Activity) this.context);
    				// Answer avatars are requested at 32 by 32 through the resize parameter
    				// appended to the URL.
    				imageLoader.display(((Question)questions.get(i)).getAnswerHeaderUrl()+ImageUrls.getResizeParam(32, 32),answer_lable);
    			}
    			// An empty reply hides the answer block; otherwise its text is filled in.
    			if(TextUtils.isEmpty(((Question)questions.get(i)).getReplyContent())){
    				qs_c.findViewById(R.id.tqi_answer_c).setVisibility(View.GONE);
    			}else{
    				qs_c.findViewById(R.id.tqi_answer_c).setVisibility(View.VISIBLE);
    				((TextView)qs_c.findViewById(R.id.tqi_question_answer)).setText(((Question)questions.get(i)).getReplyContent());
    			}
    			question_c.addView(qs_c,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    		}
    	}else{
    		question_c.setVisibility(View.GONE);
    	}
    	
    }
	
	@Override
	public int getItemCount() {
		if(tqiData==null){
			return 0;
		}else{
			// The count comes from getDynamicCount while rows read getDataList, so positions
			// beyond that list give an inflated row with no data filled in.
			return tqiData.getDynamicCount();
		}
	}

	@Override
	public View createItemView(int position, ViewGroup container) {
		// The row is inflated before any checks, so a view is returned even when no data is
		// available.
		ViewGroup view = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.tqi_item_layout, container,false);
		if(tqiData!=null && tqiData.getDataList()!=null){
			List dataList=tqiData.getDataList().getItems();
			if(dataList!=null && dataList.size()>position){
				ViewGroup tag_item = (ViewGroup)view.findViewById(R.id.tqi_tag_item);
				ViewGroup question_item = (ViewGroup)view.findViewById(R.id.tqi_qustion);
				ViewGroup images_container = (ViewGroup)view.findViewById(R.id.tqi_images_item);
				TQIData item = (TQIData)dataList.get(position);
				if(item!=null){
					if(!TextUtils.isEmpty(item.getHeaderImageUrl())){
						CircleImageView headImage = (CircleImageView) view.findViewById(R.id.head_img);
						ImageLoader imageLoader = ((MyApplication) this.context.getApplicationContext()).getImageLoader((Activity) this.context);
						imageLoader.display(item.getHeaderImageUrl()+ImageUrls.getResizeParam(100, 100),headImage);
					}
					((TextView) view.findViewById(R.id.tqi_nickname)).setText(item.getNick());
					((TextView) view.findViewById(R.id.tqi_time_passed)).setText(AppUtils.formatTimeAgo(item.getContentLastTime()));
				}
				
				TQIData tags_data = (TQIData)dataList.get(position);
				// The tag block is shown by default and hidden when the tag list is null, empty,
				// or its first title is empty; only the first tag is displayed.
				tag_item.setVisibility(View.VISIBLE);
				if(tags_data==null || tags_data.getTags()==null){
					tag_item.setVisibility(View.GONE);
				}else{
					List tags = tags_data.getTags().getItems();
					if(tags!=null && tags.size()>0){	
							if(!TextUtils.isEmpty(((Tag)tags.get(0)).getTagTitle())){
								((TextView)tag_item.findViewById(R.id.tag_title)).setText(((Tag)tags.get(0)).getTagTitle());
								((TextView)tag_item.findViewById(R.id.tag_agree_count)).setText(context.getString(R.string.tag_agree_count, ((Tag)tags.get(0)).getAgreeCount()));
							}else{
								tag_item.setVisibility(View.GONE);
							}
					}else{
						tag_item.setVisibility(View.GONE);
					}
				}
				
				addQuestions((TQIData)dataList.get(position),question_item);
				
				TQIData images_data = (TQIData)dataList.get(position);
				images_container.setVisibility(View.VISIBLE);
				if(images_data==null || images_data.getImages()==null){
					images_container.setVisibility(View.GONE);
				}else{
					List images = images_data.getImages().getItems();
					if(images!=null && images.size()>0){
						gridView = (GridView)images_container.findViewById(R.id.tqi_images_item_gridview);
						int margin		= (int) context.getResources().getDimension(R.dimen.root_margin);
				    	// Grid width is the screen minus the root margin on both sides and the
				    	// left column width.
				    	int contentWidth= MyApplication.getScreenWidth((Activity) context) - margin*2-(int)context.getResources().getDimension(R.dimen.tqi_left_width);
				    	int image_space	= (int) context.getResources().getDimension(R.dimen.image_grid_spacing);
				    	int image_column= context.getResources().getInteger(R.integer.image_grid_column_num);
				    	// Column width shares that width after removing the gaps; 900 wide with 3
				    	// columns and 15 spacing gives (900 - 30) / 3 = 290.
				    	int image_width	= (contentWidth - (image_column - 1) * image_space) / image_column;
				    	ViewGroup.LayoutParams params = gridView.getLayoutParams();
						// Up to 3 images take one row and more take two; the height adds half a
						// spacing for one row and 1.5 spacings for two, so 290 width, 15 spacing
						// and 5 images give 580 + 22 = 602.
						params.height = image_width*(images.size()>3?2:1)+(int)(((images.size()>3?2:1)-1+0.5f)*image_space);
						gridView.setLayoutParams(params);
				    	// The grid is made unfocusable, leaving focus with the enclosing row.
				    	gridView.setFocusable(false);
						gridAdapter = new ImageAdapter(context, images);
						gridAdapter.setItemHeight(image_width);
						gridView.setAdapter(gridAdapter);
					}else{
						images_container.setVisibility(View.GONE);
					}
				}
			}
		}
		return view;
	}

}
