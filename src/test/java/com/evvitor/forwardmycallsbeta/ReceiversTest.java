/*
 * Checks the broadcast side of the app without opening a screen: settings are written straight
 * into clsSettings, battery or Wi-Fi broadcasts are sent, and the dialled codes are read back.
 * setUp makes Home the forwarding network with number 6135551234 and turns Wi-Fi mode on.
 */
package com.evvitor.forwardmycallsbeta;

import static com.evvitor.forwardmycallsbeta.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evvitor.forwardmycall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	@Before
	public void setUp() {
		// The counts live as long as the process; each test starts as a fresh one.
		WifiStateChange.intNbTransfert1 = 0;
		WifiStateChange.intNbTransfert2 = 0;
		clsSettings.setLastSSID(app(), "Home");
		clsSettings.setLastWifiNumber(app(), "6135551234");
		clsSettings.setWifiChecked(app(), true);
	}

	@Test
	public void lowBatteryForwardsAndBatteryOkayCancels() {
		clsSettings.setLastBatteryNumber(app(), "416-555-0000");
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		idle();
		// Battery mode is off, so a low battery dials nothing.
		assertNull(dialled());

		clsSettings.setBatteryChecked(app(), true);
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		idle();
		// The stored 416-555-0000 is dialled as bare digits inside the default codes.
		assertEquals("*21*4165550000#", dialled());
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		idle();
		assertEquals("#21#", dialled());
	}

	@Test
	public void joiningChosenNetworkForwardsAndLeavingCancelsOnce() {
		// Only changes count: joining another network does nothing, joining Home forwards, and a
		// repeated Home or disconnect event dials nothing again.
		wifi("Cafe");
		assertNull(dialled());
		wifi("Home");
		assertEquals("*21*6135551234#", dialled());
		wifi("Home");
		assertNull(dialled());
		wifi(null);
		assertEquals("#21#", dialled());
		wifi(null);
		assertNull(dialled());

		clsSettings.setWifiChecked(app(), false);
		// With Wi-Fi mode off even Home is ignored.
		wifi("Home");
		assertNull(dialled());
	}

	@Test
	public void invertSwapsForwardAndCancel() {
		clsSettings.setInvertWiFiManagement(app(), true);
		// Inverted, joining Home cancels and leaving it forwards.
		wifi("Home");
		assertEquals("#21#", dialled());
		wifi(null);
		assertEquals("*21*6135551234#", dialled());
	}

	@Test
	public void fifthForwardInTenMinutesTurnsWifiModeOffWithNotification() {
		for (int i = 0; i < 4; i++) {
			wifi("Home");
			assertEquals("*21*6135551234#", dialled());
			wifi(null);
			dialled();
		}
		// Four forwards have passed; the fifth within the window is refused, turns Wi-Fi mode off
		// and posts a notification through clsMessage.
		wifi("Home");
		assertNull(dialled());
		assertFalse(clsSettings.getWifiChecked(app()));
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app().getString(R.string.Cancel_Transfert_Title), shadowOf(notification).getContentTitle());
		assertEquals(app().getString(R.string.Cancel_Transfert_Message), shadowOf(notification).getContentText());
	}

	@Test
	public void expiredWindowStartsOver() {
		for (int i = 0; i < 4; i++) {
			wifi("Home");
			wifi(null);
		}
		// Both windows began over an hour ago.
		long hourAgo = System.currentTimeMillis() - 61 * 60 * 1000;
		app().getSharedPreferences(clsSettings.PREFS_NAME, 0).edit()
				.putLong("PREFS_TIMELASTTRANSFERT_1", hourAgo).putLong("PREFS_TIMELASTTRANSFERT_2", hourAgo).commit();
		// Drops the earlier calls so the next read is only this join's forward.
		dialled();
		wifi("Home");
		assertEquals("*21*6135551234#", dialled());
		assertTrue(clsSettings.getWifiChecked(app()));
	}
}
