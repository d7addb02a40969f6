package com.mimera.biblepromisesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens as a person would: launch, tap a row, fling, read what shows. */
final class Screens {

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity home() {
        return launch(MainActivity.class, null);
    }

    /** Taps the row at position in the list listId and returns the screen that it starts. */
    static Intent tap(Activity activity, int listId, int position) {
        shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Lays the window out at 720×1280, as a device does, so that only rows that fit show. */
    static void layOut(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
    }

    /** Each row on screen: a plain row's own text, or a verse row's reference. */
    static List<String> rows(Activity activity, int listId) {
        layOut(activity);
        ListView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.phraseLabel);
            texts.add(((TextView) (label != null ? label : row)).getText().toString());
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A fast horizontal swipe; negative velocity swipes left. Waits for the slide to end. */
    static void fling(Activity activity, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = direction < 0 ? 600 : 100;
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + direction * 250, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + direction * 500, 300, 0));
        // The host flips panels without running their slides, so the slide out is played to its
        // end here, as the screen's frames would.
        Animation slideOut = ((ViewFlipper) activity.findViewById(R.id.detailViewFlipper)).getOutAnimation();
        slideOut.setStartTime(t);
        slideOut.getTransformation(t + 1000, new Transformation());
        idle();
    }

    /** The reference and text of the detail panel on screen. */
    static String[] shownVerse(Activity detail) {
        ViewGroup panel = (ViewGroup) ((ViewFlipper) detail.findViewById(R.id.detailViewFlipper)).getCurrentView();
        return new String[] {((TextView) panel.getChildAt(0)).getText().toString(),
                ((TextView) panel.getChildAt(1)).getText().toString()};
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
