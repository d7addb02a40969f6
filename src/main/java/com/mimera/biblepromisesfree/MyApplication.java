/*
 * Initializes mobile ads, then analytics with its logging off, then Crashlytics crash reporting,
 * once when the application process starts and before any activity runs.
 */
package com.mimera.biblepromisesfree;

import android.app.Application;

import tracking.analytics.agent.ScreenTracker;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import crash.reporting.sdk.core.KitLoader;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		
				// Analytics
				ScreenTracker.setLogEnabled(false);
		        ScreenTracker.init(this, "YOUR_ANALYTICS_API_KEY");
				
	      Crashlytics crashlyticsKit = new Crashlytics();
	      KitLoader.with(this, crashlyticsKit);
	}
}
