/*
 * On message 1, merges the loaded loans into loanItems and shows them, or shows a no-data toast
 * when the merged list is still empty.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class MyLoanListHandler extends Handler {

	final MyLoanListActivity myLoanListActivity;

	MyLoanListHandler(MyLoanListActivity myLoanListActivity) {
		this.myLoanListActivity = myLoanListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Guards against a missing entity, a null list and an empty list, and loanItems keeps
			// what earlier messages added.
			if (myLoanListActivity.myLoanEntity != null && myLoanListActivity.myLoanEntity.getLoans() != null && myLoanListActivity.myLoanEntity.getLoans().size() > 0) {
				myLoanListActivity.loanItems.addAll(myLoanListActivity.myLoanEntity.getLoans());
			}
			// The check is on the accumulated loanItems, so an empty response after earlier data
			// still reaches the adapter instead of showing the toast.
			if (myLoanListActivity.loanItems.size() == 0) {
				myLoanListActivity.application.showToast(myLoanListActivity.resources.getString(R.string.no_data_exist));
			}
			else {
				myLoanListActivity.adapter.addItems(myLoanListActivity.loanItems);
				myLoanListActivity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
