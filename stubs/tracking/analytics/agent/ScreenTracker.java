// Stand-in for the analytics agent: no analytics service is reached from here. It keeps the events
// it is given and writes them to the log only when logging is enabled.
package tracking.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ScreenTracker {

	private static final List<String> events = new ArrayList<String>();
	private static boolean logEnabled;

	private ScreenTracker() {
	}

	public static void init(Context context, String apiKey) {
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static synchronized void logEvent(String name) {
		events.add(name);
		if (logEnabled) {
			Log.d("ScreenTracker", name);
		}
	}
}
