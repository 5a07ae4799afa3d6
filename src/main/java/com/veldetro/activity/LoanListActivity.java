/*
 * Shows a paged list of loan products that the user can narrow with criteria picked on a filter
 * screen. onCreate calls loadList for the current pageNo, and the request task reports back
 * through onEvent (task code 0 goes to handleProductResult, which posts msgProductsLoaded to the
 * handler on success) or through onResult, which clears the loading flag. onScroll records how far
 * the list is shown, and onScrollStateChanged calls loadList again when scrolling stops on the
 * last row while no request is running. A changed filter result resets paging, cancels any running
 * request and reloads. The callbacks coordinate through the shared fields pageNo, noMoreData,
 * loading and scrollEnd.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.LoanListAdapter;
import com.veldetro.entity.ProductEntity;
import com.veldetro.model.ItemSummary;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 贷款产品列表页面
 */
@SuppressLint("HandlerLeak")
public class LoanListActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,ResponseListener{
	
	VeldetroApplication application;
	//查询条件
	private String bankId;
	/**
	 * Each filter value holds "-1" when unset, and loadList then leaves that key out of the
	 * request, so no condition is sent for it.
	 */
	private String userType;
	private String loanAmount;
	private String loanLimitTime;
	private String categoryIds;
	private String payMethod;
	private String mechanismType;
	private String areaId;
	//分页控制
	int pageNo;
	/**
	 * When true, reaching the end of the list shows a "no more data" toast instead of requesting
	 * another page.
	 */
	boolean noMoreData;
	/**
	 * One past the index of the last visible row, as set by onScroll.
	 */
	private int scrollEnd;//滚动条滚动的位置
	/**
	 * Stops a second request from starting while one runs; loadList sets it, and it is cleared by
	 * an error reply, by onResult for task code 0, or when a filter change cancels the running
	 * request.
	 */
	boolean loading;//是否正在加载列表
	//业务控件
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_right_btn)
	private TextView rightButton;
	@ViewInject(id = R.id.loan_list_view)
	ListView loanListView;
	LoanListAdapter adapter;
	//业务数据
	ProductEntity product;
	//网络请求
	private UserRequestTask request;
	//缓存
	Map appCache;
	//消息码与请求码
	private final int msgProductsLoaded = 0;
	/**
	 * Request code for the filter screen; onActivityResult matches on it.
	 */
	private final int requestFilter = 1;
	private final int msgImageLoaded = 2;
	/**
	 * Receives msgProductsLoaded and msgImageLoaded, which the request callbacks post instead of
	 * updating the list directly.
	 */
	private Handler handler = new LoanListHandler(this);

	/**
	 * 处理贷款产品结果
	 * @param res
	 */
	private void handleProductResult(String res){
		// The parsed result stays in the product field so the handler can read it once
		// msgProductsLoaded arrives.
		product = ResponseParser.parseProduct(res);
		// Only return code "0" counts as success; any other code shows the server message and
		// clears loading, so a later scroll can try again.
		if(!"0".equals(product.getReturnCode())){
			application.showToast(product.getReturnMessage());
			loading = false;
			return;
		}
		handler.sendEmptyMessage(msgProductsLoaded);
	}
	
	/**
	 * 向服务器请求贷款列表
	 */
	private void loadList(){
		// Only the criteria that are set are added, e.g. with every value at "-1" except areaId,
		// the request carries just areaId, pageNo and pageSize.
		HashMap params = new HashMap(); 
		if(!userType.equals("-1")){
			params.put("userType", userType);
		}
		if(!loanAmount.equals("-1")){
			params.put("loanAmount", loanAmount);
		}
		if(!loanLimitTime.equals("-1")){
			params.put("loanLimitTime", loanLimitTime);
		}
		if(!categoryIds.equals("-1")){
			params.put("categoryIds", categoryIds);
		}
		if(!payMethod.equals("-1")){
			params.put("payMethod", payMethod);
		}
		if(!mechanismType.equals("-1")){
			params.put("mechanismType", mechanismType);
		}
		if(!areaId.equals("-1")){
			params.put("areaId", areaId);
		}
		if(!bankId.equals("-1")){
			params.put("bankId", bankId);
		}
		params.put("pageNo", pageNo);//当前页
		// The page size is fixed at 10.
		params.put("pageSize", 10);//显示记录括数
		// Set before the task starts so that a scroll-stop event arriving meanwhile does not start
		// a duplicate request.
		loading = true;
		// Task code 0 is what onEvent and onResult use to recognise this list request.
		request = new UserRequestTask(this, null, params, "https://auth.loanservice.example/loan/productList.do", 0);
		request.start();
	}

	@Override
	protected void initViews() {
		application = VeldetroApplication.getInstance();
		appCache = application.imageCache;
		adapter = new LoanListAdapter(this,this,2);
		// Start at page 1 with every criterion unset.
		pageNo = 1;
		//初始化小于0的数，表示不设此搜索条件
		userType = "-1";
		loanAmount = "-1";
		loanLimitTime = "-1";
		areaId = "-1";
		categoryIds = "-1";
		payMethod = "-1";
		mechanismType = "-1";
		bankId = "-1";
		//标题带两个按钮的标题栏
		((TextView)findViewById(R.id.banner_text)).setText(this.getResources().getString(R.string.loan_product_title));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.filter_bg);
		rightButton.setOnClickListener(this);
		//设置列表
		loanListView.setAdapter(adapter);
		loanListView.setOnItemClickListener(this);
		loanListView.setOnScrollListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.banner_right_btn:
			Intent intent = new Intent(LoanListActivity.this, LoanFilterActivity.class);
			startActivityForResult(intent, requestFilter);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A filter screen closed without RESULT_OK leaves the current list and criteria untouched.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case requestFilter:
				Bundle bundle = data.getExtras();
				String _userType = bundle.getString("userType");
				String _loanAmount = bundle.getString("loanAmount");
				String _loanLimitTime = bundle.getString("loanLimitTime");
				// The extras use their own keys: areaId is read from "city_name", categoryIds from
				// "loanTypes", payMethod from "payMethods" and mechanismType from "mechanisms".
				String _areaId = bundle.getString("city_name");
				String _categoryIds = bundle.getString("loanTypes");
				String _payMethod = bundle.getString("payMethods");
				String _mechanismType = bundle.getString("mechanisms");
				String _bankId = bundle.getString("bankId");
				//只有筛选条件改变了才重新加载列表
				if(_categoryIds.equals(categoryIds) && _payMethod.equals(payMethod) && _mechanismType.equals(mechanismType) && 
						_userType.equals(userType) && _loanAmount.equals(loanAmount) && _loanLimitTime.equals(loanLimitTime)
						&& _areaId.equals(areaId) && _bankId.equals(bankId)){
					// Identical criteria return early so the list and paging stay as they are.
					return;
				}
				// New criteria start again from page 1 and allow more pages to load.
				pageNo = 1;
				noMoreData = false;
				categoryIds = _categoryIds;
				payMethod = _payMethod;
				mechanismType = _mechanismType;
				userType = _userType;
				loanAmount = _loanAmount;
				loanLimitTime = _loanLimitTime;
				areaId = _areaId;
				bankId = _bankId;
				// A request still running for the old criteria is marked cancelled and loading is
				// cleared, so loadList below can start at once.
				if(request != null && request.isAlive()){
					request.setCancelled(true);
					loading = false;
				}
				loadList();
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.loan_list);
		loadList();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// For example, with row 5 as the first visible row and 6 rows visible, scrollEnd becomes
		// 11.
		scrollEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if(!noMoreData){
					// Loads only when scrolling has stopped with the last adapter row visible,
					// e.g. 10 rows and scrollEnd 10; scrollEnd 0 means no scroll has been reported
					// yet.
					if(scrollEnd!=0 && scrollEnd == adapter.getCount() && !loading){
						loadList();
					}
				}else{
					// The toast is skipped until a scroll has been reported.
					if(scrollEnd!=0){
						application.showToast(getResources().getString(R.string.no_more_data));
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Rows are ItemSummary objects; their id and institution name are passed to the detail
		// screen.
		ItemSummary itemSummary = (ItemSummary) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(this, LoanDetailActivity.class);
		intent.putExtra("productId", itemSummary.getId());
		intent.putExtra("proName", itemSummary.getLoanInstitutionName());
		startActivity(intent);
	}
	
	@Override
	public void onResult(int taskCode) {
		switch(taskCode){
		case 0:
			// Task code 0 is the product list request; clearing loading lets the next scroll-stop
			// request another page.
			loading = false;
			break;
		}
	}

	@Override
	public void onEvent(String tag, int taskCode, Object obj) {
		switch(taskCode){
		case 0:
			handleProductResult((String) obj);
			break;
		// Task code 2 carries an image; the tag has two parts joined by "!", e.g. "a!b" becomes
		// tag "a" and img_tag "b", and both go to the handler with the image.
		case 2:
			Message msg = new Message();
			msg.what = msgImageLoaded;
			msg.obj = obj;
			Bundle data = new Bundle();
			String[] tagParts = tag.split("!");
			data.putString("tag", tagParts[0]);
			data.putString("img_tag", tagParts[1]);
			msg.setData(data);
			handler.sendMessage(msg);
			break;
		}
	}
}
