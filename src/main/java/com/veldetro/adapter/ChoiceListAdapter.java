/*
 * Backs a two-level expandable list. groupTitles supplies one header per group, and childItems
 * holds one String[] per group at the same index, so it needs at least as many entries as there
 * are titles. Group and child rows share the text view id choise_txt but use separate layouts. Ids
 * are plain positions, and getGroup always returns null, so callers take group text from their own
 * title array.
 */
package com.veldetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

public class ChoiceListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private String[] groupTitles;
	private ArrayList childItems;
	
	public ChoiceListAdapter(String[] groupTitles,ArrayList childItems,Context context) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groupTitles = groupTitles;
		this.childItems = childItems;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		// Each childItems element must be a String[]. Any other type fails this cast with
		// ClassCastException.
		String[] groupItems = (String[])childItems.get(groupPosition);
		return groupItems[childPosition];
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = inflater.inflate(R.layout.choise_child, null);
		}else{
			view = convertView;
		}
		TextView text = (TextView)view.findViewById(R.id.choise_txt);
		text.setText(((String[])childItems.get(groupPosition))[childPosition]);
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		return ((String[])childItems.get(groupPosition)).length;
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		return groupTitles.length;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = inflater.inflate(R.layout.choise_group, null);
		}else{
			view = convertView;
		}
		TextView text = (TextView)view.findViewById(R.id.choise_txt);
		text.setText(groupTitles[groupPosition]);
		return view;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
