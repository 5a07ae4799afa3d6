/*
 * Stores the picked date as the expected year and a 1-based month and shows it as year-month; the
 * day is dropped. DatePicker months start at 0, so March arrives as 2 and is stored as 3.
 */
package com.veldetro.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EarlyRepaymentEndDateListener implements DatePickerDialog.OnDateSetListener {
	
	final EarlyRepaymentActivity activity;

	EarlyRepaymentEndDateListener(EarlyRepaymentActivity act) {
		activity = act;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.expectedYear = year;
		activity.expectedMonth = monthOfYear + 1;
		activity.expectedTime.setText(String.format("%d-%d", year, monthOfYear + 1));
	}
}
