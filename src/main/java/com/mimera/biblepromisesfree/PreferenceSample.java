/*
 * Non-selectable settings row that shows sample verse text for the current translation. It maps
 * the numeric "translation_settings" value, default "1", to a sample string. The text is refreshed
 * on each view bind, and the row has a fixed height.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class PreferenceSample extends Preference {
	private View sampleView;

	public PreferenceSample(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.pref_showtext);
		setSelectable(false);
	}

	/**
	 * Needs sampleView from a prior onBindView. Values 0 to 9 each select a sample string;
	 * MainActivity's default of 7 for Italian gives settings_sample_it_cei74.
	 */
	public void updateSampleText() {
		int resId = 0;
		String translationSetting = getSharedPreferences().getString(
				"translation_settings", "1");
		switch(Integer.parseInt(translationSetting)) {
			case 0:
				resId = R.string.settings_sample_esv;				
				break;
			case 1:
				resId = R.string.settings_sample_niv;				
				break;
			case 2:
				resId = R.string.settings_sample_kjv;				
				break;
			case 3:
				resId = R.string.settings_sample_nkjv;				
				break;
			case 4:
				resId = R.string.settings_sample_rv1960;
				break;
			case 5:
				resId = R.string.settings_sample_fr_jer;
				break;
			case 6:
				resId = R.string.settings_sample_de_lut;
				break;
			case 7:
				resId = R.string.settings_sample_it_cei74;
				break;
			case 8:
				resId = R.string.settings_sample_en_nlt;
				break;
			case 9:
				resId = R.string.settings_sample_es_rvc;
				break;
		}

		final TextView preferenceView = (TextView) sampleView.findViewById(R.id.peference_showtext);
		preferenceView.setText(sampleView.getContext().getString(resId));
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = super.getView(convertView, parent);
		// Fixed row height of 90dp, converted to pixels
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 90dp to pixels, rounding to nearest: density 1.5 gives 135.5, which truncates
		// to 135.
		int pixels = (int) (90 * scale + 0.5f);
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, pixels));
		return view;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Stored so updateSampleText can find the text field inside the bound view.
		sampleView = view;
		updateSampleText();
	}

}
