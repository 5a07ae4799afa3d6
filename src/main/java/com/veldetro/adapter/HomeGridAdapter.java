/*
 * Fills the home grid from two string-array resources read by index. home_txt gives the labels and
 * sets the count, and home_logo gives constant names that become drawable ids. home_logo needs at
 * least as many entries as home_txt. Each getView call looks up both views and the drawable again,
 * because no holder is kept.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

public class HomeGridAdapter extends BaseAdapter {

	private Resources resources;
	private LayoutInflater inflater;
	private String[] names;
	private String[] logoNames;
	
	public HomeGridAdapter(Context context) {
		this.resources = context.getResources();
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.names = resources.getStringArray(R.array.home_txt);
		this.logoNames = resources.getStringArray(R.array.home_logo);
	}
	
	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = inflater.inflate(R.layout.home_grid_item, null);
		}else
			view = convertView;
			TextView nameText = (TextView)view.findViewById(R.id.home_grid_item_name);
			ImageView logo = (ImageView)view.findViewById(R.id.home_grid_item_icon);
			nameText.setText(names[position]);
			// Each home_logo entry is a constant name, turned into a drawable id by
			// AppUtils.getDrawableId.
			int drawableId = AppUtils.getDrawableId(logoNames[position]);
			logo.setImageDrawable(resources.getDrawable(drawableId));
		return view;
	}

}
