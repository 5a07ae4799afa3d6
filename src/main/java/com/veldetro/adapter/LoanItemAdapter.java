/*
 * Adapts KeyValueEntry rows for the loan document list, showing each document's demand name and
 * either its file count or that it still waits for upload. addItems only appends, so the caller
 * has to call notifyDataSetChanged to redraw.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldetro.model.KeyValueEntry;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

public class LoanItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private Resources resources;

	public LoanItemAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		items = new ArrayList();
	}

	public void addItems(ArrayList record) {
		items.addAll(record);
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
		// Every row reports id 0, so callers go by position, as AddLoanInfoActivity does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null)
			row = inflater.inflate(R.layout.add_loan_info_item, null);

		KeyValueEntry item = (KeyValueEntry) items.get(position);
		TextView itemName = (TextView) row.findViewById(R.id.item_name);
		TextView itemStatus = (TextView) row.findViewById(R.id.item_status);
		itemName.setText(item.getDemandName());
		// A count of 0 or less shows the wait_to_uploan text in red. Example: a count of 2 shows 2
		// plus the refer text in black. Both branches set the color, so a recycled row never keeps
		// the other state's color.
		if (item.getCount() > 0) {
			itemStatus.setText(String.format("%d", item.getCount()) + resources.getString(R.string.refer));
			itemStatus.setTextColor(resources.getColor(R.color.black));
		} else {
			itemStatus.setText(resources.getString(R.string.wait_to_uploan));
			itemStatus.setTextColor(resources.getColor(R.color.red));
		}
		return row;
	}

}
