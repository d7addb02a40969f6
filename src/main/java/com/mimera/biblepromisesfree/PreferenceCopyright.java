package com.mimera.biblepromisesfree;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class PreferenceCopyright extends Preference {
	private View copyrightView;

	public PreferenceCopyright(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.pref_showtext);
		setSelectable(false);
	}

	public void updateCopyrightText() {
		int resId = 0;
		String translationSetting = getSharedPreferences().getString(
				"translation_settings", "1");
		switch(Integer.parseInt(translationSetting)) {
			case 0:
				resId = R.string.settings_copyright_esv;
				break;
			case 1:
				resId = R.string.settings_copyright_niv;
				break;
			case 2:
				resId = R.string.settings_copyright_kjv;
				break;
			case 3:
				resId = R.string.settings_copyright_nkjv;
				break;
			case 4:
				resId = R.string.settings_copyright_rv1960;
				break;
			case 5:
				resId = R.string.settings_copyright_fr_jer;
				break;
			case 6:
				resId = R.string.settings_copyright_de_lut;
				break;
			case 7:
				resId = R.string.settings_copyright_it_cei74;
				break;
			case 8:
				resId = R.string.settings_copyright_en_nlt;
				break;
			case 9:
				resId = R.string.settings_copyright_es_rvc;
				break;
		}

		final TextView preferenceView = (TextView) copyrightView.findViewById(R.id.peference_showtext);
		preferenceView.setText(copyrightView.getContext().getString(resId));
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = super.getView(convertView, parent);
		// Fixed row height of 140dp, converted to pixels
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 140dp to pixels and rounds to nearest: density 2.0 gives 280.5, which truncates
		// to 280.
		int pixels = (int) (140 * scale + 0.5f);
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, pixels));
		return view;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Keeps the bound view so updateCopyrightText can reach its text field.
		copyrightView = view;
		updateCopyrightText();
	}


}
