/*
 * Shows a news list that loads the latest items the first time it resumes, and opens a detail
 * screen when a row is tapped. initViews creates the NewsLoader with loaderHandler and takes the
 * application's shared image cache. onResume starts loading while no adapter exists. Image-load
 * events arrive in onEvent and are forwarded as messages to imageHandler, with their tag split in
 * two; onDestroy releases the loader.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.ct.annotation.ViewInject;
import com.android.ct.widget.XListView;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.NewsAdapter;
import com.veldetro.entity.NewsEntity;
import com.veldetro.service.NewsLoader;
import com.veldetro.model.RankRecord;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;

import java.util.ArrayList;
import java.util.Map;

public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		ResponseListener {

	@ViewInject(id=R.id.news_list)
	XListView listView;
	NewsLoader loader;
	NewsAdapter adapter;
	VeldetroApplication app;
	Map imageCache;
	boolean loading = false;
	private Handler loaderHandler = new NewsHandler(this);
	private final int imageWhat = 1;
	private Handler imageHandler = new NewsImageHandler(this);

	/**
	 * Expects msg.obj to hold a NewsEntity; any other object makes the cast throw.
	 */
	final ArrayList extractNews(Message msg) {
		NewsEntity news = (NewsEntity) msg.obj;
		return news.getItems();
	}

	@Override
	protected void initViews() {
		// loader must exist before onResume calls loadLatest, and it is given loaderHandler here.
		loader = new NewsLoader(loaderHandler);
		app = VeldetroApplication.getInstance();
		imageCache = app.imageCache;
	}

	@Override
	public void onResult(int event) {
	}

	@Override
	public void onEvent(String tag, int event, Object result) {
		switch (event) {
		// Event 1 delivers a loaded Bitmap. tag must contain a '!', since without one split
		// returns a single element and tagParts[1] throws.
		case 1:
			Message msg = new Message();
			msg.what = imageWhat;
			msg.obj = result;
			Bundle data = new Bundle();
			// tag has the form "tag!img_tag"
			String[] tagParts = tag.split("!");
			// For example, "news7!thumb" gives tag "news7" and img_tag "thumb". With "a!b!c" the
			// third part is dropped.
			data.putString("tag", tagParts[0]);
			data.putString("img_tag", tagParts[1]);
			msg.setData(data);
			imageHandler.sendMessage(msg);
			AppUtils.logInfo("load img", "tag:" + tagParts[0] + ":img_tag:"
					+ tagParts[1]);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.activity_news);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loader != null) {
			// loader is null if initViews never ran, hence the check.
			loader.destroy();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Subtracts one, so list position 1 maps to adapter item 0; list positions run one ahead
		// of adapter indexes.
		RankRecord record = (RankRecord) adapter.getItem(position - 1);
		Intent intent = new Intent(this, FinanceDetailActivity.class);
		intent.putExtra("contentId", record.getContentId());
		intent.putExtra("desc", record.getDesc());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only while no adapter has been set does a resume show the wait dialog and reload. Once
		// an adapter is assigned, coming back from a detail screen fetches nothing.
		if (adapter == null) {
			showProgressDialog(getResources().getString(R.string.plz_wait),
					null, true);
			loading = true;
			loader.loadLatest();
		}
	}
}
