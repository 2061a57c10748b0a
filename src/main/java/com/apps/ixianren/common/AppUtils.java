/*
 * Static helpers shared across the app. They provide fixed storage paths under external storage
 * and a bitmap loader that downsamples, applies EXIF rotation and caps height. They also provide
 * date formatting and three timestamp helpers that compare a yyyyMMddHHmmss string with the value
 * MyApplication.getCurrentUserId() returns. Each timestamp helper parses both strings with that
 * pattern and falls back to a default ("--" or false) when either string is empty or unparseable,
 * or when the reference moment is not later. The remaining helpers show a ComplaintDialog, create
 * directories, log under fixed tags and delete single files.
 */
package com.apps.ixianren.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.views.ComplaintDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AppUtils {
	
	public static boolean debugEnabled = false;
	
	/**
	 * Read once when the class loads, and every path constant below is built from it by plain
	 * concatenation, so all of them keep the root that was current at that moment.
	 */
	public static final String	externalRoot	= Environment.getExternalStorageDirectory().toString();

	public static final String	appDir	        = externalRoot + "/iXianRen/";
	public static final String  importedDir		= appDir + "/Imported/";

	/**
	 * Package-named tree holding thumbnails, temp files, icons, images and per-user data;
	 * Navigator.cropImage writes its crop output into iconDir.
	 */
	public static final String	packageDir		= externalRoot + "/com.apps.ixianren/";
	public static final String	thumbDir	    = packageDir + "Thumb/";
	public static final String	tempDir			= packageDir + "temp/";
	public static final String	iconDir			= packageDir + "icon/";
	public static final String 	imageDir		= packageDir + "image/";
    public static final String  userDir         = packageDir + "users/";
    
    
    
    
    /** 快速load本地图片，如果小于 hm  freescale.大图load耗时，占用内存，影响UX */
	public static synchronized Bitmap decodeSampledBitmap(String path, int wm,int hm)
	{
		// The method is static synchronized, so it locks the class and concurrent calls decode one
		// at a time; null comes back for an empty or missing path, an unreadable image, or an
		// out-of-memory decode.
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inScaled = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inDither =false;
		if (path==null || path.equals("")){
			return null;
		}
		File f = new File(path);
		if (!f.exists()){
			return null;
		}
		opts.inJustDecodeBounds = true;
		try{
			// This first pass reads only outWidth and outHeight without allocating pixels, and a
			// zero dimension afterwards means the file is not a decodable image.
			bitmap = BitmapFactory.decodeFile(path, opts);
		}
		catch(OutOfMemoryError e){
			return null;
		}			
		
		int outw=opts.outWidth;
		int outh=opts.outHeight;
		if (outw==0 || outh==0){
			return null;
		}
		opts.inDither =true;
		// Calculate inSampleSize
		opts.inJustDecodeBounds = false;

		// When only one target side is given, the other follows the image's aspect ratio: a
		// 4000x3000 photo with wm=400 and hm=0 gets hm = 3000*400/4000 = 300.
		if(wm != 0 && hm == 0){
			hm = (int)(outh *wm/outw);
		} else if(wm == 0 && hm != 0){
			wm= (int)(outw *hm/outh);
		}
		// if all are 0, we ignore scale
		if(wm==0 || hm==0) {
			opts.inSampleSize = 1;
		} else {
			// Sample size is the source width divided by a reference width, which is normally wm.
			// For an image narrower in ratio than the target and taller than hm, the reference is
			// instead the width it would have at height hm. Tracing 4000x3000 against 400x300
			// gives 4000/400 = 10. A 1000x2000 image against 300x300 has ratio 0.5 < 1, so the
			// reference is 1000*300/2000 = 150 and inSampleSize is 6. The decoder then rounds
			// these values down to a power of two.
			float maxRatio =(float)wm/hm;
			int scaleSize = wm;
			// 图片比目标更“竖”且高于目标高度时，按目标高度换算缩放基准
			if (outw/(float)outh < maxRatio && outh > hm) {
				scaleSize = (outw * hm / outh);
			}
			opts.inSampleSize = (int)(outw /scaleSize);
		}
	
		try{
			bitmap = BitmapFactory.decodeFile(path, opts);
			if (bitmap==null) return null;
		}
		catch(OutOfMemoryError e){
			return null;
		}
	
		// Only the 90, 180 and 270 orientation tags cause a rotation, and other tags fall to the
		// default; if the EXIF reader cannot be created, the bitmap is used as decoded.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		int digree = 0;
		if(exif!=null){
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		            ExifInterface.ORIENTATION_NORMAL)) {
		        case ExifInterface.ORIENTATION_ROTATE_90:
		            digree = 90;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_180:
		            digree = 180;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_270:
		            digree = 270;
		            break;
		        default:
		        	break;
		    }
		}
		int deltaDigree = 0 + digree;
		deltaDigree %= 360;
		Bitmap tmp = null;
		if(deltaDigree != 0){
			Matrix matrix = new Matrix();
			matrix.setRotate(deltaDigree);
			// An out-of-memory rotation keeps the unrotated bitmap, and the original is recycled
			// only when a rotated copy exists, because tmp must hold a live bitmap when this step
			// ends.
			try {
				tmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, false);
			} catch (OutOfMemoryError e) {
			}
			if(tmp != null){
				bitmap.recycle();
			}else{
				tmp = bitmap;
			}
		}else{
			tmp = bitmap;
		}
		
		int height = tmp.getHeight();
		// This is the final height cap: after rotation, a bitmap taller than hm is redrawn into a
		// new bitmap hm pixels high whose width keeps the aspect, so 667x1000 with hm=300 becomes
		// 200x300. If allocating that bitmap fails, the taller one is returned.
		if (hm > 0 && height>hm){
			int scaleSize = (tmp.getWidth() * hm/ tmp.getHeight());
			Bitmap scaledBitmap = null;
			try {
				scaledBitmap = Bitmap.createBitmap(scaleSize,hm,  Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
			}
			if (scaledBitmap!=null) {
				Canvas canvas = new Canvas(scaledBitmap);
				canvas.drawBitmap(tmp, null, new RectF(0, 0, scaleSize, hm), null);		
				tmp.recycle();
				tmp =scaledBitmap;		
			}
		}
		
		return tmp;
	}
	
    // Time related
    public static String formatDate(int aYear, int aMonth, int aDay, String aFormat) {
        // Calendar months are zero-based, so aMonth 0 means January; hour, minute and second stay
        // at the time of the call, which shows up if aFormat includes time fields.
        Calendar theDate = Calendar.getInstance();
        theDate.set(aYear, aMonth, aDay);
        SimpleDateFormat sdFormat = new SimpleDateFormat(aFormat);
        return (sdFormat.format(theDate.getTime()));
    }
    
    public static void showMessage(Context context, final String title, final String message) {
    	new ComplaintDialog(context, title, message).show(); 
    }
	
	public static void ensureDirectory(final String dir) {
		File d = new File(dir);
		try {
			// mkdirs also creates missing parent directories; its result and any exception are
			// ignored, so callers cannot tell whether the directory now exists.
			if (!d.exists())
				d.mkdirs();
		} catch (final Exception e) {
		}
	}
	
	public static void logDebug(String tag, String message) {
		Log.d("IXianRen", tag + " >>>>>>>>>>>>>>>>>> " + message);
	}
	
	public static void logInfo(String tag, String message) {
		Log.i("IXianRen>>>>>>>>>>" + tag, "-------->" + message);
	}
	
	public static boolean deleteFile(String imagePath) {
		if(imagePath == null) return false;
		File file = new File(imagePath);
		// true means an existing regular file was found and delete() was attempted; directories
		// and missing paths give false.
		if(file.isFile() && file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}
	
	// 将开始时间格式化为“多久之前”
	public static String formatTimeAgo(String dateString) {
	    String result = "--";
	    if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(MyApplication.getCurrentUserId())) {
	    	return result;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	    Date currentDate;
		try {
			// Elapsed time is bucketed from the largest unit down, with a month counted as 31 days
			// and a year as 365. For example, 45 days gives months=1 and "1月前", 3 hours 20 minutes
			// gives "3小时前", and under a minute still reads "1分钟前". Any span of a year or more
			// shows "1年前", and a start time equal to or after the reference leaves "--".
			currentDate = sdf.parse(MyApplication.getCurrentUserId());
			Date startDate = sdf.parse(dateString);
			if(currentDate.after(startDate)) {
				long diff = currentDate.getTime() - startDate.getTime();
				long mins = diff/1000/60;
				long hours = mins/60;
				long days = hours/24;
				long months = days/31;
				long years = days/365;
				if(years > 0) {
					result = "1年前";
				} else if(months > 0) {
					result = months + "月前";
				} else if(days > 0) {
					result = days + "天前";
				} else if(hours > 0) {
					result = hours + "小时前";
				} else if(mins > 0) {
					result = mins + "分钟前";
				} else {
					result = "1分钟前";
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		return result;
	}
	
	// 格式化剩余时间（有效期 8 小时）
	public static String formatRemainingTime(String dateString) {
	    String result = "--";
	    if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(MyApplication.getCurrentUserId())) {
	    	return result;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	    Date currentDate;
		try {
			currentDate = sdf.parse(MyApplication.getCurrentUserId());
			Date endDate = sdf.parse(dateString);
			if(currentDate.after(endDate)) {
				// Remaining time is eight hours minus the whole seconds elapsed since dateString.
				// With 2 h 30 min elapsed, 28800 - 9000 = 19800 s remain, giving hours 5 and mins
				// 30, shown as "5小时30分钟". Exact hours drop the minutes, and under an hour shows
				// only the minutes.
				long expiredSeconds = 3600*8L;
				long remainSeconds = expiredSeconds - (currentDate.getTime() - endDate.getTime())/1000;
				int hours = (int)(remainSeconds/3600);
				int mins = (int)(remainSeconds/60%60);
				if (remainSeconds <= 0) {
					result = "已过期";
				} else if(hours == 0) {
					result = mins + "分钟";
				} else if(mins == 0) {
					result = hours + "小时";
				} else {
					result = hours + "小时" + mins + "分钟";
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		return result;
	}
	
	// 是否已超过 8 小时有效期
	public static boolean isExpired(String dateString) {
	    boolean result = false;
	    if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(MyApplication.getCurrentUserId())) {
	    	return result;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	    Date currentDate;
		try {
			currentDate = sdf.parse(MyApplication.getCurrentUserId());
			Date endDate = sdf.parse(dateString);
			if(currentDate.after(endDate)) {
				long expiredSeconds = 3600*8L;
				// Uses the same eight-hour arithmetic as formatRemainingTime, so this is true
				// exactly when that method would show 已过期; a reference not later than dateString,
				// or a parse failure, gives false.
				long remainSeconds = expiredSeconds - (currentDate.getTime() - endDate.getTime())/1000;
				if (remainSeconds <= 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		return result;
	}
}
