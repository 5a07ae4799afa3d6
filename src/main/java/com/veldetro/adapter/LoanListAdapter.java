/*
 * Shows loan products as ItemSummary rows, each with an institution logo and name, a title, a
 * maximum amount with the wan unit, and features. Callers fill the list through clear and
 * addItems, and item ids are positions. Each getView call looks up all five views again, because
 * no holder is kept. A logo already in the shared cache is shown at once. Otherwise the default
 * logo is shown and an ImageLoadTask is queued on ThreadPool with the given callback and
 * requestType. The task key is "loan", the position, "!" and the URL, and the logo view is tagged
 * "loan" plus the position.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.model.ItemSummary;
import com.veldetro.net.ImageLoadTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ThreadPool;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * ItemSummary rows whose bank logos are loaded through the shared application imageCache. The
 * getLoanInstitutionName value names the logo.
 */
public class LoanListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Resources resources;
	private ArrayList items;
	private Map imageCache;
	private ResponseListener callback;
	private int requestType;
	
	public LoanListAdapter(Context context,ResponseListener callback,int requestType) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = context.getResources();
		this.items = new ArrayList();
		this.imageCache = VeldetroApplication.getInstance().imageCache;
		this.callback = callback;
		this.requestType = requestType;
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
		if (convertView == null) {
			view = inflater.inflate(R.layout.loan_list_item, null);
		} else {
			view = convertView;
		}
		
		ImageView logo = (ImageView) view.findViewById(R.id.bank_logo);
		TextView bankName = (TextView) view.findViewById(R.id.bank_name);
		TextView productName = (TextView) view.findViewById(R.id.product_name);
		TextView amount = (TextView) view.findViewById(R.id.max_amount);
		TextView feature = (TextView) view.findViewById(R.id.product_feature);
		
		ItemSummary summary = (ItemSummary)getItem(position);
		if(!AppUtils.isEmpty(summary.getLoanInstitutionName())){
			String imgUrl = null;
			try {
				// Logo URL is the trimmed, URL-encoded getLoanInstitutionName value plus ".png".
				// That string is both the cache key and the URL to load.
				imgUrl = "http://img.finportal.example/banklogo/" + URLEncoder.encode(summary.getLoanInstitutionName().trim(), "UTF-8") + ".png";
				// A cleared SoftReference counts as a miss. Its entry is removed and the logo is
				// loaded again.
				SoftReference ref = (SoftReference) imageCache.get(imgUrl);
				if (ref != null && ref.get() != null) {
					logo.setImageBitmap((Bitmap) ref.get());
				} else {
					if (ref != null) {
						imageCache.remove(imgUrl);
					}
					logo.setImageResource(R.drawable.default_logo); 
					// At position 4 the key is "loan4!" followed by the URL, and the logo tag
					// becomes "loan4".
					ImageLoadTask task = new ImageLoadTask(callback, "loan" + position + "!" + imgUrl, null, imgUrl, requestType);
					ThreadPool.execute(task);
					logo.setTag("loan" + position);
				}
			} catch (UnsupportedEncodingException e) {
				logo.setImageResource(R.drawable.default_logo);
				e.printStackTrace();
			}
		} else {
			// With an empty institution name, the default logo replaces whatever a recycled row showed.
			logo.setImageResource(R.drawable.default_logo);
		}
		bankName.setText(summary.getLoanInstitutionName());
		productName.setText(summary.getTitle());
		// The amount is followed by the wan unit string, so 50 becomes "50" plus that unit.
		amount.setText(summary.getLoanMaxAmount() + resources.getString(R.string.wan));
		feature.setText(summary.getProductFeatures());
		return view;
	}
}
