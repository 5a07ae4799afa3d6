/*
 * Base for map screens that fills ViewInject-annotated fields with views by reflection and offers
 * progress and list dialogs and result messages. Subclasses call onCreateWithLayout, which sets
 * the layout, injects the views and then calls initViews, so initViews can use the injected
 * fields.
 */
package com.veldetro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.ct.annotation.ViewInject;
import com.baidu.mapapi.MapActivity;
import com.veldetro.shuyinzi.R;

import java.lang.reflect.Field;

public abstract class BaseMapActivity extends MapActivity {
	private ProgressDialog progressDialog;
	private Dialog listDialog;

	// Assigns views to the fields annotated with ViewInject
	private final void injectViews() {

		// getDeclaredFields lists only the concrete subclass's own fields, so annotated fields in
		// a parent class are not filled.
		Field[] fields = this.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				if (field.getAnnotation(ViewInject.class) != null) {
					ViewInject viewInject = field.getAnnotation(ViewInject.class);
					int viewId = viewInject.id();
					try {
						field.setAccessible(true);
						// If a set fails, the stack trace is printed and that field keeps its
						// earlier value.
						field.set(this, this.findViewById(viewId));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}

	}

	protected abstract void initViews();

	public void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}

	/**
	 * The order matters: the views exist only after setContentView, and initViews relies on the
	 * injected fields.
	 */
	public void onCreateWithLayout(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);
		injectViews();
		initViews();
	}

	DialogInterface.OnCancelListener cancelListener = new BaseMapCancelListener(this);
	private Handler handler = new BaseMapHandler(this);

	public void sendResultMessage(String resultMsg, int what) {
		Message message = new Message();
		message.what = what;
		Bundle storeMsg = new Bundle();
		storeMsg.putString("result_msg", resultMsg);
		message.setData(storeMsg);
		handler.sendMessage(message);
	}

	public void showListDialog(String[] items, DialogInterface.OnClickListener onClickListener) {
		dismissDialog(listDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, onClickListener);
		listDialog = builder.create();
		listDialog.show();
	}

	/**
	 * Builds a new cancelable dialog on each call and keeps only the newest one, which
	 * dismissProgressDialog closes.
	 */
	public void showProgressDialog() {
		progressDialog = new ProgressDialog(BaseMapActivity.this);
		progressDialog.setMessage(getResources().getString(R.string.plz_wait));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
