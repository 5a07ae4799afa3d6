/*
 * Menu screen linking to the about, help, share and account screens. Each click in onClick opens
 * one target; the account entry checks the application's loggedIn flag at click time to choose
 * between the logged-in screen and the login screen.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;

/**
 * “更多”页面
 *
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{
	
	//业务控件
	@ViewInject(id = R.id.banner_left_btn)
	TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	TextView titleText;

	@Override
	protected void initViews() {
		//按钮带标题的banner
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource((R.drawable.back_bg));
		leftButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.more));
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.login_and_loginOut).setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.about:
			intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.help:
			intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.share:
			// Shares the recommendation text as plain text through the system chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.recommand));
			shareIntent.setType("text/plain");
			startActivity(Intent.createChooser(shareIntent, ""));
			break;
		case R.id.login_and_loginOut:
			intent = new Intent();
			// The target is chosen from the application's login flag at the moment of the click.
			if(VeldetroApplication.getInstance().loggedIn){
				//若已登录，则到登录编辑界面
				intent.setClass(this, LoginedActivity.class);
			}else{
				//若未登录，则到登录页面
				intent.setClass(this, LoginActivity.class);
			}
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.more);
	}
}
