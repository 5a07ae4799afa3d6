/*
 * Shows the about screen: a banner whose back button finishes the activity, and the full app name
 * followed by the version name. onCreate sets the layout through onCreateWithLayout, and initViews
 * fills the injected views.
 */
package com.veldetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.banner_text)
	TextView titleText;
	@ViewInject(id = R.id.banner_left_btn)
	TextView backButton;

	@ViewInject(id = R.id.about_app_name)
	TextView appNameText;

	@Override
	protected void initViews() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.about));

		// Nothing is placed between the name and the version, so any separator has to come from
		// the full_app_name string itself.
		String appName = this.getResources().getString(R.string.full_app_name) + VeldetroApplication.getInstance().getVersionName();
		appNameText.setText(appName);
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
		super.onCreateWithLayout(savedInstanceState, R.layout.about);
	}
}
