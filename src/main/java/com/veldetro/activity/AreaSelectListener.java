/*
 * Handles a pick from the area choice dialog. It stores the chosen area id on the app object and
 * shows the matching area name on the banner's right button. It then saves both id and name to
 * preferences under the keys areaId and areaName, so the choice is written to storage as well as
 * held in memory.
 */
package com.veldetro.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AreaSelectListener implements DialogInterface.OnClickListener {
	
	final MyTabHandler handler;
	
	AreaSelectListener(MyTabHandler h) {
		handler = h;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// areaIds and areaNames must be parallel arrays of equal length, because which
		// indexes both.
		handler.activity.app.areaId = handler.activity.app.areaIds[which];
		handler.activity.bannerRightButton.setText(handler.activity.app.areaNames[which]);
		SharedPreferences.Editor editor = handler.activity.preferences.edit();
		editor.putString("areaId", handler.activity.app.areaIds[which]);
		editor.putString("areaName", handler.activity.app.areaNames[which]);
		editor.commit();
	}
}
