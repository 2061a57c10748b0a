/*
 * Draws the same bottom-edge gray hairline as LineEditText, this time on a TextView after its
 * normal drawing.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
	private Paint paint;
	
	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line spans x from 0 to width - 1 at y = height - 1, the view's last pixel row.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
