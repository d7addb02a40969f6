package com.mimera.biblepromisesfree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One list made of header views and adapters, in the order they are added. Adapter rows keep
 * their adapter's views, view types and item ids; a header row has item id 0 and is never
 * recycled.
 */
public class HeaderListAdapter extends BaseAdapter {

	// Each piece is either a header View or a ListAdapter.
	private final ArrayList<Object> pieces = new ArrayList<Object>();
	private final HashSet<View> enabledViews = new HashSet<View>();

	public void addView(View view, boolean enabled) {
		pieces.add(view);
		if (enabled) {
			enabledViews.add(view);
		}
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
	}

	/**
	 * The piece holding a list position, the position inside that piece, and the number of view
	 * types that the adapters before it use.
	 */
	private static class Slot {
		Object piece;
		int position;
		int typeOffset;
	}

	// A header view is one row; an adapter is as many rows as it holds.
	private static int rowsIn(Object piece) {
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
	}

	private Slot slotAt(int position) {
		Slot slot = new Slot();
		slot.position = position;
		for (Object piece : pieces) {
			if (slot.position < rowsIn(piece)) {
				slot.piece = piece;
				return slot;
			}
			slot.position -= rowsIn(piece);
			if (piece instanceof ListAdapter) {
				slot.typeOffset += ((ListAdapter) piece).getViewTypeCount();
			}
		}
		throw new IndexOutOfBoundsException("No row at " + position);
	}

	public int getCount() {
		int count = 0;
		for (Object piece : pieces) {
			count += rowsIn(piece);
		}
		return count;
	}

	public Object getItem(int position) {
		Slot slot = slotAt(position);
		return slot.piece instanceof ListAdapter ? ((ListAdapter) slot.piece).getItem(slot.position) : slot.piece;
	}

	public long getItemId(int position) {
		Slot slot = slotAt(position);
		return slot.piece instanceof ListAdapter ? ((ListAdapter) slot.piece).getItemId(slot.position) : 0;
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (Object piece : pieces) {
			if (piece instanceof ListAdapter) {
				count += ((ListAdapter) piece).getViewTypeCount();
			}
		}
		return Math.max(count, 1);
	}

	@Override
	public int getItemViewType(int position) {
		Slot slot = slotAt(position);
		if (slot.piece instanceof ListAdapter) {
			return slot.typeOffset + ((ListAdapter) slot.piece).getItemViewType(slot.position);
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		Slot slot = slotAt(position);
		return slot.piece instanceof ListAdapter ? ((ListAdapter) slot.piece).isEnabled(slot.position) : enabledViews.contains(slot.piece);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Slot slot = slotAt(position);
		if (slot.piece instanceof ListAdapter) {
			return ((ListAdapter) slot.piece).getView(slot.position, convertView, parent);
		}
		return (View) slot.piece;
	}
}
