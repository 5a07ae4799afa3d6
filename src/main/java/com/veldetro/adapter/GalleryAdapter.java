package com.veldetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldetro.model.ItemDetail;
import com.veldetro.net.ImageLoadTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ThreadPool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one picture per ItemDetail. Local items use their own bitmap. Others take the bitmap
 * from the shared cache of soft references, keyed by id, or start a download when no entry
 * exists or its bitmap has been reclaimed.
 */
public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private ResponseListener callback;
	private String basePath;
	private HashMap imageCache;
	private int requestType;

	public GalleryAdapter(Context context, HashMap imageCache, ResponseListener callback, int requestType) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		this.requestType = requestType;
		this.callback = callback;
		this.imageCache = imageCache;
	}

	// Counts the items that have a non-empty id
	public int getUploadedCount() {
		int count = 0;
		if (items.size() != 0) {
			for (int i = 0; i < items.size(); i++) {
				ItemDetail item = (ItemDetail) items.get(i);
				if (item.getId() != null && !AppUtils.isEmpty(item.getId())) {
					count++;
				}
			}
		}
		return count;
	}

	public void removeItem(int index) {
		items.remove(index);
	}

	public void addItem(ItemDetail item) {
		items.add(item);
	}

	public void setBasePath(String path) {
		basePath = path;
	}

	public void addItems(ArrayList result) {
		items.addAll(result);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			// Inflated without a parent. The root view is cast to ImageView below, so the layout's
			// root must be an ImageView.
			row = inflater.inflate(R.layout.gallery_item, null);
		}

		ItemDetail item = (ItemDetail) items.get(position);

		if (item.isLocal()) { // 本地可用图片
			// When the local bitmap is null, a recycled row keeps whatever picture it showed
			// before.
			if (item.getImage() != null)
				((ImageView) row).setImageBitmap(item.getImage());
		} else { // web图片
			SoftReference sr = (SoftReference) imageCache.get(item.getId());
			if (sr == null || sr.get() == null) { // 不存在或已被回收
				String imagePath = basePath + "/" + item.getFileName();
				if (!AppUtils.isEmpty(imagePath)) {
					ThreadPool.execute(new ImageLoadTask(callback, item.getId(), null, imagePath, requestType));
					// The row is tagged with the same id the load task was given, so the row
					// can be matched to that download.
					row.setTag(item.getId());
				}
			} else {
				((ImageView) row).setImageBitmap((Bitmap) sr.get());
			}
		}
		return row;
	}
}
