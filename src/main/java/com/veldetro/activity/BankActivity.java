/*
 * Builds a bank search: the user types a query and may pick a city, and the search opens
 * BankMapActivity. currentLocation starts true. It turns false only when CityChoiseActivity
 * returns a chosen city, which is then stored in cityName and shown in place of the my_location
 * text.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.shuyinzi.R;

public class BankActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.bank_edit)
	private EditText searchEdit;
	@ViewInject(id = R.id.bank_city_location)
	private TextView cityLocationView;
	@ViewInject(id = R.id.bank_search)
	private Button searchButton;
	private String cityName;
	private boolean currentLocation;
	private final int REQUEST_CITY = 0;

	@Override
	protected void initViews() {
		searchButton.setOnClickListener(this);
		currentLocation = true;
		cityLocationView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A missing current_location extra counts as true, so the search falls back to the
			// device location.
			currentLocation = data.getBooleanExtra("current_location", true);
			if (!currentLocation) {
				cityName = data.getStringExtra("city_name");
				cityLocationView.setText(cityName);
			} else {
				cityLocationView.setText(getResources().getString(R.string.my_location));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bank_city_location:
				Intent intent = new Intent(this, CityChoiseActivity.class);
				startActivityForResult(intent, REQUEST_CITY);
				break;
			case R.id.bank_search:
				String searchKey = searchEdit.getText().toString().trim();
				// Example: a query X that lacks the bank word becomes X followed by that word, and
				// an empty query becomes just the bank word.
				if (!searchKey.contains(getResources().getString(R.string.bank))) {
					searchKey += getResources().getString(R.string.bank);
				}
				Intent mapIntent = new Intent(this, BankMapActivity.class);
				mapIntent.putExtra("current_location", currentLocation);
				mapIntent.putExtra("search_key", searchKey);
				// cityName is sent only when a city was chosen. After a switch back to the current
				// location it keeps its older value but is not sent.
				if (!currentLocation) {
					mapIntent.putExtra("city_name", cityName);
				}
				startActivity(mapIntent);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.bank);
	}
}
