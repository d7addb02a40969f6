package com.mimera.biblepromisesfree;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings rows: the translation list, then the sample verse and copyright line of the chosen
 * translation.
 */
@SuppressWarnings("deprecation")
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
