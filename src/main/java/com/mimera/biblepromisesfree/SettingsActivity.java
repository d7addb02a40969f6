/*
 * Shows the app's preferences in a PreferenceActivity while routing views, menus, titles and
 * lifecycle calls through an AppCompatDelegate, so the screen can use AppCompat styling. Each
 * start logs a screen event and puts a new SettingsFragment in place of the content view.
 */
package com.mimera.biblepromisesfree;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import tracking.analytics.agent.ScreenTracker;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

	/**
	 * Created on first use with no callback. Every forwarding method goes through here, so the
	 * delegate exists even if one of them is called before onCreate.
	 */
	private AppCompatDelegate getDelegate() {
		if (delegate == null) {
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}

	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		getDelegate().onConfigurationChanged(configuration);
	}

	protected void onCreate(Bundle bundle) {
		// The view factory has to be installed before super.onCreate and before any inflation, so
		// AppCompat can swap in its own widget versions.
		getDelegate().installViewFactory();
		getDelegate().onCreate(bundle);
		super.onCreate(bundle);
		setContentView(R.layout.settings);
	}

	protected void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, such as the Up button, closes the screen.
		finish();
		return true;
	}

	protected void onPostCreate(Bundle bundle) {
		super.onPostCreate(bundle);
		getDelegate().onPostCreate(bundle);
	}

	protected void onPostResume() {
		super.onPostResume();
		getDelegate().onPostResume();
	}

	public void onStart() {
		super.onStart();
		ScreenTracker.logEvent("Activity.Settings");
		// replace rather than add, so restarting the activity does not stack fragments.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	protected void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		getDelegate().setTitle(title);
	}

	public void setContentView(int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	public void setContentView(View view) {
		getDelegate().setContentView(view);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

	private AppCompatDelegate delegate;
}
