/*
 * Builds each row of the user's loan list from a MemberProfile: a bank logo looked up by bank
 * name, then product, amount, status and time, plus a supplement button. Only rows whose current
 * flag is set show the button, and those rows get the listener given at construction. addItems
 * only appends, so the caller redraws with notifyDataSetChanged.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.model.MemberProfile;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

/**
 * One row per MemberProfile. The getters are used as they stand: bank gives the bank name and
 * logo key, loanFormName the product, applyAmount the amount, statusText the status, and
 * currTime the time.
 */
public class MyLoanAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * One listener is shared by every visible supplement button, and it receives the button view
	 * that was clicked.
	 */
	private View.OnClickListener supplementClickListener;

	public MyLoanAdapter(Context context, View.OnClickListener supplementClickListener) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		items = new ArrayList();
		this.supplementClickListener = supplementClickListener;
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(R.layout.my_loan_list_item, null);
		}

		ImageView bankLogo = (ImageView) row.findViewById(R.id.bank_logo);
		TextView bankName = (TextView) row.findViewById(R.id.bank_name);
		TextView productName = (TextView) row.findViewById(R.id.product_name);
		TextView loanAmount = (TextView) row.findViewById(R.id.loan_amount);
		TextView loanStatus = (TextView) row.findViewById(R.id.my_loan_status);
		TextView loanTime = (TextView) row.findViewById(R.id.my_loan_time);
		Button supplementInformation = (Button) row.findViewById(R.id.supplement_information);

		MemberProfile item = (MemberProfile) items.get(position);
		// A null from getBankLogoResId falls back to default_logo. The Integer is unboxed only
		// after the null check.
		Integer logoId = VeldetroApplication.getInstance().getBankLogoResId(item.getBank());
		if (logoId != null) {
			bankLogo.setImageResource(logoId);
		} else {
			bankLogo.setImageResource(R.drawable.default_logo);
		}
		bankName.setText(item.getBank());
		productName.setText(item.getLoanFormName());
		// The amount is applyAmount followed by the wan text, with no formatting.
		loanAmount.setText(item.getApplyAmount() + resources.getString(R.string.wan));
		loanStatus.setText(item.getStatusText());
		loanTime.setText(item.getCurrTime());

		// Each branch sets the visibility, so a row recycled from a current loan shows no stale
		// button on a row that isn't current.
		if (!item.isCurrentFlag()) {
			supplementInformation.setVisibility(View.GONE);
		} else {
			supplementInformation.setOnClickListener(supplementClickListener);
			supplementInformation.setVisibility(View.VISIBLE);
		}

		return row;
	}
}
