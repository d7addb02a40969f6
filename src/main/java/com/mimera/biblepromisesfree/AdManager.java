/*
 * Builds a smart banner ad view pinned to the bottom of the given RelativeLayout, adds it to that
 * layout and starts loading an ad, then returns the view. Load, failure, open and close events are
 * only logged.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
	public static AdView createAdBanner(Context context, RelativeLayout layout) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the banner to the parent's bottom edge. The full-width, wrap-content params let the
		// smart banner set its own height.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		AdView adView = new AdView(context);
		adView.setId(R.id.adView);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("AdManager", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				Log.d("AdManager", "onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				Log.d("AdManager", "onAdOpened");
			}

			@Override
			public void onAdClosed() {
				Log.d("AdManager", "onAdClosed");
			}

			@Override
			public void onAdClicked() {
			}
		});
		layout.addView(adView, params);
		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		// Requests from these registered devices get test ads instead of live ones.
		requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		requestBuilder.addTestDevice("AB82E8141AD4F1A0336E53231948EF9B");
		requestBuilder.addTestDevice("D04ACBE8053AAC8C22CB4E6E5E3A11C7");
		// The view is attached to the layout before loading starts, so the caller gets back a view
		// that is already loading.
		adView.loadAd(requestBuilder.build());
		return adView;
	}
}
