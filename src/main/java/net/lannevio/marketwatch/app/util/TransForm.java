/*
 * A Picasso transformation that scales each bitmap to a fixed width through ImageUtil.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class TransForm implements Transformation {
	 private int imgWdith;
	 private Context mContext;
	 
	 public TransForm(Context context,int width){
		 mContext=context ;
		 imgWdith=width ;
	 }
	
	@Override
	public Bitmap transform(Bitmap source) {
		// Every source is scaled to the requested width.
		return ImageUtil.getBimapFromWidth(mContext, source, imgWdith);
	}
	
	@Override
	public String key() {
		// The width is part of the key, so Picasso caches the results for each width separately.
		return "TransForm" + imgWdith;
	}
}
