/*
 * Static helpers shared by the test classes. bindBilling makes the app's bind to the store package
 * reach a billing stub, start and open drive activities through their lifecycle, wifi fakes the
 * connectivity and Wi-Fi managers and announces the change, and dialled reads back the calls the
 * app placed. Helpers that change state end by idling the main looper, so receivers and posted
 * work have run before a test asserts.
 */
package com.evvitor.forwardmycallsbeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The host's part under Robolectric: the store's billing service, the Wi-Fi, the launcher and the dialler. */
class Host {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static InAppBillingService bindBilling() {
		InAppBillingService billing = new InAppBillingService(app());
		// A bindService whose intent matches this one, action and store package, is answered with
		// the stub instead of failing.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		return billing;
	}

	/** Builds the activity that the intent names through its lifecycle, as the host does. */
	static Activity start(Intent intent) throws Exception {
		// The intent must name a component: a null one throws here, as does a class that is not
		// found or is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the manifest's launcher activity. */
	static MainActivity open() throws Exception {
		return (MainActivity) start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Joins the named Wi-Fi network, or leaves Wi-Fi for null, and sends the system's broadcast. */
	static void wifi(String ssid) {
		// Both the state and the detailed state are set, so code reading either sees the same
		// connected or disconnected status.
		NetworkInfo.State state = ssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED;
		NetworkInfo.DetailedState detail = ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED;
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
		if (ssid != null) {
			// Leaving Wi-Fi keeps the last WifiInfo, so after wifi(null) only the network state
			// shows that the connection is gone.
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID(ssid);
			shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		}
		app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		idle();
	}

	/** The next code sent to the dialler, or null when none was. */
	static String dialled() {
		// Drains the started activities and skips everything but calls, such as the welcome
		// screen; tests call it once and ignore the result to clear what came before.
		for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_CALL.equals(intent.getAction()))
				return intent.getData().getSchemeSpecificPart();
		}
		return null;
	}
}
