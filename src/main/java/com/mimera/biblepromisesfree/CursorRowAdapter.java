/*
 * Binds verse rows from a cursor into a given row layout, showing a reference label, the verse
 * text and a favorite toggle. The column names passed in are turned into indices once, in the
 * constructor, and reused for every row. When a book-name map is given, the book key in the
 * reference is replaced by its display name. Subclasses change how the favorite button is wired by
 * overriding bindFavoriteButton.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.HashMap;

public class CursorRowAdapter extends CursorAdapter {

	protected int layoutId;
	protected HashMap<String, String> bookNames;
	/**
	 * Stored as the favorite's value when the toggle is turned on. It stays 0 when only the
	 * protected constructor runs.
	 */
	private long categoryId;
	protected int textColumn;
	protected int verseColumn;

	public CursorRowAdapter(Context context, int layout, Cursor c, String verseColumn, String textColumn, long categoryId, HashMap<String, String> books) {
		this(context, layout, c, verseColumn, textColumn, books);
		this.categoryId = categoryId;
	}

	protected CursorRowAdapter(Context context, int layout, Cursor c, String verseColumn, String textColumn, HashMap<String, String> books) {
		super(context, c);
		this.layoutId = layout;
		// Indices come from the initial cursor, so any cursor swapped in later must have the same
		// column layout. getColumnIndex gives -1 for a name that is absent.
		this.verseColumn = c.getColumnIndex(verseColumn);
		this.textColumn = c.getColumnIndex(textColumn);
		this.bookNames = books;
	}


	@Override
	public void bindView(View source, Context context, Cursor c) {
		// _id is read by name, so the cursor must carry an _id column.
		final Long itemKey = c.getLong(c.getColumnIndex("_id"));
		final String reference = c.getString(verseColumn);
		final String verseText = c.getString(textColumn);
		// Hook up its favorite button.
		Button favoriteButton = (Button) source.findViewById(R.id.favoriteButton);
		bindFavoriteButton(context, itemKey, favoriteButton);
		TextView headerLabel = (TextView) source.findViewById(R.id.phraseLabel);
		TextView headerBody = (TextView) source.findViewById(R.id.phraseBody);
		String label = reference;
		if (bookNames != null) {
			// Replace the book key with its display name, keeping the chapter and verse part.
			String rawRef = reference;
			// For "GEN 3:16", lastPart is "3:16" and the key is "GEN". A reference without a space
			// makes substring throw, and a key missing from the map shows as "null 3:16".
			String lastPart = rawRef.substring(rawRef.lastIndexOf(' ') + 1);
			rawRef = rawRef.substring(0, rawRef.lastIndexOf(' '));
			String bookName = bookNames.get(rawRef);
			label = bookName + " " + lastPart;
		}
		headerLabel.setText(label);
		headerBody.setText(verseText);
	}

	protected void bindFavoriteButton(Context context, Long id, Button favoriteButton) {
		// categoryId is boxed into the Long parameter here, so it is never null on this path.
		FavoritesStore.setupFavoriteButton(context, id, categoryId, favoriteButton, true);
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View source = inflater.inflate(layoutId, parent, false);
		return source;
	}
}
