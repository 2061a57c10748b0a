/*
 * Shows a full-width popup offering to take a photo, pick one from the gallery, or cancel, and
 * starts the matching system activity from the host activity. Results come back through the
 * activity's onActivityResult, with request code 1 for the camera and 2 for the gallery. The
 * useTempImage flag picks which file the camera writes to. Each button, and a release above the
 * panel, dismisses the popup.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.julymobile.xianqiu.R;

import java.io.File;

public final class ImagePopup extends PopupWindow implements OnClickListener, OnTouchListener {
	private Activity activity;
	private LayoutInflater inflater;
	private View popupView;	
	private TextView takePhotoButton, fetchPhotoButton, cancelButton;
	private boolean useTempImage;
	
	public ImagePopup(Activity activity, boolean useTempImage) {
		super(activity);
		this.activity = activity;
		this.useTempImage = useTempImage;
		
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.image_popup_view, null);
		
		this.takePhotoButton = (TextView)this.popupView.findViewById(R.id.image_take_photo_btn);
		this.fetchPhotoButton = (TextView)this.popupView.findViewById(R.id.image_fetch_photo_btn);
		this.cancelButton = (TextView)this.popupView.findViewById(R.id.image_cancel_btn);
		
		this.popupView.setOnTouchListener(this);
		this.takePhotoButton.setOnClickListener(this);
		this.fetchPhotoButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		
		this.setContentView(this.popupView);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.MATCH_PARENT);   
		this.setHeight(LayoutParams.WRAP_CONTENT);
		int backgroundColor = this.activity.getResources().getColor(R.color.popup_root_view_bg);
		this.setBackgroundDrawable(new ColorDrawable(backgroundColor));
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id) {
		case R.id.image_take_photo_btn:
			// EXTRA_OUTPUT makes the camera write the full image to the given file: temp_image.jpg
			// under AppUtils.imageDir, or icon.jpg under AppUtils.iconDir. The path is joined by
			// plain concatenation, so each directory string must end with a separator.
			if (this.useTempImage)
				this.activity.startActivityForResult(
						new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppUtils.imageDir + "temp_image.jpg"))),
						1);
			else
				this.activity.startActivityForResult(
						new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppUtils.iconDir + "icon.jpg"))),
						1);
			this.dismiss();
            break;
		case R.id.image_fetch_photo_btn:
			Intent intent = new Intent(Intent.ACTION_PICK, null);  
			// ACTION_PICK over external image content lets the user choose an image, and its Uri
			// comes back in the result intent.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	    	this.activity.startActivityForResult(intent, 2);
	    	// falls through to dismiss the popup
		case R.id.image_cancel_btn:
			this.dismiss();
            break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int height = this.popupView.findViewById(R.id.image_pop_layout).getTop();        
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y<height){
                this.dismiss();
            }
        }       
        // Consuming every event is what lets the ACTION_UP check run.
        return true;
	}
}
