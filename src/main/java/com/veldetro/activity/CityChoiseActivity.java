/*
 * Lets the user pick a city from an expandable list. Its groups come from the province_name array,
 * and its children are the string arrays listed in cityArrayIds, loaded once in initViews. Picking
 * a child finishes the screen with RESULT_OK and either a current-location flag or the chosen city
 * name. Back, from the key or the banner button, finishes with RESULT_CANCELED.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.adapter.ChoiceListAdapter;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

public class CityChoiseActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener {

	private Resources resources;
	@ViewInject(id = R.id.city_list)
	private ExpandableListView cityList;
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	@ViewInject(id = R.id.banner_text)
	private TextView bannerText;
	private String[] provinceNames;
	private ArrayList<String[]> cityNames;
	private ChoiceListAdapter cityAdapter;
	/**
	 * Entry i is the child list for group i, because onChildClick indexes cityNames by
	 * groupPosition. The first entry belongs to the current-location group.
	 */
	private final int[] cityArrayIds = { R.array.city_my_location, R.array.city_anhui,
		    R.array.city_aomen, R.array.city_beijing, R.array.city_chongqin,
			R.array.city_fujian, R.array.city_guangdong, R.array.city_guangxi,
			R.array.city_guizhou, R.array.city_gansu, R.array.city_hebei,
			R.array.city_heilongjiang, R.array.city_henan, R.array.city_hubei,
			R.array.city_hunan, R.array.city_hainan, R.array.city_jilin,
			R.array.city_jiangsu, R.array.city_jiangxi, R.array.city_liaoning,
			R.array.city_neimenggu, R.array.city_ningxia, R.array.city_qinghai,
			R.array.city_shanxi, R.array.city_shanghai, R.array.city_shandong,
			R.array.city_sichuan, R.array.city_shanxi_1, R.array.city_tianjin,
			R.array.city_taiwan, R.array.city_xizang, R.array.city_xinjiang,
			R.array.city_xianggang, R.array.city_yunnan, R.array.city_zhejiang };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.city_choise);
	}

	@Override
	protected void initViews() {
		resources = getResources();
		cityNames = new ArrayList<String[]>();
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		bannerText.setText(resources.getString(R.string.choose_city));
		provinceNames = resources.getStringArray(R.array.province_name);
		// cityNames keeps the same order as cityArrayIds, one array per group.
		for (int i = 0; i < cityArrayIds.length; i++) {
			cityNames.add(resources.getStringArray(cityArrayIds[i]));
		}
		cityAdapter = new ChoiceListAdapter(provinceNames, cityNames, this);
		cityList.setAdapter(cityAdapter);
		cityList.setOnChildClickListener(this);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		// Group 0 returns only current_location true and no city name, whichever child was tapped.
		// Other groups return false plus the tapped name; for example, group 3, child 0 gives the
		// first string of the fourth array.
		if (groupPosition == 0) {
			intent.putExtra("current_location", true);
		} else {
			intent.putExtra("current_location", false);
			intent.putExtra("city_name", cityNames.get(groupPosition)[childPosition]);
		}
		setResult(RESULT_OK, intent);
		finish();
		// Returning true marks the click as handled, after the result is set and the screen is
		// finishing.
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		}
	}
}
