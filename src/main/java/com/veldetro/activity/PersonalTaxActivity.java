/*
 * Calculates personal income tax from a form: the user picks an income type from a single-choice
 * dialog, enters amounts and presses calculate. validateInput gates every calculation. Type 0 runs
 * a bracketed progressive computation on income less deductions and the start point; any other
 * type applies a flat 20% to income. Results are formatted into the tax-payable and after-tax
 * views.
 */
package com.veldetro.activity;

import android.content.DialogInterface;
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

public class PersonalTaxActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id=R.id.banner_left_btn)
	private TextView bannerLeftButton;
	@ViewInject(id=R.id.banner_text)
	private TextView bannerText;
	@ViewInject(id=R.id.income_type)
	TextView incomeType;
	@ViewInject(id=R.id.income_total)
	private EditText incomeTotal;
	@ViewInject(id=R.id.amount_deducted)
	private EditText amountDeducted;
	@ViewInject(id=R.id.start_tax_point)
	private EditText startTaxPoint;
	@ViewInject(id=R.id.cal_personal_tax)
	private Button calculateButton;
	@ViewInject(id=R.id.tax_payable)
	private TextView taxPayable;
	@ViewInject(id=R.id.income_after_tax)
	private TextView incomeAfterTax;
	
	private Resources resources;
	private VeldetroApplication app;
	String[] taxTypes;
	/**
	 * -1 means no type has been chosen yet; otherwise it is the dialog index into taxTypes.
	 */
	int selectedType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState,
				R.layout.personal_tax);
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		taxTypes = resources.getStringArray(R.array.personal_tax_type);
		selectedType = -1;
		bannerLeftButton.setBackgroundResource(R.drawable.back_bg);
		bannerLeftButton.setVisibility(View.VISIBLE);
		bannerLeftButton.setOnClickListener(this);
		bannerText.setText(resources.getString(R.string.personal_tax));
		incomeType.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		
	}

	/**
	 * Checks type, then income, then start point, stopping at the first failure, so only one field
	 * shakes and one toast shows. Text that parses to 0 is rejected like empty text. The start
	 * point is required for the flat type too, though only the progressive path reads it.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (selectedType == -1) {
			shakeView(incomeType);
			app.showToast(resources.getString(R.string.income_type));
		} else {
			String incomeTotalString = incomeTotal.getText().toString().trim();
			double incomeTotalAmount = AppUtils.parseDoubleSafe(incomeTotalString);
			if (AppUtils.isEmpty(incomeTotalString) ||incomeTotalAmount==0) {
				shakeView(incomeTotal);
				app.showToast(resources.getString(R.string.income_total));
			} else {
				String startTaxPointString = startTaxPoint.getText().toString().trim();
				double startTaxPointAmount = AppUtils.parseDoubleSafe(startTaxPointString);
				if (!AppUtils.isEmpty(startTaxPointString) &&startTaxPointAmount!=0) {
					result = true;
				} else {
					shakeView(startTaxPoint);
					app.showToast(resources.getString(R.string.start_tax_point));
				}
			}

		}
		return result;
	}

	
	private void calculateFlatTax() {
		double income = AppUtils.parseDoubleSafe(incomeTotal.getText().toString().trim());
		// Deductions and start point are ignored here. Income 10000 gives a tax of 2000 and 8000
		// after tax.
		double tax=income*0.2;
	    
		taxPayable.setText(AppUtils.formatMoney(tax));
		incomeAfterTax.setText(AppUtils.formatMoney(income-tax));

	}

	private void calculateProgressiveTax() {
		double income = AppUtils.parseDoubleSafe(incomeTotal.getText().toString().trim());
		double deducted = AppUtils.parseDoubleSafe(amountDeducted.getText().toString().trim());
		double startTax = AppUtils.parseDoubleSafe(startTaxPoint.getText().toString().trim());
		double tax=0;
		// Example: income 10000, deducted 1000 and start 3500 give taxable 5500. That hits the
		// >4500 branch: 5500*0.2-555 = 545, and after-tax is 10000-545-1000 = 8455.
		double taxable=income-deducted-startTax ;
		
         // progressive brackets: rate minus quick deduction
         if(taxable>80000){
        	 tax=taxable*0.45-13505;
         }else if(taxable>55000){
        	 tax=taxable*0.35-5505;
         }else if(taxable>35000){
        	 tax=taxable*0.3-2755;
         }else if(taxable>9000){
        	 tax=taxable*0.25-1005;
         }else if(taxable>4500){
        	 tax=taxable*0.2-555;
         }else if(taxable>1500){
        	 tax=taxable*0.1-105;
         }else if(taxable>0){
        	 tax=taxable*0.03;
         }
         
         double after=income-tax-deducted;
         // Clamped so that large deductions cannot show a negative after-tax income.
         if(after<0){
        	 after=0;
         }
		taxPayable.setText(AppUtils.formatMoney(tax));
		incomeAfterTax.setText(AppUtils.formatMoney(after));
	}

	DialogInterface.OnClickListener incomeTypeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Re-picking the current item changes nothing. A new pick updates the label and hides
			// the flat_body section only for index 1, showing it for every other index.
			if (which != selectedType) {
				selectedType = which;
				incomeType.setText(taxTypes[which]);
				if(which==1){
					findViewById(R.id.flat_body).setVisibility(View.GONE);
				}else{
					findViewById(R.id.flat_body).setVisibility(View.VISIBLE);
				}
			}

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.income_type:
			showSingleChoiceDialog(taxTypes, incomeTypeListener, selectedType);
			break;
		case R.id.cal_personal_tax:
			if (validateInput()) {
				// Index 0 takes the progressive path; every other type uses the flat rate.
				if (selectedType == 0) {
					calculateProgressiveTax();
				} else {
					calculateFlatTax();
				}
			}
			break;
		}
	}

}
