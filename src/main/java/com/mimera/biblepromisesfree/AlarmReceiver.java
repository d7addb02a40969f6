package com.mimera.biblepromisesfree;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Fired by the daily alarm that MainActivity.scheduleDailyAlarm sets. Posts the daily verse
 * notification, whose tap opens the home screen with dailyExtra so that it opens the daily verse.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String channelId = "daily_verse";
	private static final int notificationId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(channelId,
					context.getString(R.string.daily_verse), NotificationManager.IMPORTANCE_DEFAULT));
		}

		Intent openIntent = new Intent(context, MainActivity.class);
		openIntent.putExtra("dailyExtra", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.drawable.favorite_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.daily_verse))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(notificationId, builder.build());
	}
}
