/*
 * Caches one invest row's child views and is kept as that row's tag.
 */
package com.veldetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InvestViewHolder {
	ImageView logo;
	TextView productName, profit, saleStatus;
	ImageView choicenessLabel;
}
