/*
 * Opens the update's client URL with an ACTION_VIEW intent, then dismisses the dialog, finishes
 * the welcome activity and ends the process with System.exit(0). The app stops right after handing
 * the URL to whatever handles it.
 */
package com.veldetro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldetro.entity.UpdateEntity;

class UpdateInstallListener implements DialogInterface.OnClickListener {
	
	final WelcomeActivity activity;
	final UpdateEntity entity;
	
	UpdateInstallListener(WelcomeActivity act, UpdateEntity en) {
		activity = act;
		entity = en;
	}

	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(entity.getClientUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		dialog.dismiss();
		activity.finish();
		System.exit(0);
	}
}
