// Stand-in for the store's billing service: the store is not available here. It answers unpaid;
// only a test's own call to markOwned makes an item owned. The purchase screen it points to is the
// store's, which the host supplies.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final ArrayList<String> owned = new ArrayList<String>();

	public InAppBillingService(Context context) {
		this.context = context;
	}

	public void markOwned(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("sku", sku).putExtra("packageName", packageName);
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		// Only the item names are filled here; the store's service also returns purchase data and
		// signature lists.
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		return result;
	}

	// The token ends with the item's name after its last ':'.
	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		owned.remove(purchaseToken.substring(purchaseToken.lastIndexOf(':') + 1));
		return 0;
	}
}
