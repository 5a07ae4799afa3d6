/*
 * Builds the help center page. initViews wires the back and call buttons, then fills topLayout
 * with one inflated question-and-answer row per entry of help_ask, taking each answer from
 * help_ans at the same index. The call button dials the number in the real_phone_number string.
 */
package com.veldetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.shuyinzi.R;

/**
 * \brief 帮助中心页
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回按钮
	 */
	@ViewInject(id = R.id.banner_left_btn)
	TextView leftButton;
	/**
	 * 标题
	 */
	@ViewInject(id = R.id.banner_text)
	TextView titleView;
	/**
	 * 帮助条目的容器布局
	 */
	@ViewInject(id = R.id.about_top)
	LinearLayout topLayout;
	/**
	 * 电话拨号
	 */
	@ViewInject(id = R.id.help_phone)
	Button helpPhone;

	/**
	 * 以编码的方式将帮助信息项添加到UI上
	 */
	private void addHelpItems() {
		Resources resources = getResources();
		// 获取帮助的条目
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String[] askArray = resources.getStringArray(R.array.help_ask);
		String[] ansArray = resources.getStringArray(R.array.help_ans);
		// 添加帮助信息条目
		for (int i = 0; i < askArray.length; i++) {
			// Inflating with a null parent returns the row unattached, and the root's layout
			// attributes are not turned into params; addView below is what places it.
			View ansView = inflater.inflate(R.layout.help_info_item, null);
			((TextView) ansView.findViewById(R.id.item_ask)).setText(askArray[i]);
			((TextView) ansView.findViewById(R.id.item_ans)).setText(ansArray[i]);
			topLayout.addView(ansView);
		}
	}

	@Override
	protected void initViews() {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.back_bg);

		leftButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.help));
		helpPhone.setOnClickListener(this);
		addHelpItems();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.help_phone:
			String phoneUri = "tel://" + getResources().getString(R.string.real_phone_number);
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setData(Uri.parse(phoneUri));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.help);
	}

}
