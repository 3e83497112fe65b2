/*
 * Covers the carrier screens: the welcome activity that the first open starts, the setup activity
 * behind the settings menu item, and SetupActivity.getCarrierCode. Each screen is started from the
 * intent the app really sent. A carrier name ends with a bracketed marker, and the marker picks
 * the forward start, forward end and cancel codes.
 */
package com.evvitor.forwardmycallsbeta;

import static com.evvitor.forwardmycallsbeta.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.evvitor.forwardmycall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Idles so the spinner's selection callback has run before the test reads the fields.
	 */
	private static void select(Activity activity, int position) {
		((Spinner) activity.findViewById(R.id.spinnerCarrier)).setSelection(position);
		idle();
	}

	@Test
	public void welcomeStoresChosenCarrierAndItsCodes() throws Exception {
		open();
		WelcomeActivity activity = (WelcomeActivity) start(shadowOf(app()).getNextStartedActivity());
		// Position 1 is CDMA carrier A [2]; marker [2] gives forward start *72, no forward end and
		// cancel *720.
		select(activity, 1);
		activity.findViewById(R.id.btnOk).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("CDMA carrier A [2]", clsSettings.getCarrier(app()));
		assertEquals("*72", clsSettings.getDoForwardStart(app()));
		assertEquals("", clsSettings.getDoForwardEnd(app()));
		assertEquals("*720", clsSettings.getDoCancel(app()));
	}

	@Test
	public void settingsEditAndSaveOrDiscard() throws Exception {
		clsSettings.setLastSSID(app(), "Home");
		clsSettings.setCarrier(app(), "CDMA carrier A [2]");
		clsSettings.setDoForwardStart(app(), "**21*");
		// Without this the welcome screen would open first, and its intent, not the setup one,
		// would be next in the queue.
		clsSettings.setFirstUse(app(), false);
		shadowOf(open()).clickMenuItem(R.id.action_settings);
		SetupActivity setup = (SetupActivity) start(shadowOf(app()).getNextStartedActivity());
		assertEquals("Home", text(setup, R.id.editSSID));
		assertEquals("**21*", text(setup, R.id.editPrefix));
		assertEquals(View.INVISIBLE, setup.findViewById(R.id.editPrefix).getVisibility());
		// The advanced button shows the code fields, and a second press hides them again.
		setup.findViewById(R.id.btnAdvanced).performClick();
		assertEquals(View.VISIBLE, setup.findViewById(R.id.editPrefix).getVisibility());
		setup.findViewById(R.id.btnAdvanced).performClick();
		assertEquals(View.INVISIBLE, setup.findViewById(R.id.TextView03).getVisibility());

		select(setup, 2);
		assertEquals("*72", text(setup, R.id.editPrefix));
		assertEquals("*73", text(setup, R.id.editCancel));
		((EditText) setup.findViewById(R.id.editCancel)).setText("*99");
		// Position 3 is the own-codes entry: switching to it keeps the edited *99 instead of
		// loading a carrier's codes.
		select(setup, 3);
		assertEquals("*99", text(setup, R.id.editCancel));

		((EditText) setup.findViewById(R.id.editSSID)).setText("Office");
		((CheckBox) setup.findViewById(R.id.chkInvertWifiManagement)).setChecked(true);
		// Cancel finishes without saving: the SSID and invert flag keep their stored values.
		setup.findViewById(R.id.btnCancel).performClick();
		assertTrue(setup.isFinishing());
		assertEquals("Home", clsSettings.getLastSSID(app()));
		assertFalse(clsSettings.getInvertWiFiManagement(app()));

		// OK on the same activity then saves every field, including the own-codes carrier.
		setup.findViewById(R.id.btnOk).performClick();
		assertEquals("Office", clsSettings.getLastSSID(app()));
		assertEquals("*72", clsSettings.getDoForwardStart(app()));
		assertEquals("*99", clsSettings.getDoCancel(app()));
		assertEquals("My own codes [0]", clsSettings.getCarrier(app()));
		assertTrue(clsSettings.getInvertWiFiManagement(app()));

		setup.findViewById(R.id.btnCode).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
	}

	@Test
	public void carrierCodeFollowsMarker() {
		// Marker [1] gives codes 1 to 3; an index past 3, a name with no marker, or a marker with
		// nothing before it gives an empty string.
		assertEquals("*21*", SetupActivity.getCarrierCode("A [1]", 1));
		assertEquals("#", SetupActivity.getCarrierCode("A [1]", 2));
		assertEquals("#21#", SetupActivity.getCarrierCode("A [1]", 3));
		assertEquals("*720", SetupActivity.getCarrierCode("B [2]", 3));
		assertEquals("*73", SetupActivity.getCarrierCode("C [3]", 3));
		assertEquals("", SetupActivity.getCarrierCode("C [3]", 4));
		assertEquals("", SetupActivity.getCarrierCode("Other", 1));
		assertEquals("", SetupActivity.getCarrierCode("[2]", 1));
	}
}
