/*
 * Shows two lists in a ViewFlipper: a paged, filterable list of all products and the logged-in
 * user's followed list. UserRequestTask threads report back through onEvent and onResult, keyed by
 * the request codes below. List responses are parsed and passed to investHandler as messages with
 * those same codes, and image results are forwarded with their tag split on '!'. Filter values
 * come back from InvestFilterActivity through onActivityResult, and detail screens report follow
 * changes the same way. Scroll-idle events drive paging: being at the top reloads page 1, and
 * reaching the last loaded row requests more.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.InvestListAdapter;
import com.veldetro.entity.InvestEntity;
import com.veldetro.model.UserAddress;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class InvestActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,ResponseListener{
	@ViewInject(id=R.id.my_invest_list) ListView myInvestList;
	@ViewInject(id=R.id.invest_list) ListView investList;
	@ViewInject(id=R.id.invest_login_btn) private Button loginButton;
	@ViewInject(id=R.id.invest_filter) private Button filterButton;
	@ViewInject(id=R.id.invest_list_tab) private Button investListTab;
	@ViewInject(id=R.id.my_invest_list_tab) private Button myInvestListTab;
	@ViewInject(id=R.id.invest_flipper) private ViewFlipper flipper;
	@ViewInject(id=R.id.logo_layout) LinearLayout logoLayout;
	@ViewInject(id=R.id.logo_layout2) LinearLayout logoLayout2;
	private VeldetroApplication app;
	InvestListAdapter myInvestAdapter,investAdapter;
	UserRequestTask investThread;
	private UserRequestTask myInvestThread;
	InvestEntity investEntity,myInvestEntity;
	Map imageCache;
	/**
	 * These codes serve three roles: UserRequestTask request codes, investHandler message codes
	 * and, for the two image codes, the tag given to each adapter, so that image results reach the
	 * list they belong to.
	 */
	static final int REQUEST_INVEST=0,
					  REQUEST_MY_INVEST=1,
					  REQUEST_FILTER=2,
					  REQUEST_LOGIN=3,
					  REQUEST_DETAIL=4,
					  IMAGE_INVEST=5,
					  IMAGE_MY_INVEST=6;
	/**
	 * The string value "-1" and the int value -1 mean no filter, and requestInvestList leaves any
	 * such field out of the request parameters.
	 */
	private String isCapitalPreservation,
	               salesStatus,
	               bankId;
	private int startSalesAmount=-1,limitTime=-1;
	private boolean needRefresh=true;
	/**
	 * loading blocks a second page request while one is in flight, and noMoreData switches the
	 * bottom-of-list action from requesting to a toast.
	 */
	boolean loading,noMoreData,investLoaded,myInvestLoaded;
	private int firstVisibleItem,lastVisibleItem;
	int pageNo=1;
	
	/**
	 * Grows the view from 10% to full size about its centre while fading it from 0.1 to full
	 * alpha, both over 2000 ms. The pivot comes from the current width and height, so a view that
	 * has not been laid out scales about its top-left corner.
	 */
	final void growAndFadeIn(View view,Animation.AnimationListener listener){
		 ScaleAnimation scale = null;
		 int width = view.getWidth();
		 int height = view.getHeight();
		 float cX = width / 2.0f;
		 float cY = height / 2.0f;

		 AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		 scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, cX, cY);
		 alphaAnimation.setDuration(2000);
		 scale.setDuration(2000);
		 
		 AnimationSet animationSet = new AnimationSet(true);
		 animationSet.addAnimation(alphaAnimation);
		 animationSet.addAnimation(scale);
		 

		 animationSet.setAnimationListener(listener);

	     view.startAnimation(animationSet);

    }
	/**
	 * Starts by shrinking hiddenView. The listener is given both views so that it can carry on
	 * with the swap once the animation reports back.
	 */
	void swapWithAnimation(View hiddenView,View shownView){
    	 shrinkAndFade(hiddenView,new InvestViewSwapAnimationListener(this,hiddenView,shownView));
     }
     private void shrinkAndFade(View view,Animation.AnimationListener listener){	  
	     int width = view.getWidth();
	     int height = view.getHeight();
	     float cX = width / 2.0f;
	     float cY = height / 2.0f;
		 
		 AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		 ScaleAnimation scale = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, cX, cY);
		 alphaAnimation.setDuration(2000);
		 scale.setDuration(2000);
		 
		 AnimationSet animationSet = new AnimationSet(true);
		 animationSet.addAnimation(alphaAnimation);
		 animationSet.addAnimation(scale);
		 

		 animationSet.setAnimationListener(listener);
		 // The start offset delays the shrink by two seconds, so the fade runs from 2 s to 4 s
		 // after it starts.
		 animationSet.setStartTime(0L);
		 animationSet.setStartOffset(2000L);

	     view.startAnimation(animationSet);
		 
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.invest);
		MobclickAgent.onEvent(this, "f_rec_tab");
		// requestInvestList dereferences the filter strings and app, so initViews must have set
		// them before this first request, which asks for page 1.
		requestInvestList();
		// InvestDelayedPostRunnable runs one second after creation on delayHandler.
		delayHandler.postDelayed(new InvestDelayedPostRunnable(this),1000L);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, e.g. after LoginActivity, so the login button and
		// followed list match the current login state.
		updateListVisibility();
		if(app.loggedIn){
			// The followed list is fetched once, and again whenever app.refreshMyInvest is set.
			if(!myInvestLoaded||app.refreshMyInvest){
				requestMyInvestList();
			}
		}			
		// showMyInvest is a one-shot flag, cleared before the switch so that a later resume stays
		// on the current tab; passing the tab button to onClick acts as a tap on it.
		if(app.showMyInvest){
			app.showMyInvest=false;		
			onClick(myInvestListTab);
		}
		
	}
	@Override
	protected void initViews() {
		app=VeldetroApplication.getInstance();
		imageCache=app.imageCache;
		loginButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		myInvestAdapter=new InvestListAdapter(this,this,IMAGE_MY_INVEST);
		myInvestList.setAdapter(myInvestAdapter);
		myInvestList.setOnItemClickListener(myInvestItemClickListener);
		investAdapter=new InvestListAdapter(this,this,IMAGE_INVEST);
		investList.setAdapter(investAdapter);
		investList.setOnItemClickListener(investItemClickListener);
		investList.setOnScrollListener(this);
		investListTab.setOnClickListener(this);
		myInvestListTab.setOnClickListener(this);
		logoLayout.setOnClickListener(this);
		logoLayout2.setOnClickListener(this);
		isCapitalPreservation="-1";
		salesStatus="-1";
		bankId="-1";
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastVisibleItem is one past the last visible row; e.g. first visible 5 with 6 rows on
		// screen gives 11. It is compared with the adapter count to detect the bottom.
		this.firstVisibleItem=firstVisibleItem;
		this.lastVisibleItem=firstVisibleItem+visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops. At the top it resets pageNo to 1 and reloads. At the
		// bottom, e.g. 10 rows loaded and lastVisibleItem 10, it requests with the current pageNo
		// unless a load is running. When noMoreData is set it shows a toast instead.
		// lastVisibleItem is 0 until the first onScroll.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			if(firstVisibleItem==0){
				pageNo=1;
				requestInvestList();
			}else if(!noMoreData){
				if(lastVisibleItem!=0&&lastVisibleItem==investAdapter.getCount()&&!loading){
					requestInvestList();
				}
			}else{
				if(lastVisibleItem!=0){
					app.showToast(getResources().getString(R.string.no_more_data));
					
				}
			}
		}
	}
	Handler delayHandler=new InvestDelayedHandler(this);

	AdapterView.OnItemClickListener investItemClickListener=new InvestItemClickListener(this);
	AdapterView.OnItemClickListener myInvestItemClickListener=new InvestFocusItemClickListener(this);

	private Handler investHandler=new InvestActivityHandler(this);
	
	/**
	 * A returnCode of "0" means success and is passed to investHandler; any other code sends the
	 * server's message with code 99.
	 */
	private void handleInvestResponse(String result) {
		dismissProgressDialog();
		investEntity = ResponseParser.parseInvest(result);
		if ("0".equals(investEntity.getReturnCode())) {
			investHandler.sendEmptyMessage(REQUEST_INVEST);
		} else {
			sendResultMessage(investEntity.getReturnMessage(), 99);
		}
	}
	private void handleMyInvestResponse(String result) { // 这里是自选
		// Unlike the main list, this request shows no progress dialog, so there is none to
		// dismiss.
		myInvestEntity = ResponseParser.parseInvestList(result);
		if ("0".equals(myInvestEntity.getReturnCode())) {
			investHandler.sendEmptyMessage(REQUEST_MY_INVEST);
		} else {
			sendResultMessage(myInvestEntity.getReturnMessage(), 99);
		}
	}
    private void updateListVisibility(){
    	if (app.loggedIn) {
			loginButton.setVisibility(View.GONE);
			if (app.refreshMyInvest) {

			}
			myInvestList.setVisibility(View.VISIBLE);
		} else {
			myInvestList.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
    }
	/**
	 * Shows a cancelable progress dialog, marks any running list thread as cancelled instead of
	 * waiting for it, and sends only the filters that are set, plus pageNo and a page size of 10.
	 * loading stays true until a result handler clears it; onResult clears it on failure.
	 */
	private void requestInvestList() {
		InvestCancelListener listener = new InvestCancelListener(this);
		showProgressDialog(getString(R.string.plz_wait), listener,
				true);
		if (investThread != null && investThread.isAlive()) {
			investThread.setCancelled(true);
		}
		HashMap params=app.createBaseParams();
		if(!isCapitalPreservation.equals("-1")){
			params.put("isCapitalPreservation", isCapitalPreservation);
		}
		if(!salesStatus.equals("-1")){
			params.put("salesStatus", salesStatus);
		}
		if(startSalesAmount!=-1){
			params.put("startSalesAmount", startSalesAmount);
		}
		if(limitTime!=-1){
			params.put("limitTime", limitTime);
		}
		if(!bankId.equals("-1")){
			params.put("bankId", bankId);
		}
		
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		loading=true;
		investThread = new UserRequestTask(this,null,params,"https://auth.invest.example/financial/financialProductList.do",REQUEST_INVEST);
		investThread.start();

	}

	private void requestMyInvestList() {
		if (myInvestThread != null && myInvestThread.isAlive()) {
			myInvestThread.setCancelled(true);
		}
		HashMap params=app.createBaseParams();
		// In the code shown, this request is made only when app.loggedIn is true, from onResume
		// and from the followed-list tab.
		params.put("loginInfo", app.loginInfo);
		myInvestThread = new UserRequestTask(this, null, params,
				"https://auth.invest.example/financial/userProductList.do", REQUEST_MY_INVEST);
		myInvestThread.start();
	}

	@Override
	public void onEvent(String tag, int request, Object result) {
		switch (request) {
		case REQUEST_INVEST:
			handleInvestResponse((String)result);
			break;
		case REQUEST_MY_INVEST:
			handleMyInvestResponse((String)result);
			break;
		case IMAGE_INVEST: {				
				final Message imgMessage = new Message();
				imgMessage.what=IMAGE_INVEST;				
				imgMessage.obj = result;
				final Bundle bundle = new Bundle();
				// The tag must contain '!', with the part before it stored as "tag" and the part
				// after it as "img_tag"; a tag without '!' makes tagParts[1] throw
				// ArrayIndexOutOfBoundsException.
				String[] tagParts=tag.split("!");
				bundle.putString("tag", tagParts[0]);
				bundle.putString("img_tag", tagParts[1]);
				imgMessage.setData(bundle);
				investHandler.sendMessage(imgMessage);
			}
			break;
		case IMAGE_MY_INVEST: {
				final Message imgMessage = new Message();
				imgMessage.what=IMAGE_MY_INVEST;
				imgMessage.obj = result;
				final Bundle bundle = new Bundle();
				String[] tagParts=tag.split("!");
				bundle.putString("tag", tagParts[0]);
				bundle.putString("img_tag", tagParts[1]);
				imgMessage.setData(bundle);
				investHandler.sendMessage(imgMessage);
		    }
			break;
		}
	}
	@Override
	public void onResult(int request) {
		// REQUEST_INVEST has no break: it clears loading and sets needRefresh, then falls into the
		// network-error toast shared with REQUEST_MY_INVEST. The dialog is dismissed for every
		// request code.
		switch(request){
		case REQUEST_INVEST:
			needRefresh=true;
			loading=false;
		case REQUEST_MY_INVEST:
			sendResultMessage(getResources().getString(R.string.network_error),99);
			break;
		}
		dismissProgressDialog();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {				
				switch (requestCode) {
				case REQUEST_FILTER:
					// These locals shadow the fields of the same names. If every value equals the
					// current filter, the break leaves the switch and no request is sent.
					// Otherwise paging restarts at page 1, noMoreData is cleared, and a running
					// request is cancelled and loading cleared so that the new request starts
					// cleanly.
					String isCapitalPreservation = intent.getStringExtra("isCapitalPreservation");
					String salesStatus = intent.getStringExtra("salesStatus");
					int limitTime=intent.getIntExtra("limitTime", -1);
					int startSalesAmount=intent.getIntExtra("startSalesAmount", -1);
					String bankId=intent.getStringExtra("bankId");
				    if(isCapitalPreservation.equals(this.isCapitalPreservation)
				    		&&salesStatus.equals(this.salesStatus)
				    		&&limitTime==(this.limitTime)
				    		&&startSalesAmount==(this.startSalesAmount)
				    		&&bankId.equals(this.bankId)
				    		){				    		
				    		break;
				    }else{
				    	pageNo=1;
				    	noMoreData=false;
				    	this.isCapitalPreservation=isCapitalPreservation;
				    	this.salesStatus=salesStatus;
				    	this.limitTime=limitTime;
				    	this.bankId=bankId;
				    	this.startSalesAmount=startSalesAmount;
				    	if(investThread!=null&&investThread.isAlive()){
				    		investThread.setCancelled(true);
				    		loading=false;
				    	}
				    }
					requestInvestList();
					break;
				case REQUEST_DETAIL:
					// Keeps the followed list in step with a detail screen without a network call:
					// a newly followed id is copied from the main list's adapter, and an
					// unfollowed id is removed, each only when membership actually changes.
					boolean isChange = intent.getBooleanExtra("is_change", false);
					if (isChange) {
						boolean focused = intent.getBooleanExtra("focus_tag", false);
						String id = intent.getStringExtra("financialId");
						boolean contains=myInvestAdapter.containsId(id);
						if(focused){
							if(!contains){
								UserAddress entity = investAdapter.findById(id);
								myInvestAdapter.addItem(entity);
								myInvestAdapter.notifyDataSetChanged();	
							}
						}
						if(!focused){
							if(contains){
								UserAddress entity = myInvestAdapter.findById(id);
								myInvestAdapter.removeItem(entity);
								myInvestAdapter.notifyDataSetChanged();
							}
						}						
					}
					break;
				}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invest_filter:
			// open filter
			startActivityForResult(new Intent(this,InvestFilterActivity.class),REQUEST_FILTER);
			break;
		case R.id.invest_login_btn:
			startActivityForResult(new Intent(this,LoginActivity.class),REQUEST_LOGIN);
			break;
		case R.id.invest_list_tab:
			MobclickAgent.onEvent(this, "f_rec_tab");
			// The tab is restyled only if it is not already shown, but a list that has not loaded
			// yet is requested on every tap.
			if(flipper.getDisplayedChild()!=0){
				flipper.setDisplayedChild(0);
				investListTab.setBackgroundResource(R.drawable.title_invest_tab_on);
				investListTab.setTextColor(getResources().getColor(R.color.tab_color));
				myInvestListTab.setBackgroundResource(android.R.color.transparent);
				myInvestListTab.setTextColor(getResources().getColor(R.color.product_content));
			}
			if(!investLoaded){
				requestInvestList();
			}
			break;
		case R.id.my_invest_list_tab:
			MobclickAgent.onEvent(this, "f_my_tab");
			// Switching to the followed tab requests its data only for a logged-in user whose list
			// has not loaded; the visibility update then shows either the list or the login
			// button.
			if(flipper.getDisplayedChild()!=1){
				flipper.setDisplayedChild(1);
				investListTab.setBackgroundResource(android.R.color.transparent);
				investListTab.setTextColor(getResources().getColor(R.color.product_content));
				myInvestListTab.setBackgroundResource(R.drawable.title_invest_tab_on);
				myInvestListTab.setTextColor(getResources().getColor(R.color.tab_color));
				if (app.loggedIn) {
					if (!myInvestLoaded) {
						requestMyInvestList();
					}
				}
				updateListVisibility();
			}			
			break;
		}

	}

}
