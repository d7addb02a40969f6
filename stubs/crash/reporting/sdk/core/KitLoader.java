// Stand-in for the crash-reporting loader: it registers the kits with the application, and no
// report is sent from here.
package crash.reporting.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KitLoader {

	private static final List<Object> kits = new ArrayList<Object>();
	private static Context application;

	private KitLoader() {
	}

	public static synchronized void with(Context context, Object... newKits) {
		application = context.getApplicationContext();
		kits.addAll(Arrays.asList(newKits));
	}
}
