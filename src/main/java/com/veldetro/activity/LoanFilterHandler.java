/*
 * Drives the loan filter's pickers from results posted by background requests. Message 0 carries a
 * status in arg1: 200 builds bank id and name arrays from the BankEntity and opens the bank
 * picker, while 400 and 401 are reported through a follow-up message 99 that shows a toast.
 * Message 1 opens the area list, and LoanFilterBankClickListener stores the choice.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.VeldetroApplication;
import com.veldetro.entity.BankEntity;
import com.veldetro.model.TitledText;
import com.veldetro.shuyinzi.R;

class LoanFilterHandler extends Handler {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterHandler(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loanFilterActivity.dismissProgressDialog();
			// An arg1 other than 401, 200 or 400 only dismisses the progress dialog.
			if (msg.arg1 == 401) {
				loanFilterActivity.sendResultMessage(loanFilterActivity.getResources().getString(R.string.get_pub_data_failed), 99);
			}
			else if (msg.arg1 == 200) {
				// bankIds gets each bank's title and bankNames its summary, index-aligned with
				// bankList for the picker.
				BankEntity bank = (BankEntity) msg.obj;
				loanFilterActivity.bankList = bank.getBanks();
				// Both arrays are rebuilt at the bank list's size on every success, so an empty
				// list leaves them empty.
				final int size = loanFilterActivity.bankList.size();
				loanFilterActivity.bankIds = new String[size];
				loanFilterActivity.bankNames = new String[size];
				for (int i = 0; i < size; i++) {
					loanFilterActivity.bankIds[i] = ((TitledText) loanFilterActivity.bankList.get(i)).getBankId();
					loanFilterActivity.bankNames[i] = ((TitledText) loanFilterActivity.bankList.get(i)).getBankName();
				}
				loanFilterActivity.showBankPicker();
			}
			else if (msg.arg1 == 400) {
				loanFilterActivity.sendResultMessage((String) msg.obj, 99);
			}
			break;
		case 1:
			loanFilterActivity.dismissProgressDialog();
			LoanFilterBankClickListener listener = new LoanFilterBankClickListener(this);
			loanFilterActivity.showListDialog(loanFilterActivity.app.areaNames, listener);
			break;
		case 99:
			VeldetroApplication.getInstance().showToast(msg.getData().getString("result_msg"));
			break;
		}
	}
}
