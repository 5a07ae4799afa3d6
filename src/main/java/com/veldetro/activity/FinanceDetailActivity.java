/*
 * Shows one finance news item. onCreate records an analytics event and requests the item by the
 * contentId taken from the launching intent. Replies come back through onEvent, where the request
 * type picks the branch. A text reply is parsed into financeDetail and, on return code "0",
 * detailHandler gets message 0; a bitmap reply goes to detailHandler as message 1. onResult shows
 * a network-error text for the detail request type, and the share button does nothing while
 * financeDetail is still null.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.entity.FinanceDetailEntity;
import com.veldetro.net.ImageLoadTask;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * \brief 理财资讯详情页
 */
@SuppressLint("HandlerLeak")
public class FinanceDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * 内容ID
	 */
	private String contentId;
	/**
	 * 内容数据集
	 */
	FinanceDetailEntity financeDetail;

	/**
	 * 页面标题
	 */
	@ViewInject(id = R.id.banner_text)
	private TextView bannerText;

	/**
	 * 返回按钮
	 */
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;

	/**
	 * 分享按钮
	 */
	@ViewInject(id = R.id.banner_right_btn)
	private TextView rightButton;

	/**
	 * 资讯标题
	 */
	@ViewInject(id = R.id.finance_detail_title)
	TextView titleView;

	/**
	 * 正文
	 */
	@ViewInject(id = R.id.finance_detail_text)
	TextView contentView;

	/**
	 * 附图
	 */
	@ViewInject(id = R.id.finance_detail_image)
	ImageView imageView;

	/**
	 * 副标题
	 */
	@ViewInject(id = R.id.finance_detail_subhead)
	TextView subheadView;

	/**
	 * 数据请求类型：内容详情请求
	 */
	private final int textType = 0;
	/**
	 * 数据请求类型：图片请求
	 */
	private final int imageType = 1;
	/**
	 * 数据请求器：内容详情
	 */
	private UserRequestTask detailRequest;
	/**
	 * 数据请求器：附图
	 */
	private ImageLoadTask imageRequest;

	/**
	 * trigger the image load
	 */
	final void loadImage(String url) {
		// imageType is the value onEvent's image branch matches; that branch casts the response to
		// Bitmap and hands it to showImage. Each call replaces imageRequest with a new task.
		imageRequest = new ImageLoadTask(FinanceDetailActivity.this, null, null, url, imageType);
		imageRequest.start();
	}

	/**
	 * 内容显示刷新，包含配图
	 */
	Handler detailHandler = new FinanceDetailHandler(this);

	/**
	 * show the image
	 */
	private void showImage(Bitmap bitmap) {
		// The bitmap goes to detailHandler as what 1, so the image view is updated on the thread that
		// created detailHandler, not on the thread that delivered the response.
		Message bMsg = new Message();
		bMsg.what = 1;
		bMsg.obj = bitmap;
		detailHandler.sendMessage(bMsg);
	}

	/**
	 * show the detail
	 */
	private void showDetail(String response) {
		// load the object with response data
		financeDetail = ResponseParser.parseFinanceDetail(response);
		// 判断返回码并作相应处理
		if ("0".equals(financeDetail.getReturnCode())) {
			// Only return code "0" counts as success. financeDetail is assigned before this check,
			// so it is non-null even when the code is not "0", and the share button will then use
			// its title.
			detailHandler.sendEmptyMessage(0);
		} else {
			// handle the error code
			sendResultMessage(financeDetail.getReturnMessage(), 99);
		}
	}

	/**
	 * 发送通用的内容详情请求
	 */
	private void requestDetail() {
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("contentId", contentId);

		// textType sends the reply to showDetail through onEvent and sends a failure to the
		// network-error branch of onResult.
		detailRequest = new UserRequestTask(this, null, extra, "http://auth.portal.example/loan/newsDetail.do",
				textType);
		detailRequest.start();

	}

	@Override
	protected void initViews() {
		contentId = getIntent().getStringExtra("contentId");
		bannerText.setText(getResources().getString(R.string.finance_info));
		// 设置返回按钮及其监听器
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setOnClickListener(this);
		// 分享按钮及其监听器
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.share_bg);
	}

	@Override
	public void onResult(int type) {
		// Only the detail request reports failure to the user; an imageType failure falls to
		// default and leaves the image view as it was.
		switch (type) {
		case textType:
			sendResultMessage(getResources().getString(R.string.network_error), 99);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(String tag, int type, Object response) {
		switch (type) {
		case textType:
			showDetail((String) response);
			break;
		case imageType:
			showImage((Bitmap) response);
			break;
		default:
			break;

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.banner_right_btn:
			// 详情尚未加载时不分享
			if (financeDetail == null) {
				break;
			}
			// The finance_share string is a format pattern that receives the parsed title; the
			// chooser below is given an empty title.
			String shareText = String.format(getResources().getString(R.string.finance_share), financeDetail.getTitle());
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, ""));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.finance_detail);
		MobclickAgent.onEvent(this, "info_det");
		// requestDetail sends contentId, which only initViews sets from the intent, so the views
		// must be initialized before this line runs; a missing extra would be sent as null.
		requestDetail();

	}

}
