/*
 * Records the chosen income type index, shows its label from taxTypes and closes the dialog; which
 * must be a valid index into taxTypes.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class TaxSelectListener implements DialogInterface.OnClickListener {
	
	final PersonalTaxActivity activity;

	TaxSelectListener(PersonalTaxActivity act) {
		activity = act;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedType = which;
		activity.incomeType.setText(activity.taxTypes[which]);
		dialog.dismiss();
	}
}
