/*
 * Shows news rows with a title, description, release date and title image. The image comes from
 * the application-wide cache of soft references, keyed by image URL. When the image is absent or
 * reclaimed, the row shows a default picture and an ImageLoadTask, built with the callback and
 * request type given to the constructor, is handed to ThreadPool.execute. Each row's views are
 * looked up once and kept in a NewsViewHolder set as the row's tag.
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
import com.veldetro.model.RankRecord;
import com.veldetro.net.ImageLoadTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ThreadPool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class NewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private Map imageCache;
	private ResponseListener callback;
	private int requestType;

	public NewsAdapter(Context context, ResponseListener callback, int requestType) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		this.callback = callback;
		this.requestType = requestType;

		imageCache = VeldetroApplication.getInstance().imageCache;
	}

	/**
	 * Prepending shifts each existing position by the size of result.
	 */
	public void prependItems(ArrayList result) {
		items.addAll(0, result);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		NewsViewHolder holder;

		if (row == null) {
			row = inflater.inflate(R.layout.news_list_item, null);

			holder = new NewsViewHolder();
			holder.titleView = (TextView) row.findViewById(R.id.finance_list_title);
			holder.descView = (TextView) row.findViewById(R.id.finance_list_desc);
			holder.imageView = (ImageView) row.findViewById(R.id.finance_list_image);
			holder.dateView = (TextView) row.findViewById(R.id.news_release_date);
			row.setTag(holder);
		} else {
			holder = (NewsViewHolder) row.getTag();
		}
		RankRecord item = (RankRecord) items.get(position);

		holder.titleView.setText(item.getTitle());
		holder.descView.setText(item.getDesc());
		holder.dateView.setText(item.getReleaseDate());

		String imgUrl = item.getTitleImg();
		SoftReference sr = (SoftReference) imageCache.get(imgUrl);

		// A reference whose bitmap was reclaimed is removed before the download starts. Example:
		// at position 3 with URL u, the task id is finance3!u and the image view is tagged
		// finance3, the part of the id before the exclamation mark. An empty URL starts nothing
		// and leaves the default image.
		if ((sr == null) || (sr.get() == null)) {// 不存在
			if (sr != null)
				imageCache.remove(imgUrl);
			holder.imageView.setImageResource(R.drawable.finance_list_default);
			if (!AppUtils.isEmpty(imgUrl)) {
				AppUtils.logInfo("img:" + position, imgUrl);
				ThreadPool.execute(new ImageLoadTask(callback, "finance" + position + "!" + imgUrl, null, imgUrl, requestType));
				holder.imageView.setTag("finance" + position);// position是对应的父控件的位置
			}
		} else {
			// 如果缓存中读得到图片就显示到界面上
			holder.imageView.setImageBitmap((Bitmap) sr.get());
		}

		return row;
	}
}
