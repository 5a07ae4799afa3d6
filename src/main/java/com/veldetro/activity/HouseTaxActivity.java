/*
 * Computes a home purchase's total price and two taxes from the unit price and area the user types
 * in. initViews wires the back and calculate buttons to onClick. A calculate tap first runs
 * validateInputs, and only if both fields pass does calculateTax read them again, multiply them
 * and write three formatted amounts into the result views.
 */
package com.veldetro.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

public class HouseTaxActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(id=R.id.banner_left_btn)private TextView backButton;
	@ViewInject(id=R.id.banner_text)private TextView titleText;
	@ViewInject(id=R.id.price) private EditText priceField;
	@ViewInject(id=R.id.area) private EditText areaField;
	@ViewInject(id=R.id.total_price)private TextView totalPriceText;
	@ViewInject(id=R.id.stamp_tax) private TextView stampTaxText;
	@ViewInject(id=R.id.deed_tax) private TextView deedTaxText;
	@ViewInject(id=R.id.calculate) private Button calculateButton;
	private Resources resources;
	private VeldetroApplication app;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.house_tax);		
	}
    @Override
	protected void initViews() {
		app=VeldetroApplication.getInstance();
		resources=getResources();
	    backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setText(resources.getString(R.string.house_tax_fee));
		calculateButton.setOnClickListener(this);
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {	
		  case R.id.banner_left_btn:
		       finish();
			   break;
		  case R.id.calculate:
			   if(validateInputs()){
				  calculateTax(); 
			   }
			   break;
		}
		
	}
    /**
     * Checks price before area and returns at the first bad field, so at most one field shakes and
     * one toast shows. A field whose parsed value is 0 is rejected the same way as an empty one.
     */
    private boolean validateInputs(){
    	String price=priceField.getText().toString().trim();
    	double d_price=AppUtils.parseDoubleSafe(price);
    	if(AppUtils.isEmpty(price)||d_price==0){
    		shakeView(priceField);
    		app.showToast(resources.getString(R.string.price));
    		return false;
    	}
    	String area=areaField.getText().toString().trim();
    	double d_area=AppUtils.parseDoubleSafe(area);
    	if(AppUtils.isEmpty(area)||d_area==0){
    		shakeView(areaField);
    		app.showToast(resources.getString(R.string.area));
    		return false;
    	}
    	return true;
    }
    // stamp tax is 0.05% and deed tax 1.5% of the total price
    private void calculateTax(){
    	String price=priceField.getText().toString().trim();
    	String area=areaField.getText().toString().trim();
    	// Total is price times area; e.g. price 10000 and area 80 give 800000, so stamp tax is 400
    	// and deed tax is 12000.
    	double sum=AppUtils.parseDoubleSafe(price)*AppUtils.parseDoubleSafe(area);
    	double stamp=sum*0.0005;
    	double deed=sum*0.015;
    	totalPriceText.setText(AppUtils.formatMoney(sum));
    	stampTaxText.setText(AppUtils.formatMoney(stamp));
    	deedTaxText.setText(AppUtils.formatMoney(deed));
    }
}
