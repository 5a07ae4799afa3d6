/*
 * Passes a picked route type to the map activity. Indexes outside 0 to 2 are ignored, so only the
 * first three options act.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class MapModeListener implements DialogInterface.OnClickListener {
	
	final TestMapActivity activity;
	
	MapModeListener(TestMapActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which >= 0 && which <= 2)
			activity.selectRouteType(which);
	}
}
