/*
 * Lists map points of interest, each showing name, address and phone number. When enabled, a row
 * also shows its distance in meters from a fixed current position. Coordinates are integer
 * microdegrees, the E6 form used by the map SDK, and a row's distance comes from
 * AppUtils.getDistanceMeters applied to the current position and that point. Rows are recycled
 * through convertView, and every item id is 0.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Resources resources;
	private ArrayList items;
	private int currentLatE6,currentLngE6;
	/**
	 * When false, getView never writes the distance field of a row.
	 */
	private boolean showDistance;
	
	public BankListAdapter(Context context,ArrayList items,boolean shouldShowDistance,int currentLatE6,int currentLngE6) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = context.getResources();
		this.items = items;
		this.showDistance = shouldShowDistance;
		// Latitude first, then longitude, in the order getDistanceMeters receives them.
		this.currentLatE6 = currentLatE6;
		this.currentLngE6 = currentLngE6;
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
		if (convertView == null) {
			view = inflater.inflate(R.layout.bank_list_item, null);
		}else {
			view = convertView;
		}
		TextView bankName, phoneNum, address,distance;
		bankName = (TextView) view.findViewById(R.id.map_bank_name);
		address = (TextView) view.findViewById(R.id.map_address);
		phoneNum = (TextView) view.findViewById(R.id.map_tel_num);
		distance = (TextView) view.findViewById(R.id.map_distance);
		MKPoiInfo info = (MKPoiInfo) getItem(position);
		if (info != null) {
			bankName.setText(info.name);
			address.setText(info.address);
			phoneNum.setText(info.phoneNum);
			if(showDistance){
				 // E6 values are degrees times one million, so 39.9 degrees is passed as 39900000.
				 int meters = AppUtils.getDistanceMeters(currentLatE6,currentLngE6,info.pt.getLatitudeE6(),info.pt.getLongitudeE6());
				 // The number is followed by the meter unit string, for example 350 becomes "350"
				 // plus that unit.
				 distance.setText(meters+resources.getString(R.string.meter));
			}
		}else{
			bankName.setText("");
			address.setText("");
			phoneNum.setText("");
			distance.setText("");
		}
		return view;
	}

}
