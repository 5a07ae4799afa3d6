/*
 * Click handler for the overlay popup. It passes the index it was built with to the overlay's
 * listener and does nothing while none is set.
 */
package com.veldetro.view;

import android.view.View;

//弹出框的点击事件
class PopupClickListener implements View.OnClickListener {
    final MarkerOverlay owner;
    final int position;

    PopupClickListener(MarkerOverlay overlay, int i) {
        owner = overlay;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {

            owner.listener.onItemSelected(position);
        }
    }
}
