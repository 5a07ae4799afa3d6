/*
 * Lists the logged-in user's loan applications. onCreate calls loadList, which sends the phone
 * from the saved login string together with that string under task code 1, with a cancellable
 * progress dialog. onEvent passes the reply to handleListResult, which posts msgListLoaded to the
 * handler on success or shows the server message; onResult closes the dialog and reports a network
 * error. application.loginInfo must be set before this screen loads, since the phone number is
 * parsed from it.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.MyLoanAdapter;
import com.veldetro.entity.MyLoanListEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * “我的贷款列表”页面
 *
 */
@SuppressLint("HandlerLeak")
public class MyLoanListActivity extends BaseActivity implements View.OnClickListener,ResponseListener{
	
	VeldetroApplication application;
	Resources resources;
	//业务控件
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	private TextView titleText;
	@ViewInject(id = R.id.my_loan_list_view)
	private ListView myLoanListView;
	MyLoanAdapter adapter;
	//业务数据
	MyLoanListEntity myLoanEntity;
	/**
	 * Created empty in initViews.
	 */
	ArrayList loanItems;
	//网络请求
	private UserRequestTask request;
	//消息码
	private final int msgListLoaded = 1;
	
	/**
	 * Receives msgListLoaded after a successful reply.
	 */
	private Handler handler = new MyLoanListHandler(this);
	
	/**
	 * 处理"我的贷款列表"结果
	 * @param res
	 */
	private void handleListResult(String res){
		// The dialog is dismissed before the reply is checked, so it closes on both paths.
		dismissProgressDialog();
		myLoanEntity = ResponseParser.parseMyLoanList(res);
		// Only return code "0" counts as success; otherwise the server message goes to
		// sendResultMessage with code 99.
		if(!"0".equals(myLoanEntity.getReturnCode())){
			sendResultMessage(myLoanEntity.getReturnMessage(), 99);
			return;
		}
		handler.sendEmptyMessage(msgListLoaded);
	}
	
	/**
	 * 向服务器请求贷款列表
	 */
	private void loadList(){
		HashMap params = application.createBaseParams();
		//手机号从登录串中获取
		params.put("phone", AppUtils.parseUserInfo(application.loginInfo).getPhone());
		// The stored login string is sent with the request.
		params.put("loginInfo", application.loginInfo);
		// Task code 1 is what onEvent and onResult use to recognise this request.
		request = new UserRequestTask(this, null, params, "https://auth.loanservice.example/loan/applyHistoryList.do", 1);
		// The cancel listener is built from this request before the dialog shows it; the request
		// starts only after the dialog is up.
		DialogInterface.OnCancelListener listener = newCancelListener(request);
		showProgressDialog(resources.getString(R.string.plz_wait), listener, true);
		request.start();
	}

	@Override
	protected void initViews() {
		application = VeldetroApplication.getInstance();
		resources = getResources();
		loanItems = new ArrayList();
		//按钮带标题的banner
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource((R.drawable.back_bg));
		leftButton.setOnClickListener(this);
		titleText.setText(resources.getString(R.string.my_loan));
		//设置列表
		adapter = new MyLoanAdapter(this, this);
		myLoanListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.supplement_information:
			Intent intent = new Intent(MyLoanListActivity.this, AddLoanInfoActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.my_loan_list);
		loadList();
	}
	
	@Override
	public void onResult(int taskCode) {
		// The dialog is dismissed for any task code before the code is checked.
		dismissProgressDialog();
		switch(taskCode){
		case 1:
			sendResultMessage(getResources().getString(R.string.network_error), 99);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int taskCode, Object obj) {
		switch(taskCode){
		case 1:
			handleListResult((String) obj);
			break;
		}
	}
}
