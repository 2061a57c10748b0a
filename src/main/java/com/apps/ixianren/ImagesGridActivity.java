/*
 * Shows a user's images in a grid of at most six, uploads new photos and deletes selected ones.
 * While fewer than six real images exist, index 0 of the images list holds a blank Image with no
 * id, and tapping it shows ImagePopup. A photo returned to onActivityResult is copied by
 * saveAndUploadPhoto, added by onImageSaved as a selected (not yet uploaded) item and sent through
 * UploadManager, whose result comes back through onUploadFinished to uiHandler. Edit mode flags
 * items for deleteSelectedImages, and onResult(Result) rebuilds the list from those flags once the
 * server answers. Leaving returns the uploaded count as "imageCount".
 */
package com.apps.ixianren;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.ixianren.adapter.ImageGridAdapter;
import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.common.UploadCallback;
import com.apps.ixianren.common.UploadManager;
import com.apps.ixianren.views.ImagePopup;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.GroupInfo;
import com.mitaro.apps.data.Image;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SaveImageListener;
import com.mitaro.apps.net.DeleteImageListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.request.DeleteImageTask;
import com.mitaro.apps.request.ImageDownloadTask;
import com.mitaro.apps.request.ImagesTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImagesGridActivity extends MyActivity implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener,
		UploadCallback, ResultListener, SaveImageListener, DeleteImageListener {

	private GridView gridView;

	private ImageView backButton;
	private ImageView editButton;
	private TextView cancelButton;
	private TextView deleteButton;
	private LinearLayout editLayout;

	/**
	 * True while taps toggle an item's flagged state instead of opening it; only setEditMode
	 * changes it.
	 */
	private boolean editMode = false;

	/**
	 * Tile width in pixels, computed in onGlobalLayout and passed to the adapter with setItemSize;
	 * it is 0 until the first layout pass.
	 */
	private int itemWidth;
	/**
	 * Receives upload results that onUploadFinished posts as message 2.
	 */
	private Handler uiHandler = new ImagesUploadHandler(this);

	/**
	 * Grid contents, either taken from the starting intent or filled by ImagesTask; after each
	 * change the code calls setImages or builds a new adapter and refreshes the grid.
	 */
	ArrayList<Image> images;
	ImageGridAdapter adapter;
	private UploadManager uploadManager;
	private MyApplication application;
	private String userId;
	/**
	 * Path of the copy made by saveAndUploadPhoto; onImageSaved reads it to add and upload the
	 * image, so it must still name that copy when the copy finishes.
	 */
	private String photoFileName;

	// Index of the last image whose description equals the given path, or -1.
	static int findImageIndex(ImagesGridActivity activity, String path) {
		int index = -1;
		if (activity.images != null && activity.images.size() > 0) {
			Image image = null;
			for (int i = 0, count = activity.images.size(); i < count; i++) {
				image = activity.images.get(i);
				// Matching is on the description because onImageSaved stores the local file path
				// there.
				if (image != null && !TextUtils.isEmpty(image.getDescription())
						&& image.getDescription().equals(path)) {
					index = i;
				}
			}
		}

		return index;
	}

	private void saveAndUploadPhoto(String photoPath) {
		File photo;
		if (!TextUtils.isEmpty(photoPath)) {
			photo = new File(photoPath);
			// File.length returns 0 for a missing file as well as an empty one, so both cases
			// return without a message; this is what makes a capture that wrote nothing harmless
			// after onItemClick deleted temp_image.jpg.
			if (photo.length() > 0) {

				if (!photo.canRead()) {
					DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.file_not_exist));
				} else {
					// The picked or captured file is copied into imageDir under a timestamped name
					// such as 20240101_093000.jpg. The copy result arrives in onImageSaved.
					SimpleDateFormat fdate = new SimpleDateFormat("yyyyMMdd_HHmmss");
					photoFileName = AppUtils.imageDir + fdate.format(Calendar.getInstance().getTime()) + ".jpg";
					// Registered as a SaveImageListener, so the copy result arrives in
					// onImageSaved.
					ImageDownloadTask download = new ImageDownloadTask( this, photoPath, photoFileName);
					download.setListener((SaveImageListener) this);
					download.setShowProgress(true);
					download.enableErrorDialog();
					download.execute();
				}// end else
			}// end if
		}// end if
	}// end saveAndUploadPhoto( )

	private void setEditMode(final boolean isEdit) {
		// Entering edit mode clears every flag so an earlier selection does not carry over;
		// leaving it keeps the flags, which deleteSelectedImages relies on.
		if (isEdit && images != null && images.size() > 0) {
			for (Object image : images) {
				((Image) image).setFlagged(false);
			}
		}

		editLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the edit button's space in the layout while the edit bar is shown.
		editButton.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
		adapter.setSelectMode(isEdit);
		adapter.notifyDataSetChanged();

		editMode = isEdit;
	}

	private void deleteSelectedImages() {
		StringBuilder builder = new StringBuilder();
		if (images != null && images.size() > 0) {
			final int count = images.size();
			Image image = null;
			for (int i = 0; i < count; i++) {
				image = images.get(i);
				if (image != null && image.isFlagged() && !TextUtils.isEmpty(image.getImageId())) {
					// Produces a list like "12,15,"; the trailing comma is cut below, giving
					// "12,15". A flagged blank tile has no id and is left out.
					builder.append(image.getImageId() + ",");
				}
			}
		}

		String imageIds = builder.toString();
		if (!TextUtils.isEmpty(imageIds) && imageIds.length() > 0) {
			imageIds = imageIds.substring(0, imageIds.length() - 1);
		}

		// When nothing with an id is flagged the string is empty, so only a toast is shown and no
		// request is sent.
		if (TextUtils.isEmpty(imageIds)) {
			DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.select_more_images));
		} else {
			// Edit mode is left before the request, but setEditMode(false) does not clear flags,
			// so onResult(Result) can still tell which items to drop.
			setEditMode(false);

			// The answer returns to onResult(Result) through the DeleteImageListener registration.
			DeleteImageTask task = new DeleteImageTask(ImagesGridActivity.this, imageIds);
			task.setListener((DeleteImageListener) this);
			task.enableErrorDialog();
			task.execute();
		}
	}

	/**
	 * Counts real images by leaving out a blank tile at index 0: [blank, a, b] gives 2, a full
	 * grid of six gives 6, and a null or empty list gives 0.
	 */
	private int getUploadedImageCount() {
		int result = 0;
		if (images != null && images.size() > 0) {
			Image image = images.get(0);
			if (!TextUtils.isEmpty(image.getImageId())) {
				result = images.size();
			} else {
				result = images.size() - 1;
			}
		}

		return result;
	}

	/**
	 * Images added locally in onImageSaved are marked selected. While any is marked, leaving, editing
	 * and item taps are refused.
	 */
	private boolean hasUnuploadedImages() {
		boolean result = false;
		if (images != null && images.size() > 0) {
			Image image = null;
			for (int i = 0, count = images.size(); i < count; i++) {
				image = images.get(i);
				if (image != null && image.isSelected()) {
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public final void onUploadStart() {

	}

	@Override
	public final void onUploadFinished(int responseCode, String message,
			String path) {
		AppUtils.logDebug("TAG", "responseCode =" + responseCode + " message = "
				+ message + " path = " + path);

		// Hands the upload result to uiHandler as message 2. GroupInfo is only a carrier here:
		// groupId holds responseCode, groupName holds message, and groupAvatar holds path.
		Message msg = new Message();
		msg.what = 2;
		GroupInfo result = new GroupInfo();
		result.setGroupId(responseCode);
		result.setGroupName(message);
		result.setGroupAvatar(path);
		msg.obj = result;
		uiHandler.sendMessage(msg);
	}

	@Override
	public final void onResult(final Result result) {
		// Answer to the DeleteImageTask started by deleteSelectedImages.
		if (result != null && result.isSuccess()) {
			DialogUtils.showToast(ImagesGridActivity.this,getString(R.string.delete_image_success));

			// Keeps each unflagged item and drops flagged ones, except that a flagged item at
			// index 0 is cleared with clear() and kept in place.
			ArrayList newImages = new ArrayList();
			if (images != null && images.size() > 0) {
				Image image = null;
				for (int i = 0, count = images.size(); i < count; i++) {
					image = images.get(i);
					if (image != null) {
						if (image.isFlagged()) {
							if (i == 0) {
								image.clear();
								newImages.add(image);
							}
						} else {
							newImages.add(image);
						}
					}
				}
			}

			// A blank tile is put back at index 0 when the first item has an id and fewer than six
			// remain. Example: six images with b and c flagged leave [a, d, e, f], and the blank
			// tile makes it [blank, a, d, e, f].
			if (newImages.size() > 0) {
				Image image = (Image) newImages.get(0);
				if (image != null && !TextUtils.isEmpty(image.getImageId())
						&& newImages.size() < 6) {
					newImages.add(0, new Image());
				}
			}

			// The list is emptied in place and refilled, then a new adapter is built around it
			// with the current itemWidth.
			images.clear();
			images.addAll(newImages);
			adapter = new ImageGridAdapter(ImagesGridActivity.this, images);
			adapter.setItemSize(itemWidth);
			gridView.setAdapter(adapter);
		} else {
			DialogUtils.showToast(ImagesGridActivity.this,getString(R.string.delete_image_failure));
		}
	}

	@Override
	public final void onResult(Object result, Object data) {
		// Answer to the ImagesTask started in onCreate; data is expected to be a DataList, and a
		// failed answer leaves the grid as it is.
		Result response = (Result) data;
		if (response != null && response.isSuccess()) {
			List list = ((DataList) response).getItems();
			if (list != null && list.size() > 0) {
				// A blank tile is added only while under six: three items give [blank, x, y, z],
				// six give a full grid with no blank.
				if (list.size() < 6) {
					list.add(0, new Image());
				}

				this.images.clear();
				this.images.addAll(list);
				// ImagesTask runs only when no list came with the intent, so the adapter was built
				// with a null list and receives the list here.
				adapter.setImages(this.images);
				adapter.setItemSize(itemWidth);
				adapter.notifyDataSetChanged();
			} else {
				// An empty server list leaves just the blank tile, so the user can add a first
				// photo.
				this.images.add(new Image());
				adapter.setImages(this.images);
				adapter.setItemSize(itemWidth);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onImageSaved(final Result result) {
		// The result of the file copy started in saveAndUploadPhoto.
		if (result != null && result.isSuccess()) {
			// Id "0" is non-empty, so the new item is not taken for the blank tile; the
			// description holds the local path that findImageIndex matches, and the selected state
			// marks it as not yet uploaded.
			Image image = new Image();
			image.setImageId(String.valueOf(0));
			image.setDescription(photoFileName);
			image.setSelected(true);

			// Inserting at 1 keeps the blank tile at index 0 and needs at least one item already
			// in the list.
			images.add(1, image);
			// A seventh item means the grid is full, so index 0, the blank tile, goes: [blank, a,
			// b, c, d, e] plus n becomes [n, a, b, c, d, e].
			if (images.size() > 6) {
				images.remove(0);
			}

			adapter.setImages(images);
			adapter.setItemSize(itemWidth);
			adapter.notifyDataSetChanged();
			// Uploads the copy with the application's cookie under the name "photo"; UploadManager
			// reports back through onUploadFinished.
			uploadManager.uploadImage(application.getCookie(), photoFileName,
					"photo", UserApi.getUserImageUploadUrl());
		} else {
			DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.file_not_exist));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Uri imageUri;
		String captureImagePath;
		switch (requestCode) {
		// Request 1 reads the fixed capture file temp_image.jpg, which onItemClick deletes before
		// showing ImagePopup, so a capture that wrote nothing leaves no file and
		// saveAndUploadPhoto does nothing.
		case 1: {
			captureImagePath = AppUtils.imageDir + "temp_image.jpg";
			saveAndUploadPhoto(captureImagePath);
		}
			break;
		case 2: {
			if (data != null) {
				imageUri = data.getData();
				// Request 2 returns a content Uri; the MediaStore DATA column of its first row
				// gives the file path that saveAndUploadPhoto needs.
				String[] projection = { MediaStore.Images.Media.DATA };

				// managedQuery ties the cursor to this activity's lifecycle.
				Cursor cursor = managedQuery(imageUri, projection, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
				cursor.moveToFirst();

				captureImagePath = cursor.getString(columnIndex);

				saveAndUploadPhoto(captureImagePath);
			}
		}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}// end onActivityResult( );

	@Override
	public void onBackPressed() {
		// Leaving is refused while an upload is pending; otherwise the caller receives the
		// uploaded count as "imageCount" with RESULT_OK.
		if (hasUnuploadedImages()) {
			DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.upload_image));
		} else {
			int count = getUploadedImageCount();
			Intent intent = new Intent();
			intent.putExtra("imageCount", count);
			setResult(RESULT_OK, intent);

			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// Computed once before the switch; the back button follows the same rule as onBackPressed.
		boolean hasUnuploadedImages = hasUnuploadedImages();
		switch (view.getId()) {
		case R.id.images_grid_back_btn: {
			if (hasUnuploadedImages) {
				DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.upload_image));
			} else {
				int count = getUploadedImageCount();
				Intent intent = new Intent();
				intent.putExtra("imageCount", count);
				setResult(RESULT_OK, intent);

				finish();
			}
		}
			break;

		// Toggles edit mode, which is refused while an upload is pending.
		case R.id.images_grid_edit_btn: {
			if (hasUnuploadedImages) {
				DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.upload_image));
			} else {
				setEditMode(!editMode);
			}
		}
			break;

		case R.id.images_grid_cancel_btn: {
			setEditMode(false);
		}
			break;

		case R.id.images_grid_delete_btn: {
			deleteSelectedImages();
		}
			break;
		}// end switch
	}// end onClick( )

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_grid);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getString("userId");
			// When no list is passed in, the list starts empty and is filled by ImagesTask through
			// onResult(Object, Object).
			images = extras.getParcelableArrayList("images");
		}

		backButton = (ImageView) findViewById(R.id.images_grid_back_btn);
		editButton = (ImageView) findViewById(R.id.images_grid_edit_btn);
		cancelButton = (TextView) findViewById(R.id.images_grid_cancel_btn);
		deleteButton = (TextView) findViewById(R.id.images_grid_delete_btn);

		editLayout = (LinearLayout) findViewById(R.id.images_grid_edit_layout);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.images_gridview);
		// images may still be null here; in that case it is created below and reaches the adapter
		// only through setImages in onResult(Object, Object).
		adapter = new ImageGridAdapter(this, images);

		gridView.setAdapter(adapter);
		// Layout callbacks keep itemWidth in step with the grid's measured width.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		gridView.setOnItemClickListener(this);

		editButton.setSelected(editMode);
		if (editMode) {
			editLayout.setVisibility(View.VISIBLE);
		} else {
			editLayout.setVisibility(View.INVISIBLE);
		}

		// Ensures the directory for photo copies and for temp_image.jpg exists.
		File folder = new File(AppUtils.imageDir);
		if (!folder.exists()) {
			AppUtils.ensureDirectory(AppUtils.imageDir);
		}

		if (images == null) {
			images = new ArrayList();

			ImagesTask task = new ImagesTask(this, userId);
			task.setListener(this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
		}

		// Setting this activity as the shared UploadManager's callback routes upload results to
		// onUploadFinished.
		uploadManager = UploadManager.getInstance();
		uploadManager.setCallback(this);

		application = (MyApplication) getApplicationContext();
	}

	@Override
	public void onGlobalLayout() {
		int spacing = (int) getResources()
				.getDimension(R.dimen.image_grid_spacing);
		int numColumns = getResources().getInteger(
				R.integer.image_grid_column_num);
		// Left padding is counted twice, for both sides. Example: width 720, padding 10, three
		// columns, spacing 8 gives (720 - 20) / 3 - 8 = 233 - 8 = 225.
		itemWidth = (gridView.getWidth() - gridView.getPaddingLeft() * 2)
				/ numColumns - spacing;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (images == null || images.size() <= 0) {
			return;
		}

		if (hasUnuploadedImages()) {
			DialogUtils.showToast(ImagesGridActivity.this, getString(R.string.upload_image));
		} else {
			if (position < images.size()) {
				Image image = images.get(position);

				if (!editMode) {
					// A tile with an id is a real image; the browser gets the list and position
					// unchanged unless index 0 is the blank tile.
					if (!TextUtils.isEmpty(image.getImageId())) {
						image = images.get(0);

						if (image != null) {
							if (!TextUtils.isEmpty(image.getImageId())) {
								Navigator.openImageBrowser(ImagesGridActivity.this, images, position);
							} else {
								// With a blank tile at 0 the browser gets the list without it and
								// position minus one: in [blank, a, b], tapping b at 2 opens b at
								// index 1 of [a, b].
								ArrayList imagelist = new ArrayList();
								if (images.size() > 1) {
									for (int i = 1, count = images.size(); i < count; i++) {
										imagelist.add(images.get(i));
									}
									Navigator.openImageBrowser(ImagesGridActivity.this, imagelist,position - 1);
								}
							}
						}
					} else {
						// The blank tile was tapped: any old capture file is deleted first so case
						// 1 in onActivityResult only finds a file written by the new capture.
						String captureImagePath = AppUtils.imageDir + "temp_image.jpg";
						File tempImage = new File(captureImagePath);
						if (tempImage.exists()) {
							AppUtils.deleteFile(captureImagePath);
						}

						View parentView = findViewById(R.id.image_grid_root_layout);

						ImagePopup pop = new ImagePopup( ImagesGridActivity.this, true);
						pop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				} else {
					// In edit mode a tap toggles the item's flag, the blank tile included, which
					// onResult(Result) then clears and keeps.
					image.setFlagged(!image.isFlagged());

					adapter.setImages(images);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}// end onItemClick( )
}// end ImagesGridActivity class
