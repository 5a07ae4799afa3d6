/*
 * Lists the documents a loan needs, with a count for each. onCreate sets the layout and calls
 * fetchLoanInfo, which sends the base params, phone and login info on a UserRequestTask under a
 * cancellable progress dialog. Replies arrive in onEvent. onResult with code 0 shows a network
 * error. loadLoanInfo parses the reply, and on return code "0" it posts MSG_LOAD_SUCCESS to the
 * handler. Tapping a row opens LoanGalleryActivity for that document, and its result updates that
 * row's count.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.LoanItemAdapter;
import com.veldetro.entity.LoanItemListEntity;
import com.veldetro.model.KeyValueEntry;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class AddLoanInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener {

	@ViewInject(id = R.id.banner_text)
	private TextView titleText;
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	@ViewInject(id = R.id.add_loan_info)
	ListView listView;

	LoanItemListEntity loanInfo;
	LoanItemAdapter adapter;
	private Resources resources;
	private final int MSG_LOAD_SUCCESS = 0;
	private final int REQUEST_GALLERY = 1;
	private VeldetroApplication app;
	private UserRequestTask httpThread;

	private Handler handler = new AddLoanInfoHandler(this);

	/**
	 * Any return code other than "0" shows the server's own message with code 99, the same code
	 * onResult uses for the network error.
	 */
	private void loadLoanInfo(String data) {
		dismissProgressDialog();

		loanInfo = ResponseParser.parseLoanItemList(data);
		if ("0".equals(loanInfo.getReturnCode())) {
			handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
		} else {
			sendResultMessage(loanInfo.getReturnMessage(), 99);
		}

	}

	/**
	 * Needs app and resources, which initViews sets, so it has to run after initViews. The dialog
	 * is shown before start, so the dismissProgressDialog calls in loadLoanInfo and onResult come
	 * after it.
	 */
	private void fetchLoanInfo() {
		HashMap postData = app.createBaseParams();
		// app.loginInfo must hold parseable user info. The phone number and the raw cached value
		// are both sent.
		postData.put("phone", AppUtils.parseUserInfo(app.loginInfo).getPhone());
		postData.put("loginInfo", app.loginInfo);

		httpThread = new UserRequestTask(this, null, postData, "https://auth.service.example/loan/getCurrFiles.do", 0);
		DialogInterface.OnCancelListener cancelListener = newCancelListener(httpThread);
		showProgressDialog(resources.getString(R.string.plz_wait), cancelListener, true);
		httpThread.start();
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		titleText.setText(resources.getString(R.string.add_loan_info));

		adapter = new LoanItemAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResult(int requestCode) {
		dismissProgressDialog();

		// Case 0 matches the 0 passed as the last argument of UserRequestTask in fetchLoanInfo.
		// Other codes are ignored.
		switch (requestCode) {
			case 0:
				sendResultMessage(getResources().getString(R.string.network_error), 99);
				break;
		}
	}

	@Override
	public void onEvent(String tag, int requestCode, Object result) {
		switch (requestCode) {
			case 0:
				loadLoanInfo((String) result);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A missing position yields -1 and the row is skipped. Example: position 2 with
			// gallery_count_tag 3 sets row 2's count to 3, which LoanItemAdapter then shows in
			// black followed by the refer text.
			int pos = data.getIntExtra("position", -1);
			int galleryCount = data.getIntExtra("gallery_count_tag", 0);
			if (pos >= 0) {
				KeyValueEntry item = (KeyValueEntry) adapter.getItem(pos);
				item.setCount(galleryCount);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.banner_left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.add_loan_info);

		fetchLoanInfo();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent(this, LoanGalleryActivity.class);

		KeyValueEntry item = (KeyValueEntry) parent.getItemAtPosition(position);
		// loanInfo must already be loaded here. The position goes out and comes back, so
		// onActivityResult knows which row to update.
		intent.putExtra("applyId", loanInfo.getApplyId());
		intent.putExtra("id", item.getId());
		intent.putExtra("position", position);
		intent.putExtra("canUpload", loanInfo.getCanUpload());

		startActivityForResult(intent, REQUEST_GALLERY);
	}
}
