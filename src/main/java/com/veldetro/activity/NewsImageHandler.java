/*
 * Receives a downloaded image as code 1, with the bitmap in obj and two tags in the data. The
 * bitmap is cached under the image tag as a soft reference, which the garbage collector may clear.
 * It is then set on the list ImageView found by the view tag. If no view carries that tag, only
 * the cache is updated.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class NewsImageHandler extends Handler {
	
	final NewsActivity activity;
	
	NewsImageHandler(NewsActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Bitmap bitmap = (Bitmap) msg.obj;
				Bundle bundle = msg.getData();
				
				//控件tag
				String tag = bundle.getString("tag");
				//图片tag
				String imgTag = bundle.getString("img_tag");
				ImageView image = (ImageView) activity.listView.findViewWithTag(tag);
				//加载图片完毕，放入缓存中
				activity.imageCache.put(imgTag, new SoftReference<Bitmap>(bitmap));
				if (image != null) {
					image.setImageBitmap(bitmap);
				}
				break;
		}
	}
}
