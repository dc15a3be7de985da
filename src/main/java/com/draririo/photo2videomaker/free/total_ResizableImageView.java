/*
 * An ImageView whose measured height follows its drawable's aspect ratio at whatever width the
 * parent offers; without a drawable it measures like a plain ImageView.
 */
package com.draririo.photo2videomaker.free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class total_ResizableImageView extends ImageView
{
	public total_ResizableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();
		if (d != null)
		{
			// height follows the drawable's aspect ratio, rounded up
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// With a width of 1080 and a 400x300 drawable, this gives ceil(1080*300/400) = 810.
			int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
