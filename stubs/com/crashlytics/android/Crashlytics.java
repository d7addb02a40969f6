// Stand-in for the crash-reporting kit: no report is sent from here.
package com.crashlytics.android;

public class Crashlytics {
}
