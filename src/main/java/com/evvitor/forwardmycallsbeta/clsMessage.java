/*
 * Shows a text to the user, either as a dialog titled with the app's name that only its OK button
 * closes, or as a notification on the ForwardMyCall channel; both static methods keep no state.
 */
package com.evvitor.forwardmycallsbeta;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.evvitor.forwardmycall.R;

/**
 * Static helpers that show a message to the user: a dialog with an OK button, or a notification.
 */
public class clsMessage {
	private static final String CHANNEL_ID = "ForwardMyCall";

	public static void ShowMessageOk(Context ctx, String strMessage)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(strMessage)
			.setIcon(R.drawable.ic_launcher).setTitle(ctx.getResources().getText(R.string.app_name).toString())
			.setCancelable(false).setPositiveButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void createNotification(Context ctx, String strMessage, String strTitle)
	{
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8 notify needs the channel to exist; creating it again with the same id
		// adds no second channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				ctx.getResources().getText(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(ctx, CHANNEL_ID)
			.setSmallIcon(R.drawable.ic_launcher).setContentTitle(strTitle).setContentText(strMessage).build();
		// With the fixed id 0 each notification replaces the one before instead of stacking.
		manager.notify(0, notification);
	}
}
