/*
 * Holds one finance row's views and is stored as that row's tag.
 */
package com.veldetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FinanceViewHolder {
	TextView title, desc;
	ImageView image;
}
