/*
 * Holds a news row's four views, kept as the row's tag.
 */
package com.veldetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	TextView titleView;
	TextView descView;
	ImageView imageView;
	TextView dateView;
}
