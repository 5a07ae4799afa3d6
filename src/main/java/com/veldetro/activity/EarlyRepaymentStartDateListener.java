/*
 * Saves the picked first repayment date into firstReturnYear and firstReturnMonth and drops the
 * day. Because monthOfYear is 0-based, December arrives as 11 and is saved and shown as 12.
 */
package com.veldetro.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EarlyRepaymentStartDateListener implements DatePickerDialog.OnDateSetListener {
	
	final EarlyRepaymentActivity activity;

	EarlyRepaymentStartDateListener(EarlyRepaymentActivity act) {
		activity = act;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.firstReturnYear = year;
		activity.firstReturnMonth = monthOfYear + 1;
		activity.firstReturnTime.setText(String.format("%d-%d", year, monthOfYear + 1));
	}
}
