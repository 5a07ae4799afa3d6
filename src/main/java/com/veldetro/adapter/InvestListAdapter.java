/*
 * Shows investment product rows. Each row has a bank logo, the product name, a yearly profit
 * range, the sale status, and a label that appears only when getTop is "1". Callers add, find and
 * remove rows by financial id through linear scans. A cached logo bitmap is shown at once.
 * Otherwise the default logo is shown and an ImageLoadTask is queued on ThreadPool with the given
 * callback and imageRequestType. The task key is "invest", the position, "!" and the URL, and the
 * logo view is tagged "invest" plus the position. Item ids are always 0.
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
import com.veldetro.model.UserAddress;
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
 * Rows are UserAddress objects. getFinancialId serves as the row id, and getBank names the logo image.
 * Logos use the shared application imageCache.
 */
public class InvestListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Resources resources;
	private ArrayList items;
	private Map imageCache;
	private ResponseListener callback;
	private int imageRequestType;
	
	public InvestListAdapter(Context context,ResponseListener callback,int imageRequestType) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = context.getResources();
		this.items = new ArrayList();
		this.imageCache = VeldetroApplication.getInstance().imageCache;
		this.callback = callback;
		this.imageRequestType = imageRequestType;
	}

	public void clear() {
		items.clear();
	}

	public void addItem(UserAddress item) {
		items.add(item);
	}

	public void addItems(ArrayList addition) {
		items.addAll(addition);
	}

	/**
	 * Linear scan comparing the id with getFinancialId. A null id throws NullPointerException.
	 */
	public boolean containsId(String id){
		boolean found = false;
		for(int i=0;i<items.size();i++){
			UserAddress item = (UserAddress)items.get(i);
			if(id.equals(item.getFinancialId())){
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Returns the first row whose getFinancialId equals id, or null if none does. A null id throws
	 * NullPointerException, as in containsId.
	 */
	public UserAddress findById(String id){
		UserAddress ret = null;
		for(int i=0;i<items.size();i++){
			ret = (UserAddress)items.get(i);
			if(id.equals(ret.getFinancialId())){
				return ret;
			}
		}
		return null;
	}
	
	/**
	 * Removes the first element equal to item, as decided by ArrayList.remove.
	 */
	public void removeItem(UserAddress item) {
		items.remove(item);
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		InvestViewHolder holder;
		// The holder is built once per inflated view and stored as its tag, so every convertView
		// must come from this adapter.
		if (convertView == null) {
			view = inflater.inflate(R.layout.invest_list_item, null);
			holder = new InvestViewHolder();
			holder.logo = (ImageView) view.findViewById(R.id.bank_logo);
			holder.productName = (TextView) view.findViewById(R.id.product_name);
			holder.profit = (TextView) view.findViewById(R.id.product_profit);
			holder.saleStatus = (TextView) view.findViewById(R.id.product_sale_status);
			holder.choicenessLabel = (ImageView) view.findViewById(R.id.img_choiceness_label);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (InvestViewHolder) view.getTag();
		}
		
		UserAddress product = (UserAddress)getItem(position);
		// An empty bank name skips the lookup and shows the default logo.
		if(!AppUtils.isEmpty(product.getBank())){
			String imgUrl = null;
			try {
				// Logo URL is the trimmed, URL-encoded getBank value plus ".png". A space becomes
				// "+". The resulting string is both the cache key and the URL to load.
				imgUrl = "http://img.finportal.example/banklogo/" + URLEncoder.encode(product.getBank().trim(), "UTF-8") + ".png";
				// A cleared SoftReference counts as a miss. Its entry is removed and the logo is
				// loaded again.
				SoftReference ref = (SoftReference) imageCache.get(imgUrl);
				if (ref != null && ref.get() != null) {
					holder.logo.setImageBitmap((Bitmap) ref.get());
				} else {
					if (ref != null) {
						imageCache.remove(imgUrl);
					}
					holder.logo.setImageResource(R.drawable.default_logo); 
					// At position 2 the key is "invest2!" followed by the URL, and the logo tag
					// becomes "invest2".
					ImageLoadTask task = new ImageLoadTask(callback, "invest" + position + "!" + imgUrl, null, imgUrl, imageRequestType);
					ThreadPool.execute(task);
					holder.logo.setTag("invest" + position);
				}
			} catch (UnsupportedEncodingException e) {
				holder.logo.setImageResource(R.drawable.default_logo);
				e.printStackTrace();
			}
		} else {
			holder.logo.setImageResource(R.drawable.default_logo);
		}
		
		holder.productName.setText(product.getFinancialProductName());
		// The profit_range template receives getYearProfitMinRate and then getYearProfitMaxRate as its
		// two arguments.
		holder.profit.setText(String.format(resources.getString(R.string.profit_range), product.getYearProfitMinRate(),product.getYearProfitMaxRate()));
		holder.saleStatus.setText(product.getSalesStatus());
		
		// Only the exact string "1" shows the label. INVISIBLE keeps the label's space in the
		// layout.
		if("1".equals(product.getTop())){
			holder.choicenessLabel.setVisibility(View.VISIBLE);
		} else {
			holder.choicenessLabel.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
