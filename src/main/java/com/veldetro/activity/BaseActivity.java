/*
 * Gives activities shared dialog helpers, result messages and analytics hooks on top of
 * CtActivity. Each show method first dismisses the earlier dialog kept in the same field, then
 * builds and shows a new one, so a field never holds a stale open dialog. dismissDialog clears the
 * dismiss listener before closing, so replacing a dialog does not run the caller's dismiss
 * callback. sendResultMessage posts a string and a code to a handler built with this activity, and
 * pause and resume are passed on to the analytics agent.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.ct.CtActivity;
import com.veldetro.net.RequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends CtActivity {

	/**
	 * One field per dialog kind. confirmDialog is shared by the two-button and custom-button
	 * dialogs, so showing either one closes the other.
	 */
	private Dialog confirmDialog;
	private Dialog alertDialog;
	private Dialog listDialog;
	private Dialog singleChoiceDialog;
	private Dialog multiChoiceDialog;
	private ProgressDialog progressDialog;

	private Handler handler = new BaseHandler(this);

	/**
	 * Builds a cancel listener around a request task to pass to showProgressDialog, for example
	 * showProgressDialog(msg, newCancelListener(task), true).
	 */
	public DialogInterface.OnCancelListener newCancelListener(RequestTask requestTask) {
		return new BaseCancelListener(this, requestTask);
	}

	/**
	 * Does nothing on null. Removing the dismiss listener first means a dialog closed from code
	 * never runs its dismiss callback.
	 */
	public void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}

	public void shakeView(View view) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
		view.startAnimation(anim);
	}

	/**
	 * Sends the message to the handler instead of running inline: the string goes under result_msg
	 * and what selects the case.
	 */
	public void sendResultMessage(String resultMsg, int what) {
		Message message = new Message();
		message.what = what;
		Bundle storeMsg = new Bundle();
		storeMsg.putString("result_msg", resultMsg);
		message.setData(storeMsg);
		handler.sendMessage(message);
	}

	/**
	 * Replaces any earlier progress dialog. With cancelable false, back cannot close it, so the
	 * caller must call dismissProgressDialog.
	 */
	public void showProgressDialog(String msg, DialogInterface.OnCancelListener listener, boolean cancelable) {
		dismissDialog(progressDialog);
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnCancelListener(listener);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	/**
	 * Single OK button. This uses alertDialog, not confirmDialog, so it can stay open next to a
	 * two-button dialog.
	 */
	public void showConfirmDialog(String msg, String title, DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
		dismissDialog(alertDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setPositiveButton(android.R.string.ok, onClickListener);
		alertDialog = builder.create();
		alertDialog.setOnCancelListener(onCancelListener);
		alertDialog.setOnDismissListener(onDismissListener);
		alertDialog.show();
	}

	public void showTwoButtonDialog(String msg, String title, DialogInterface.OnClickListener onPositiveClickListener,
			DialogInterface.OnClickListener onNegativeClickListener, DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnDismissListener onDismissListener) {
		dismissDialog(confirmDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setPositiveButton(android.R.string.ok, onPositiveClickListener);
		builder.setNegativeButton(android.R.string.cancel, onNegativeClickListener);
		confirmDialog = builder.create();
		confirmDialog.setOnCancelListener(onCancelListener);
		confirmDialog.setOnDismissListener(onDismissListener);
		confirmDialog.show();
	}

	/**
	 * A null or empty label falls back to the platform text: positiveButton "" with negetiveButton
	 * "No" gives OK and No.
	 */
	public void showCustomButtonDialog(String msg, String title, String positiveButton, String negetiveButton,
			DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeClickListener,
			DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
		dismissDialog(confirmDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		if (AppUtils.isEmpty(positiveButton)) {
			builder.setPositiveButton(android.R.string.ok, onPositiveClickListener);
		} else {
			builder.setPositiveButton(positiveButton, onPositiveClickListener);
		}
		if (negetiveButton == null || AppUtils.isEmpty(negetiveButton)) {
			builder.setNegativeButton(android.R.string.cancel, onNegativeClickListener);
		} else {
			builder.setNegativeButton(negetiveButton, onNegativeClickListener);
		}
		confirmDialog = builder.create();
		confirmDialog.setOnCancelListener(onCancelListener);
		confirmDialog.setOnDismissListener(onDismissListener);
		confirmDialog.show();
	}

	/**
	 * checkedItems holds the start state of each item; when it is not null it must be as long as
	 * items.
	 */
	public void showMultiChoiceDialog(CharSequence[] items,
			DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener,
			DialogInterface.OnClickListener onClickListener, boolean checkedItems[]) {
		dismissDialog(multiChoiceDialog);
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMultiChoiceItems(items, checkedItems, onMultiChoiceClickListener);
		builder.setPositiveButton(android.R.string.ok, onClickListener);
		multiChoiceDialog = builder.create();
		multiChoiceDialog.show();
	}

	public void showListDialog(String[] items, DialogInterface.OnClickListener onClickListener) {
		dismissDialog(listDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, onClickListener);
		listDialog = builder.create();
		listDialog.show();
	}

	/**
	 * checkItem is the index shown as selected at first; -1 selects none.
	 */
	public void showSingleChoiceDialog(String[] items, DialogInterface.OnClickListener onClickListener, int checkItem) {
		dismissDialog(singleChoiceDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, checkItem, onClickListener);
		singleChoiceDialog = builder.create();
		singleChoiceDialog.show();
	}

	public void dismissProgressDialog() {
		dismissDialog(progressDialog);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent after the base class has handled it.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
