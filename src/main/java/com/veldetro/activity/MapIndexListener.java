/*
 * Forwards a selected item's index to the map activity, which shows the matching POI on the map.
 */
package com.veldetro.activity;

import com.veldetro.view.ItemSelectedListener;

/** 选中项回调：在地图上显示对应项 **/
class MapIndexListener implements ItemSelectedListener {
	
	final TestMapActivity activity;
	
	MapIndexListener(TestMapActivity act) {
		activity = act;
	}
	
	@Override
	public void onItemSelected(int index) {
		activity.showPoiOnMap(index);
	}
}
