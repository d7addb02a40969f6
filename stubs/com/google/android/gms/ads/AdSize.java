// Stand-in for the Mobile Ads banner sizes: only the full-width banner that AdManager asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
