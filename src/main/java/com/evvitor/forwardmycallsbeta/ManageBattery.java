/*
 * Handles the system low-battery and battery-okay broadcasts: while battery forwarding is enabled
 * in clsSettings, low battery forwards to the saved battery number and recovery dials the cancel
 * code, both through MainActivity's static helpers.
 */
package com.evvitor.forwardmycallsbeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ManageBattery extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		if (Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(intentAction) && clsSettings.getBatteryChecked(context)) {
        	String myNumber=MainActivity.BuildForwardString(context,clsSettings.getLastBatteryNumber(context));
        	MainActivity.sendStringToPhone(context,myNumber);
        }
		if (Intent.ACTION_BATTERY_OKAY.equalsIgnoreCase(intentAction) && clsSettings.getBatteryChecked(context)) {
        	MainActivity.doCancel(context,null);
        }
	}
}
