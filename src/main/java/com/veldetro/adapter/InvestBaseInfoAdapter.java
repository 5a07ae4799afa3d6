/*
 * Shows fixed labelled rows for a single ProductInfo. Labels come from the invest_base_array
 * resource, and the row position picks which product value goes beside each label, through a
 * switch with cases 0 to 10. The label array order must match those cases. A position past 10
 * keeps its label and shows an empty value. Item ids are always 0.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldetro.model.ProductInfo;
import com.veldetro.shuyinzi.R;

public class InvestBaseInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Resources resources;
	private String[] titles;
	private ProductInfo detail;
	
	public InvestBaseInfoAdapter(Context context,ProductInfo detail) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = context.getResources();
		this.titles = resources.getStringArray(R.array.invest_base_array);
		this.detail = detail;
	}
	
	public int getCount() {
		return titles.length;
	}

	public Object getItem(int position) {
		return titles[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.invest_base_info_item, null);
		} else {
			view = convertView;
		}
		TextView title = (TextView) view.findViewById(R.id.invest_base_info_title);
		TextView txt = (TextView) view.findViewById(R.id.invest_base_info_txt);
		title.setText(this.titles[position]);
		// The value is cleared first because cases 7 and 8 can skip setting it, and so can the
		// default case. A recycled row would otherwise keep the previous row's text.
		txt.setText("");
		
		switch (position) {
		case 0:
			  txt.setText(detail.getFinancialProductName());
			  break; 
		case 1:
			  txt.setText(detail.getCurrency());
			  break; 
		case 2:
			  txt.setText(detail.getBank());
			  break; 
		case 3:
			  txt.setText(detail.getProductType());
			  break; 
		case 4:
			  txt.setText(detail.getIsCapitalPreservation());
			  break; 
		case 5:
			  txt.setText(detail.getEntrustManagement());
			  break;
		case 6:
			  txt.setText(detail.getProfit());
			  break; 
		case 7:
			  // Text is set only when neither value is the literal string "null". Otherwise the
			  // value text stays empty.
			  if(!"null".equals(detail.getSalesDateStart())){
				  if(!"null".equals(detail.getSalesDateEnd())){
					  txt.setText(String.format(resources.getString(R.string.combine_time),detail.getSalesDateStart(),detail.getSalesDateEnd()));
				  }
			  }
			  break; 
		case 8: 
			  // Same combine_time template, applied to profitDateStart and profitDateEnd.
			  if(!"null".equals(detail.getProfitDateStart())){
				  if(!"null".equals(detail.getProfitDateEnd())){
					  txt.setText(String.format(resources.getString(R.string.combine_time),detail.getProfitDateStart(),detail.getProfitDateEnd()));
				  }
			  }
			  break;
		case 9:
			  // The amountInvestment value followed by the yuan unit string.
			  txt.setText(detail.getAmountInvestment() + resources.getString(R.string.yuan));
			  break;
		case 10:
			  txt.setText(detail.getAreaName());
			  break;
		default:
			  break;
		}
		return view;
	}

}
