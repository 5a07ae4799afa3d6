/*
 * Lets the user pick product filters and returns them to the caller as result extras. Each option
 * row opens a list dialog of display names, and a separate listener class, given this activity,
 * handles each pick. Bank names are loaded on the first bank tap through BankListLoader, which
 * reports to bankHandler. Confirm packs the selected* fields into an Intent with RESULT_OK, and
 * back returns RESULT_CANCELED with no data.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.service.BankListLoader;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

public class InvestFilterActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(id=R.id.banner_left_btn) private TextView backButton;
	@ViewInject(id=R.id.banner_text) private TextView titleText;
	@ViewInject(id=R.id.invest_filter_confirm)private Button confirmButton;
	@ViewInject(id=R.id.is_capital_preservation)TextView capitalPreservationView;
	@ViewInject(id=R.id.start_sales_amount)TextView startSalesAmountView;
	@ViewInject(id=R.id.limit_time)TextView limitTimeView;	
	@ViewInject(id=R.id.sales_status)TextView salesStatusView;
	@ViewInject(id=R.id.bank_name)TextView bankNameView;
	/**
	 * Loaded in pairs from matching value and name arrays; the name arrays are what the dialogs
	 * show.
	 */
	String[] capitalPreservationValues,capitalPreservationNames,startSalesAmountValues,startSalesAmountNames,limitTimeValues,
	        limitTimeNames,salesStatusValues,salesStatusNames;
	/**
	 * "-1" means no filter, matching the checks InvestActivity makes. Start amount and limit time
	 * stay null until chosen and are sent as -1 on confirm.
	 */
	String selectedCapitalPreservation,selectedStartSalesAmount,selectedLimitTime,selectedSalesStatus;
	private Resources resources;
	private BankListLoader bankLoader;
	ArrayList banks;
	String[] bankIds,bankNames;
	String selectedBankId;
	/**
	 * Created when the field is initialised, so it exists before initViews passes it to
	 * BankListLoader.
	 */
	private Handler bankHandler=new InvestFilterHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.invest_filter);
	}
	@Override
	protected void initViews() {
		resources = getResources();
		capitalPreservationValues = resources.getStringArray(R.array.is_capital_preservation_value);
		capitalPreservationNames = resources.getStringArray(R.array.is_capital_preservation_name);
		startSalesAmountValues = resources.getStringArray(R.array.start_sales_amount_value);
		startSalesAmountNames = resources.getStringArray(R.array.start_sales_amount_name);
		limitTimeValues = resources.getStringArray(R.array.limit_time_value);
		limitTimeNames = resources.getStringArray(R.array.limit_time_name);
		salesStatusValues = resources.getStringArray(R.array.sales_status_value);
		salesStatusNames = resources.getStringArray(R.array.sales_status_name);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.filter));
		confirmButton.setOnClickListener(this);
		capitalPreservationView.setOnClickListener(this);
		startSalesAmountView.setOnClickListener(this);
		limitTimeView.setOnClickListener(this);
		salesStatusView.setOnClickListener(this);
		bankNameView.setOnClickListener(this);
		selectedCapitalPreservation = "-1";
		selectedSalesStatus="-1";
		selectedBankId="-1";
		bankLoader=new BankListLoader(bankHandler);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.is_capital_preservation:
			if (capitalPreservationValues != null&& capitalPreservationValues.length >= 0) {
				showCapitalPicker();
			}
			break;
		case R.id.sales_status:
			if (salesStatusValues != null&& salesStatusValues.length >= 0) {
				showSalesStatusPicker();
			}
			break;
		case R.id.start_sales_amount:
			if (startSalesAmountValues != null&& startSalesAmountValues.length >= 0) {
				showStartSalesPicker();
			}
			break;
		case R.id.limit_time:
			if (limitTimeValues != null && limitTimeValues.length >= 0) {
				showLimitTimePicker();
			}
			break;
		case R.id.bank_name:
			// banks being null means the list has not loaded yet, so this tap shows a progress
			// dialog with no cancel listener and starts the load instead of the picker; once banks
			// is set, taps open the picker directly.
			if(banks==null){
				showProgressDialog(getString(R.string.plz_wait), null, true);
				bankLoader.loadBanks();
			}else{
				showBankPicker();
			}
			break;
		case R.id.invest_filter_confirm:
				Intent intent = new Intent();
				intent.putExtra("isCapitalPreservation",selectedCapitalPreservation);
				// Integer.valueOf turns the chosen value string into an int extra, e.g. "12"
				// becomes 12, matching the getIntExtra default of -1 on the receiving side; a
				// value string that is not an integer throws NumberFormatException.
				intent.putExtra("startSalesAmount",  (selectedStartSalesAmount==null?-1:Integer.valueOf(selectedStartSalesAmount)));
				intent.putExtra("limitTime", (selectedLimitTime==null?-1:Integer.valueOf(selectedLimitTime)));
				intent.putExtra("salesStatus", selectedSalesStatus);
				intent.putExtra("bankId", selectedBankId);
				setResult(RESULT_OK, intent);
				finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// InvestActivity acts only on RESULT_OK, so backing out leaves its current filter and list
		// unchanged.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	private void showCapitalPicker(){
		InvestFilterTypeListener listener=new InvestFilterTypeListener(this);
		showListDialog(capitalPreservationNames, listener);
	}
	final void showBankPicker() {
		InvestFilterBankListener listener = new InvestFilterBankListener(this);
		showListDialog(bankNames, listener);
	}
	private void showStartSalesPicker() {
		InvestFilterSortListener listener = new InvestFilterSortListener(this);
		showListDialog(startSalesAmountNames, listener);
	}

	private void showLimitTimePicker() {
		InvestFilterPeriodListener listener=new InvestFilterPeriodListener(this);
		showListDialog(limitTimeNames, listener);
	}

	private void showSalesStatusPicker() {
		InvestFilterDialogClickListener listener = new InvestFilterDialogClickListener(this);
		showListDialog(salesStatusNames, listener);
	}


}
