/*
 * Adapts a fixed array of category labels to a list. The first iconRowCount positions use an icon
 * row layout and the rest use a plain category row. Each inflated row keeps a ViewHolder in its
 * tag, so recycled views skip the findViewById lookup.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CategoryAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final String[] items;
	/**
	 * Static, so a change affects every adapter instance. With the value 2, positions 0 and 1 are
	 * icon rows.
	 */
	public static long iconRowCount = 2;

	public CategoryAdapter(Context context, String[] items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public String getItem(int position) {
		return items[position];
	}

	public int getCount() {
		return items.length;
	}

	/**
	 * Ids are positions, so they stay stable only while the array is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return position < iconRowCount ? 1 : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// Recycling depends on getItemViewType. The list only hands back a view of the same type,
		// so the tag holds a holder for the matching layout.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case 0:
					convertView = inflater.inflate(R.layout.category_row, null);
					holder.label = (TextView)convertView.findViewById(R.id.categoryLabel);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.icon_row, null);
					holder.label = (TextView)convertView.findViewById(R.id.iconRowTitle);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text and icon are set on every call because a recycled view may still show another position.
		holder.label.setText(items[position]);
		if (type == 1) {
			// Position 1 gets the fish icon and the other icon rows get the favorite icon.
			int iconId = R.drawable.favorite_icon;
			if (position == 1) iconId = R.drawable.fish_grey;
			holder.label.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView label;
	}
}
