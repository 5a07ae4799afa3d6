/*
 * Shows ContactInfo rows, each with a title, a description and an image. A bitmap already in the
 * shared cache is shown at once. Otherwise the row gets a placeholder, and an ImageLoadTask is
 * queued on ThreadPool with the callback and requestType given at construction. Callers fill the
 * list through clear and addItems, and item ids are positions.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.model.ContactInfo;
import com.veldetro.net.ImageLoadTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ThreadPool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * ContactInfo rows whose images live in the shared application imageCache as SoftReference
 * entries. The getTitleImg value is both the cache key and the URL to load.
 */
public class FinanceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private Map imageCache;
	private ResponseListener callback;
	private int requestType;

	public FinanceListAdapter(Context context,ResponseListener callback,int requestType) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList();
		this.callback = callback;
		this.requestType = requestType;
		this.imageCache = VeldetroApplication.getInstance().imageCache;
	}

	public void clear() {
		items.clear();
	}

	public void addItems(ArrayList addition) {
		items.addAll(addition);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// The holder is created once per inflated view and stored as its tag, so a recycled view
		// must have been inflated by this adapter.
		FinanceViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.finance_list_item, null);
			holder = new FinanceViewHolder();
			holder.title = (TextView) view.findViewById(R.id.finance_list_title);
			holder.desc = (TextView) view.findViewById(R.id.finance_list_desc);
			holder.image = (ImageView) view.findViewById(R.id.finance_list_image);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FinanceViewHolder) view.getTag();
		}
		
		ContactInfo info = (ContactInfo) items.get(position);
		
		holder.title.setText(info.getTitle());
		holder.desc.setText(info.getDesc());
		
		// Cache values are SoftReferences to Bitmaps. When the reference has been cleared, its
		// entry is removed and the image is loaded again.
		SoftReference ref = (SoftReference) imageCache.get(info.getTitleImg());
		if (ref != null && ref.get() != null) {
			holder.image.setImageBitmap((Bitmap) ref.get());
		} else {
			if (ref != null) {
				imageCache.remove(info.getTitleImg());
			}
			holder.image.setImageResource(R.drawable.finance_list_default); 
			String url = info.getTitleImg();
			// An empty image URL leaves the placeholder in place and starts no load.
			if (!AppUtils.isEmpty(url)) {
				AppUtils.logInfo("img:" + position, url);
				// The task key joins a row marker and the URL with "!". For position 3 and URL u
				// it is "finance3!u", and the image view's tag gets the "finance3" part.
				ImageLoadTask task = new ImageLoadTask(callback, "finance" + position + "!"+ url, null, url, requestType);
				ThreadPool.execute(task);
				holder.image.setTag("finance" + position);
			}
		}
		return view;
	}
}
