/*
 * Drives the main screen as a user would: each test opens the launcher activity through Host,
 * types, clicks or picks menu items, then checks stored clsSettings values, dialled codes and the
 * toasts, dialogs or activities that appeared. setUp binds a new billing stub before every test,
 * so nothing is bought unless a test marks it owned.
 */
package com.evvitor.forwardmycallsbeta;

import static com.evvitor.forwardmycallsbeta.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.vending.billing.InAppBillingService;
import com.evvitor.forwardmycall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private InAppBillingService billing;

	@Before
	public void setUp() {
		billing = bindBilling();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Idles after the click so that work the handler posts has run and any call it placed can be
	 * read back.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void openShowsStoredValuesWelcomeOnceAndCountsUses() throws Exception {
		clsSettings.setLastWifiNumber(app(), "555-0101");
		clsSettings.setLastBatteryNumber(app(), "555-0102");
		clsSettings.setLastSSID(app(), "Home");
		clsSettings.setBatteryChecked(app(), true);
		// The manual number was never stored, yet the field shows 123-456-7890; the Wi-Fi box
		// stays off since setWifiChecked was never called, though an SSID and number exist.
		MainActivity main = open();
		assertEquals("123-456-7890", text(main, R.id.editLastManualNumber));
		assertEquals("555-0101", text(main, R.id.editLastWifilNumber));
		assertEquals("555-0102", text(main, R.id.editLastBatteryNumber));
		assertEquals("Home", text(main, R.id.txtSSID));
		assertTrue(((CheckBox) main.findViewById(R.id.chkBoxBattery)).isChecked());
		assertFalse(((CheckBox) main.findViewById(R.id.chkBoxWifi)).isChecked());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, clsSettings.getNbUse(app()));

		// The second open starts no welcome screen and the use count goes from 1 to 2, one per
		// open.
		MainActivity second = open();
		assertNull(shadowOf(second).getNextStartedActivity());
		assertEquals(2, clsSettings.getNbUse(app()));
	}

	@Test
	public void forwardDialsTypedNumberAndStoresItFormatted() throws Exception {
		MainActivity main = open();
		dialled();
		type(main, R.id.editLastManualNumber, "6135551234");
		click(main, R.id.btnForward);
		// Default codes wrap the digits, *21* + 6135551234 + #, while the stored copy is split
		// 3-3-4 as 613-555-1234.
		assertEquals("*21*6135551234#", dialled());
		assertEquals("613-555-1234", clsSettings.getLastManualNumber(app()));

		clsSettings.setDoForwardStart(app(), "*72");
		clsSettings.setDoForwardEnd(app(), "");
		// Spaces, dots and dashes are dropped: with prefix *72 and no suffix this dials
		// *724165550000.
		type(main, R.id.editLastManualNumber, "416 555.00-00");
		click(main, R.id.btnForward);
		assertEquals("*724165550000", dialled());
	}

	@Test
	public void cancelDialsCancelCode() throws Exception {
		MainActivity main = open();
		dialled();
		click(main, R.id.btnCancel);
		assertEquals("#21#", dialled());
	}

	@Test
	public void ssidTapTakesCurrentWifiUnlessWifiModeIsOn() throws Exception {
		MainActivity main = open();
		assertEquals(main.getString(R.string.Click_on_me_to_update), text(main, R.id.txtSSID));
		wifi("Office");
		click(main, R.id.textViewClickMe);
		assertEquals("Office", text(main, R.id.txtSSID));
		assertEquals(main.getString(R.string.CurrentSSID) + " : Office", ShadowToast.getTextOfLatestToast());

		((CheckBox) main.findViewById(R.id.chkBoxWifi)).setChecked(true);
		// With Wi-Fi mode on, taps on the SSID or the number change nothing and a toast points to
		// the settings instead.
		wifi("Cafe");
		click(main, R.id.txtSSID);
		assertEquals("Office", text(main, R.id.txtSSID));
		assertEquals(main.getString(R.string.EditWifiConfig), ShadowToast.getTextOfLatestToast());
		// Clears the last toast so the next check proves the number tap raised its own.
		ShadowToast.reset();
		click(main, R.id.txtWifiNumber);
		assertEquals(main.getString(R.string.EditWifiConfig), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wifiModeForwardsOnChosenNetworkAndCancelsWhenTurnedOff() throws Exception {
		wifi("Home");
		MainActivity main = open();
		dialled();
		CheckBox box = (CheckBox) main.findViewById(R.id.chkBoxWifi);
		// Home is current but the Wi-Fi number is empty, so the box springs back unchecked and
		// nothing is dialled.
		click(main, R.id.chkBoxWifi);
		assertFalse(box.isChecked());
		assertNull(dialled());

		type(main, R.id.editLastWifilNumber, "6135551234");
		// With a number typed, turning the mode on while on Home forwards at once, records Home
		// and locks the number field.
		click(main, R.id.chkBoxWifi);
		assertTrue(clsSettings.getWifiChecked(app()));
		assertEquals("*21*6135551234#", dialled());
		assertEquals("Home", clsSettings.getLastSSID(app()));
		assertEquals("613-555-1234", clsSettings.getLastWifiNumber(app()));
		assertFalse(main.findViewById(R.id.editLastWifilNumber).isEnabled());

		click(main, R.id.chkBoxWifi);
		assertFalse(clsSettings.getWifiChecked(app()));
		assertEquals("#21#", dialled());
	}

	@Test
	public void batteryModeStoresNumberAndEmptyNumberUnchecks() throws Exception {
		MainActivity main = open();
		CheckBox box = (CheckBox) main.findViewById(R.id.chkBoxBattery);
		// An empty battery number makes the box refuse to stay checked, and the setting stays
		// false.
		type(main, R.id.editLastBatteryNumber, "");
		click(main, R.id.chkBoxBattery);
		assertFalse(box.isChecked());
		assertFalse(clsSettings.getBatteryChecked(app()));

		type(main, R.id.editLastBatteryNumber, "6135551234");
		// With a number the box stays checked, the number is stored formatted and its field is
		// locked.
		click(main, R.id.chkBoxBattery);
		assertTrue(clsSettings.getBatteryChecked(app()));
		assertEquals("613-555-1234", clsSettings.getLastBatteryNumber(app()));
		assertFalse(main.findViewById(R.id.editLastBatteryNumber).isEnabled());
	}

	@Test
	public void menuOpensHelpRateShareAndAbout() throws Exception {
		MainActivity main = open();
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).clickMenuItem(R.id.itemHelp);
		assertEquals("http://app-support.example/forwardmycalls/support", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(R.id.itemGiveMeStars);
		String storeLink = shadowOf(main).getNextStartedActivity().getDataString();
		assertTrue(storeLink.endsWith("details?id=com.evvitor.forwardmycall"));
		shadowOf(main).clickMenuItem(R.id.itemShareme);
		// The share action is wrapped in a chooser; the inner intent's text is the same store link
		// the rate item opens.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(main).clickMenuItem(R.id.itemAbout);
		String about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(about.startsWith(main.getString(R.string.app_name)));
		assertTrue(about.endsWith("Version : 1.0"));
	}

	@Test
	public void unpaidShowsBannerOfferAndPurchaseConfirmation() throws Exception {
		// Nine stored uses plus this open make ten, the count the offer must quote; unpaid, the ad
		// area holds one banner.
		clsSettings.setNbUse(app(), 9);
		MainActivity main = open();
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.linearAD)).getChildCount());
		String offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(offer, offer.contains("10"));

		shadowOf(main).clickMenuItem(R.id.itemRemoveAds);
		// The purchase screen is launched through an IntentSender with request code 1001.
		assertEquals(1001, shadowOf(main).getLastIntentSenderRequest().requestCode);
		Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"no_ads_banner\"}");
		// Plays the store's answer: a successful result whose purchase data names no_ads_banner
		// brings up the confirmation.
		shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK, result);
		assertEquals(main.getString(R.string.ConfirmationNoAds),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void ownedNoAdsHidesBannerAndDisablesRemoveAds() throws Exception {
		billing.markOwned("no_ads_banner");
		MainActivity main = open();
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.linearAD)).getChildCount());
		// Runs the menu through both callbacks so the item shows its prepared state, Remove ads
		// disabled once bought.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.itemRemoveAds).isEnabled());
	}
}
