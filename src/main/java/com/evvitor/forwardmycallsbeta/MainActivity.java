/*
 * Runs the main screen for setting up call forwarding. onCreate loads the saved numbers, SSID and
 * checkbox states from clsSettings. Each user action builds a dial string with BuildForwardString
 * and places it as a call through sendStringToPhone, or dials the configured cancel code through
 * doCancel. updateReadOnlyStatus and updateClickMe keep the edit fields and hint in step with the
 * checkboxes after every change. A billing service, bound in onCreate, later decides whether to
 * show a banner ad and a purchase prompt, and purchases started from the menu or prompt return
 * through onActivityResult.
 */
package com.evvitor.forwardmycallsbeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evvitor.forwardmycall.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	private static final String urlApp = "http://play.google.com/store/apps/details?id=com.evvitor.forwardmycall";
	private static final String urlHelp = "http://app-support.example/forwardmycalls/support";
	/**
	 * Lets the anonymous ServiceConnection below pass this activity to the AdView constructor.
	 */
	public Activity activity = this;
	/**
	 * Stays null unless the service connects and ads are allowed, so the lifecycle callbacks check
	 * it before use.
	 */
	private AdView adView=null;
    /**
     * The same product id is requested by both purchase flows and matched in NoAds, so changing it
     * here changes all three.
     */
    private String skuNoAds = "no_ads_banner";
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so every billing
     * call depends on the binding started in onCreate having completed.
     */
    IInAppBillingService mService=null;

    ServiceConnection mServiceConn = new ServiceConnection() {
       @Override
       public void onServiceDisconnected(ComponentName name) {
           mService = null;
       }

       @Override
       public void onServiceConnected(ComponentName name,
          IBinder service) {
           // Ads and the purchase prompt are decided here rather than in onCreate because NoAds
           // needs the live service to query owned purchases.
           mService = IInAppBillingService.Stub.asInterface(service);        
           if(NoAds()==false)
           {
           if(!clsSettings.getLastBatteryNumber(getBaseContext()).contains("9318"))
           {
           adView = new AdView(activity);
           adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
           adView.setAdSize(AdSize.BANNER);
           
           LinearLayout layout = (LinearLayout) findViewById(R.id.linearAD);
           // The banner goes into the linearAD container of the layout set in onCreate.
           layout.addView(adView);

           AdRequest adRequest = new AdRequest.Builder().build();
           adView.loadAd(adRequest);	           	        
           };
           
           // The offer appears only at launch counts 10, 20, 30 and 50; the connection callback
           // runs after onCreate has already incremented the count, so the tenth opening reads 10
           // here.
           if(clsSettings.getNbUse(getBaseContext())==10 || clsSettings.getNbUse(getBaseContext())==20 || clsSettings.getNbUse(getBaseContext())==30 || clsSettings.getNbUse(getBaseContext())==50)
           	ShowMessageBuy();
           
           }
           
       }
    };
	/**
	 * Captured once when the activity is constructed; CheckBeta reads its year.
	 */
	Calendar lstNow = Calendar.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
	    serviceIntent.setPackage("com.android.vending");
	    // Binding is asynchronous: mService stays null until onServiceConnected, and onDestroy
	    // unbinds this same connection.
	    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		EditText txtLastNumberManual = (EditText) findViewById(R.id.editLastManualNumber);
		txtLastNumberManual.setText(clsSettings.getLastManualNumber(this));
		
		EditText txtLastNumberWifi =  (EditText) findViewById(R.id.editLastWifilNumber);
		txtLastNumberWifi.setText(clsSettings.getLastWifiNumber(this));
		
		// With no saved SSID the label falls back to the live network, without showing a toast.
		String strSSID = clsSettings.getLastSSID(this);
		if(strSSID.equalsIgnoreCase(""))
			updateCurrentSSID(false);
		else
		{
			TextView txtSSID = (TextView) findViewById(R.id.txtSSID);
			txtSSID.setText(strSSID);
		}
		
		CheckBox chkBoxWifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		chkBoxWifi.setChecked(clsSettings.getWifiChecked(this));
		// Records the SSID connected at launch, empty when not on Wi-Fi, which onClickCheckBoxWifi
		// compares against when the box is unticked.
		clsSettings.setLastConnectedWifi(this, GetCurrentSSID(this));
		
		CheckBox chkBoxBattery = (CheckBox) findViewById(R.id.chkBoxBattery);
		chkBoxBattery.setChecked(clsSettings.getBatteryChecked(this));
	
		EditText txtLastNumber = (EditText) findViewById(R.id.editLastBatteryNumber);
		txtLastNumber.setText(clsSettings.getLastBatteryNumber(this));
		
		
		// The welcome screen opens on top at first use; its result comes back through
		// onActivityResult, which refreshes the read-only status.
		if(clsSettings.getFirstUse(this)==true)
		{
			Intent myIntent = new Intent(this, WelcomeActivity.class);
			startActivityForResult(myIntent, 0);
		}
		
		// Counts every creation of this activity, including recreation after a configuration
		// change; the purchase prompt thresholds read this count.
		clsSettings.setNbUse(this,clsSettings.getNbUse(this)+1);
		
		updateClickMe();
		updateReadOnlyStatus();
	}
	
	/**
	 * Hides the textViewClickMe hint while Wi-Fi forwarding is on and shows it otherwise; called
	 * after every change to that checkbox.
	 */
	private void updateClickMe(){
		CheckBox chkBoxWifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		TextView txtClickMe = (TextView) findViewById(R.id.textViewClickMe);
		if(chkBoxWifi.isChecked()==true)
		{
			txtClickMe.setVisibility(View.INVISIBLE);
		}
		else
		{
			txtClickMe.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Locks each phone field while its checkbox is ticked, so the number in use can't be edited
	 * until that forwarding is turned off, and relabels the Wi-Fi checkbox to match the invert
	 * setting.
	 */
	private void updateReadOnlyStatus(){
		
		CheckBox chkBoxWifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		EditText txtPhoneWifi = (EditText) findViewById(R.id.editLastWifilNumber);
		
		CheckBox chkBoxBat = (CheckBox) findViewById(R.id.chkBoxBattery);
		EditText txtPhoneBat = (EditText) findViewById(R.id.editLastBatteryNumber);
		
		txtPhoneWifi.setEnabled(!chkBoxWifi.isChecked());
		txtPhoneBat.setEnabled(!chkBoxBat.isChecked());
		
		if(clsSettings.getInvertWiFiManagement(this)==false)
			chkBoxWifi.setText(R.string.Forward_Wifi_CheckBox);
		else
			chkBoxWifi.setText(R.string.Forward_Wifi_CheckBox_Invert);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Places a real call rather than opening the dialer: the dial string is the URI's
	 * scheme-specific part with '#' passed as its fragment. The new-task flag lets ManageBattery
	 * call this with a non-activity context.
	 */
	public static void sendStringToPhone(Context ctx,String strToSend)
	 {
		 Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel",strToSend,"#"));
		 callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 ctx.startActivity(callIntent);
	 }
	 
	 /**
	  * Removes spaces, dots and dashes, then wraps the number in the configured prefix and suffix;
	  * for example '06 12-34.56' becomes '06123456' between getDoForwardStart and getDoForwardEnd.
	  * Plus signs and parentheses are kept.
	  */
	 public static String BuildForwardString(Context context,String myNumber)
	 {
		 myNumber=myNumber.replaceAll(" ","");
		 myNumber=myNumber.replaceAll("\\.","");
		 myNumber=myNumber.replaceAll("-","");
		 String strFinal = clsSettings.getDoForwardStart(context) + myNumber +clsSettings.getDoForwardEnd(context);
		 return (strFinal);
	 }
	 
	 /**
	  * Shows a non-cancellable dialog whose OK button closes the activity, but only when the year
	  * captured in lstNow is after 2013.
	  */
	 private void CheckBeta(){
		 if(lstNow.get(Calendar.YEAR)>2013)
		 {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(getResources().getText(R.string.betaexpire).toString())
		 .setIcon(R.drawable.ic_launcher)
		 .setTitle(getResources().getText(R.string.app_name).toString())
		 .setCancelable(false)
	     .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    	 public void onClick(DialogInterface dialog, int id) {
	    		 finish();
	    	 }
	     });
		 AlertDialog alert = builder.create();
		 alert.show();
		 }
		 
	 }

	/**
	 * Forwards to the manual number as typed, then reformats the field with the platform formatter
	 * and saves that formatted text for the next launch.
	 */
	public void doForward(View v)
	{
		EditText txtLastNumber = (EditText) findViewById(R.id.editLastManualNumber);
		
		
		
		String myNumber=BuildForwardString(this,txtLastNumber.getText().toString());
			
		sendStringToPhone(this,myNumber);
		 
		myNumber = PhoneNumberUtils.formatNumber(txtLastNumber.getText().toString());
		txtLastNumber.setText(myNumber);
		clsSettings.setLastManualNumber( this, myNumber);
	}
	
	public void onClickCancel(View v)
	{
		doCancel(this,v);
	}
	
	/**
	 * Static so ManageBattery can dial the configured cancel code without an activity.
	 */
	public static void doCancel(Context ctx,View v)
	{
		sendStringToPhone(ctx,clsSettings.getDoCancel(ctx));	
	}
	
	/**
	 * Only explains, through a toast, why the Wi-Fi number can't be edited while Wi-Fi forwarding
	 * is on.
	 */
	public void OnClickWifiPhoneNumber(View v)
	{
		CheckBox chkBoxWifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		if(chkBoxWifi.isChecked()==true)
			Toast.makeText(this, getResources().getText(R.string.EditWifiConfig).toString(), Toast.LENGTH_LONG).show();
	}

	
	/**
	 * Refreshing the SSID is refused while Wi-Fi forwarding is on, because the stored SSID is the
	 * one that forwarding is tied to.
	 */
	public void doGetCurrentSSID(View v)
	{
		CheckBox chkBoxWifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		if(chkBoxWifi.isChecked()==false)
			updateCurrentSSID(true);
		else
			Toast.makeText(this, getResources().getText(R.string.EditWifiConfig).toString(), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Writes the live SSID, or the tap-prompt text when none is found, into txtSSID;
	 * onClickCheckBoxWifi later saves whatever text that label holds.
	 */
	private void updateCurrentSSID(Boolean bolShowMessage)
	{

		TextView txtSSID = (TextView) findViewById(R.id.txtSSID);
		String strCurrentSSID=GetCurrentSSID(this);
		if (strCurrentSSID.equalsIgnoreCase(""))
		{
			strCurrentSSID=getResources().getText(R.string.Click_on_me_to_update).toString();
		}
		else
		{
			if(bolShowMessage)
			{
		    Toast.makeText(this, getResources().getText(R.string.CurrentSSID).toString() + " : " + strCurrentSSID, Toast.LENGTH_LONG).show();
			}
		}
		txtSSID.setText(strCurrentSSID);
	}
	
	/**
	 * Returns the connected SSID with its quotes removed, or an empty string when Wi-Fi is not
	 * connected or anything throws, so callers test for empty rather than null.
	 */
	public static String GetCurrentSSID(Context context) 
	{
		
	    String strResult="";
	    try
	    {
	    	
		    if (WifiIsConnected(context))
		    {
		        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			    Log.d("SSID",wifiInfo.getSSID());
		        strResult = wifiInfo.getSSID();
		        strResult = strResult.replaceAll("\"","");//Strip the quotes around the SSID
		    }
		    
	    }
	    catch (Throwable t)
	    {
	    	
	    }
	    return strResult;
	}
	
	/**
	 * An empty number forces the box off. A ticked box saves the formatted number, and the checked
	 * state is saved either way for ManageBattery to read.
	 */
	public void onClickCheckBoxBattery(View v)
	{
		EditText txtLastNumber = (EditText) findViewById(R.id.editLastBatteryNumber);
		CheckBox chkBox = (CheckBox) findViewById(R.id.chkBoxBattery);
		if(txtLastNumber.getText().toString().length()==0)
		    chkBox.setChecked(false);
		
		if(chkBox.isChecked()==true)
		{
		String myNumber = PhoneNumberUtils.formatNumber(txtLastNumber.getText().toString());
		txtLastNumber.setText(myNumber);
		clsSettings.setLastBatteryNumber( this, txtLastNumber.getText().toString());
		}
		
		clsSettings.setBatteryChecked( this, chkBox.isChecked());
		updateReadOnlyStatus();
	}


	/**
	 * Ticking while connected to the SSID shown acts at once (forward, or cancel when inverted)
	 * and records that SSID as last connected; ticking anywhere else clears the record. Unticking
	 * reverses the action only when the current SSID equals the recorded one. For example, ticked
	 * at home and unticked at home dials the cancel code, but unticked after leaving dials
	 * nothing.
	 */
	public void onClickCheckBoxWifi(View v)
	{
		EditText txtLastNumber = (EditText) findViewById(R.id.editLastWifilNumber);
		TextView txtSSID = (TextView) findViewById(R.id.txtSSID);
		CheckBox chkBoxwifi = (CheckBox) findViewById(R.id.chkBoxWifi);
		// An empty Wi-Fi number can't be enabled: the box is reset and nothing is dialled.
		if(txtLastNumber.getText().toString().length()==0)
		{
			chkBoxwifi.setChecked(false);
		}
		else
		{
		    if(chkBoxwifi.isChecked()==true)
		    {
		    	// The SSID is saved from the label text, not read from the live network.
		    	clsSettings.setLastSSID(this,txtSSID.getText().toString());
			    if(WifiIsConnected(this)==true && txtSSID.getText().toString().equalsIgnoreCase(GetCurrentSSID(this)))
			    {
			    	String myNumber=BuildForwardString(this,txtLastNumber.getText().toString());
			    	if(clsSettings.getInvertWiFiManagement(this)==false)
			    		sendStringToPhone(this,myNumber);
			    	else
			    		doCancel(this,v);
			    	myNumber = PhoneNumberUtils.formatNumber(txtLastNumber.getText().toString());
			    	txtLastNumber.setText(myNumber);
			    	clsSettings.setLastWifiNumber( this, myNumber);
			    	clsSettings.setLastConnectedWifi(this,GetCurrentSSID(this));
			    }
			    else
			    {
			    	clsSettings.setLastConnectedWifi(this,"");
			    }
		    }
		    else
		    {
		    	if(GetCurrentSSID(this).equalsIgnoreCase(clsSettings.getLastConnectedWifi(this)))
		        {
		    		if(clsSettings.getInvertWiFiManagement(this)==false)
		    			doCancel(this,v);
		    		else
		    		{
		    			String myNumber=BuildForwardString(this,txtLastNumber.getText().toString());
		    			sendStringToPhone(this,myNumber);
		    		}
		    			
		        }
		    }
		}
		clsSettings.setWifiChecked(this, chkBoxwifi.isChecked());
		updateClickMe();
		updateReadOnlyStatus();
	}
	
	/**
	 * Reports only whether the Wi-Fi network is connected, through the NetworkInfo API.
	 */
	public static boolean WifiIsConnected(Context context) {
	    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    return mWifi.isConnected();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
        case R.id.itemRemoveAds:
            try {
                // Billing API version 3 with a fixed developer payload; if mService is still null
                // the generic catch shows the exception as a toast.
                Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                        skuNoAds, "inapp", "x");
                if (buyIntentBundle != null) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                    if (pendingIntent != null) {
                        // Start purchase flow (this brings up the Google Play UI).
                        // Result will be delivered through onActivityResult().
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
	    	break;
	    // Settings changes return through onActivityResult, which reruns updateReadOnlyStatus so
	    // the invert label takes effect.
	    case R.id.action_settings:
	        Intent myIntent = new Intent(this, SetupActivity.class);
	        startActivityForResult(myIntent, 0);
	        break;
	    case R.id.itemHelp:
            Intent HelpIntent = new Intent(Intent.ACTION_VIEW);
            HelpIntent.setData(Uri.parse(urlHelp));
            startActivity(HelpIntent); 
	    	break;
	    case R.id.itemGiveMeStars:
            Intent RateIntent = new Intent(Intent.ACTION_VIEW);
            RateIntent.setData(Uri.parse( urlApp));
            startActivity(RateIntent); 
            break;
	    case R.id.itemShareme:
		      Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
		      sharingIntent.setType("text/plain");
		      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name).toString());
		      sharingIntent.putExtra(Intent.EXTRA_TEXT,  urlApp);
		      startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.app_name).toString()));
		      break;
	    case R.id.itemAbout:
            try {
                String purchaseToken = "inapp:" + getPackageName() + ":android.test.purchased";

                mService.consumePurchase(3, getPackageName(), purchaseToken);
                clsSettings.setNoAds(this, false);
                } catch (RemoteException e) {
        		   e.printStackTrace();
        	   }
	      	 // The about text is the app name, contact lines and the versionName from
	      	 // getSoftwareVersion.
	      	 String strMessage;
	      	 strMessage = getResources().getText(R.string.app_name).toString();
	      	 strMessage += "\nJohn Doe\nsupport@app-support.example\n";
	      	 strMessage += "Version : " + getSoftwareVersion();
	      	clsMessage.ShowMessageOk(this, strMessage);
	    	break; 

	    	
	    }
	    return true;
	}
	
	/**
	 * Reads versionName from the installed package info and falls back to an empty string if the
	 * lookup fails.
	 */
	private String getSoftwareVersion() {
		String version;
		try {
			// Get the package info
			PackageManager pm = getPackageManager();
			String packageName = getPackageName();
			int flags = 0;
			PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
			version = packageInfo.versionName.toString();
		} catch (PackageManager.NameNotFoundException ex) {
			Log.e("ERROR", "Package name not found", ex);
			version = "";
		}
		return version;
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Unbinds the connection that onCreate bound.
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
		super.onDestroy();
	}
	
	/**
	 * Pausing and resuming follow the activity lifecycle and are skipped when no banner was
	 * created.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // 1001 is the request code both purchase flows pass to startIntentSenderForResult; other
	   // results, such as those from the welcome and settings screens, go straight to the status
	   // refresh.
	   if (requestCode == 1001) {           
	       if (resultCode == RESULT_OK) {
	           try {
	               int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
	               String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
	               String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

	               if (purchaseData != null) {
		        	  JSONObject jo;
		        		try {
		        			// The purchase data is parsed only to confirm it is JSON with a
		        			// productId before the thank-you message; the no-ads flag itself is
		        			// set when NoAds later finds the item through getPurchases.
		        			jo = new JSONObject(purchaseData);            
		        			@SuppressWarnings("unused")
							String sku = jo.getString("productId");
		            	     clsMessage.ShowMessageOk(this,getResources().getText(R.string.ConfirmationNoAds).toString());
		        		} catch (JSONException e) {
		        			e.printStackTrace();
		        		}
	        		   

	               }
	           }catch (Exception e) {
	        		   Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	        		   e.printStackTrace();
	           }
	       }
	   }
	   updateReadOnlyStatus();
	}
	
	/**
	 * Uses the cached flag first and asks the billing service for owned items only when that flag
	 * is false. Finding skuNoAds caches true, so later calls skip the remote query. Any failure,
	 * such as a null service or a missing item list, returns the cached value unchanged.
	 */
	private boolean NoAds()
	{
		boolean bolNoAds = clsSettings.getNoAds(this);
		try {
		if(bolNoAds==false)
		{
	        try {
	            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
	            int response = ownedItems.getInt("RESPONSE_CODE");
	            // 0 is the billing API's OK response; any other code leaves the result as it was.
	            if (response == 0) {
	                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
	                for (int i = 0; i < ownedSkus.size(); ++i) {
	                    String sku = ownedSkus.get(i);
	                    if(sku.equalsIgnoreCase(skuNoAds) )
	                    {
	                    	bolNoAds=true;
	                    	clsSettings.setNoAds(this, true);
	                    }
	                }
	            }
	        } catch (RemoteException e) {
	     		   Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	     		   e.printStackTrace();
	        }
		}
		} catch (Throwable e) {
		}
		return (bolNoAds);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Disables the remove-ads item once NoAds finds the purchase, which means the billing
		// check runs each time the menu is prepared.
		MenuItem item = menu.findItem(R.id.itemRemoveAds);
		item.setEnabled(!NoAds());
		return super.onPrepareOptionsMenu(menu);
	}
	
	public void ShowMessageBuy()
	{
	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 String message=getResources().getText(R.string.strNoAdOffer).toString();
	 // Every 'XX' in the offer text is replaced with the current launch count, for example 20.
	 message=message.replaceAll("XX", String.valueOf(clsSettings.getNbUse(this)));	 
	 builder.setMessage(message)
	 	.setIcon(R.drawable.ic_launcher).setTitle(getResources().getText(R.string.app_name).toString())
	     .setCancelable(false).setNegativeButton(getResources().getText(R.string.lvlNo).toString(), new DialogInterface.OnClickListener() {
	        // Declining only closes the dialog, so the offer returns at the next count threshold.
	        public void onClick(DialogInterface dialog, int id) {
	        }
	    }).setPositiveButton(getResources().getText(R.string.lvlBuy).toString(), new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int id) {
	    		   try {
		                   // Same request as the remove-ads menu item, so the result also arrives
		                   // with request code 1001.
		                   Bundle buyIntentBundle = mService.getBuyIntent(3 , getPackageName(), skuNoAds, "inapp", "x");
                           if (buyIntentBundle != null) {
                               PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                               if (pendingIntent != null) {
                                   // Start purchase flow (this brings up the Google Play UI).
                                   // Result will be delivered through onActivityResult().
                                   startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                               }
                           }
	               }catch (RemoteException e) {
	            	   e.printStackTrace();
	               }catch (IntentSender.SendIntentException e) {
	             	  e.printStackTrace();
	               } catch(Exception e) {
               	   e.printStackTrace();
	               }
	    	   }
	    });
	 AlertDialog alert = builder.create();
	 alert.show();
	}

}
