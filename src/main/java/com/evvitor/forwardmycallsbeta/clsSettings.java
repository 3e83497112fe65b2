/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, in static getters and setters
 * that each take a Context. Every call opens the file by name, so any Context of the app sees the
 * same values. Every setter uses commit, which writes before returning. Each getter supplies its
 * own default for a missing key. getFirstUse is the only getter that also writes, and transfer
 * times are kept under one key per window id.
 */
package com.evvitor.forwardmycallsbeta;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class clsSettings {
	/**
	 * Public, so other code can open the same file. Renaming it loses every stored value.
	 */
	public static final String PREFS_NAME = "ForwardMyCall";
	
	/**
	 * The string values, not the constant names, are the stored keys. Changing one makes its old
	 * value unreadable and brings back the getter's default.
	 */
	private static final String PREFS_NOADS = "PREFS_NOADS";
	private static final String PREFS_NBUSE = "PREFS_NBUSE";
	/**
	 * A different key would make getFirstUse report true once more where the old key is already
	 * stored.
	 */
	private static final String PREFS_FIRSTUSE = "PREFS_FIRSTUSEV1";
	
	private static final String PREFS_BATTERYCHECKED = "PREFS_BATTERYCHECKED";

	private static final String PREFS_WIFICHECKED = "PREFS_WIFICHECKED";
	
	/**
	 * Holds the SSID WifiStateChange last acted on as joined, or empty after it acted on leaving.
	 * This is what keeps each transition from firing twice.
	 */
	private static final String PREFS_LASTCONNECTEDWIFI = "PREFS_LASTCONNECTEDWIFI";
	/**
	 * The configured SSID that SetupActivity edits and WifiStateChange matches against.
	 */
	private static final String PREFS_LASTSSID = "LASTSSID";
	private static final String PREFS_LASTMANUALNUMBER = "LASTMANUALNUMBER";
	private static final String PREFS_LASTWIFINUMBER = "LASTWIFINUMBER";
	private static final String PREFS_LASTBATTERYNUMBER = "LASTBATTERYNUMBER";
	private static final String PREFS_CARRIER = "PREFS_CARRIER";
	/**
	 * Prefix only; the transfer-time methods append an underscore and the window id.
	 */
	private static final String PREFS_TIMELASTTRANSFERT = "PREFS_TIMELASTTRANSFERT";
	
	private static final String PREFS_DOFORWARDSTART = "DOFORWARDSTART";
	private static final String PREFS_DOFORWARDEND = "DOFORWARDEND";
	private static final String PREFS_DOCANCEL = "DOCANCEL";
	
	private static final String PREFS_INVERTWIFI = "INVERTWIFI";
	
	public static void setNoAds(Context ctxt, Boolean bolValue) 
	{	
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(PREFS_NOADS, bolValue);
		// commit writes synchronously, unlike apply. Its boolean result goes unused in every
		// setter.
		editor.commit();
	}
	
	public static Boolean getNoAds(Context ctxt) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

		return settings.getBoolean(PREFS_NOADS, false);
	}
	
	public static int getNbUse(Context ctxt) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

		// Zero until setNbUse first stores a count.
		return settings.getInt(PREFS_NBUSE, 0);
	}
	
	public static void setNbUse(Context ctxt, int value) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(PREFS_NBUSE, value);
		editor.commit();
	}
	
	public static void setFirstUse(Context ctxt, Boolean bolValue)
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(PREFS_FIRSTUSE, bolValue);
		editor.commit();
	}
	
	/**
	 * Read-and-clear: the first call after install, or after setFirstUse(true), returns true and
	 * stores false at once. Every later call returns false until reset, so a caller that needs the
	 * answer twice must keep the first result.
	 */
	public static Boolean getFirstUse(Context ctxt)
	{	
		Boolean isFirstUse=false;
		
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		isFirstUse = settings.getBoolean(PREFS_FIRSTUSE, true);
		if (isFirstUse)
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(PREFS_FIRSTUSE, false);
			editor.commit();
		}

		return isFirstUse;
	}

    public static void setBatteryChecked(Context ctxt, Boolean bolValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putBoolean(PREFS_BATTERYCHECKED, bolValue);
        		
		editor.commit();
    }
    
    public static Boolean getBatteryChecked(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	return settings.getBoolean(PREFS_BATTERYCHECKED, false);
    }
    
	
	public static void setWifiChecked(Context ctxt, Boolean bolValue)
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putBoolean(PREFS_WIFICHECKED, bolValue);
        		
		editor.commit();
	}
	
	public static Boolean getWifiChecked(Context ctxt) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
		// Defaults to false, so WifiStateChange ignores broadcasts until this is set true.
		// WifiStateChange sets it back to false itself when its rate check trips.
		return settings.getBoolean(PREFS_WIFICHECKED, false);
	}
	
    public static void setLastConnectedWifi(Context ctxt, String strValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_LASTCONNECTEDWIFI, strValue);
        		
		editor.commit();
    }
    
    public static String getLastConnectedWifi(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	// Empty means no joined network is recorded.
    	return settings.getString(PREFS_LASTCONNECTEDWIFI, "");
    }
	
    //////////////////////////////////////////////////////
    //SSID
    //////////////////////////////////////////////////////
    public static void setLastSSID(Context ctxt, String strValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_LASTSSID, strValue);
        		
		editor.commit();
    }
    
    public static String getLastSSID(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	// Empty when never configured.
    	return settings.getString(PREFS_LASTSSID, "");
    }
    
    
    //////////////////////////////////////////////////////
    //Last Number
    //////////////////////////////////////////////////////
    public static void setLastManualNumber(Context ctxt, String strValue)
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_LASTMANUALNUMBER, strValue);
        		
		editor.commit();
    }
    
    public static void setLastWifiNumber(Context ctxt, String strValue)
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_LASTWIFINUMBER, strValue);
        		
		editor.commit();
    }
    
    public static void setLastBatteryNumber(Context ctxt, String strValue)
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_LASTBATTERYNUMBER, strValue);
        		
		editor.commit();
    }

    public static String getLastManualNumber(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	// Unlike the other number getters, this one falls back to a non-empty number.
    	return settings.getString(PREFS_LASTMANUALNUMBER, "123-456-7890");

    }
    
    /**
     * The number WifiStateChange hands to BuildForwardString when it forwards.
     */
    public static String getLastWifiNumber(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	return settings.getString(PREFS_LASTWIFINUMBER, "");

    }
    
    public static String getLastBatteryNumber(Context ctxt) 
    {	
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
   
    	return settings.getString(PREFS_LASTBATTERYNUMBER, "");

    }

    //////////////////////////////////////////////////////
    //forward settings
    //////////////////////////////////////////////////////
    public static String getDoForwardStart(Context ctxt)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    	// These three defaults equal what getCarrierCode returns for a label with "[1]". An
    	// install with nothing saved therefore behaves like that carrier.
    	return settings.getString(PREFS_DOFORWARDSTART, "*21*");
    }
    
    public static String getDoForwardEnd(Context ctxt)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    	return settings.getString(PREFS_DOFORWARDEND, "#");
    }
    
    public static String getDoCancel(Context ctxt)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    	return settings.getString(PREFS_DOCANCEL, "#21#");
    }
    
    public static void setDoForwardStart(Context ctxt, String strValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_DOFORWARDSTART, strValue);
        		
		editor.commit();
    }
    
    public static void setDoForwardEnd(Context ctxt, String strValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_DOFORWARDEND, strValue);
        		
		editor.commit();
    }
    
    public static void setDoCancel(Context ctxt, String strValue)
    {
    	SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_DOCANCEL, strValue);
        		
		editor.commit();
    }
    
    //////////////////////////////////////////////////////
    //Carrier
    //////////////////////////////////////////////////////
	public static void setCarrier(Context ctxt, String strValue)
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putString(PREFS_CARRIER, strValue);
        		
		editor.commit();
	}
	
	public static String getCarrier(Context ctxt) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE); 
		// Empty when none was saved; SetupActivity then skips restoring the spinner.
		return settings.getString(PREFS_CARRIER, "");
	}
	
    //////////////////////////////////////////////////////
    //Transfert time
    //////////////////////////////////////////////////////
	public static void setTimeLastTransfert(Context ctxt, int id) 
	{
		// Records the current time in milliseconds under one key per id. Id 1 writes
		// PREFS_TIMELASTTRANSFERT_1 and id 2 writes PREFS_TIMELASTTRANSFERT_2, one per rate
		// window.
		Calendar now = Calendar.getInstance();
		
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(PREFS_TIMELASTTRANSFERT+"_"+String.valueOf(id), now.getTimeInMillis());
		editor.commit();
	}
	
	/**
	 * Returns a fresh Calendar each call, so WifiStateChange can add minutes to it without
	 * touching the stored value. A missing key falls back to the current time, so a window read
	 * before any save counts as starting now.
	 */
	public static Calendar getTimeLastTransfert(Context ctxt, int id) 
	{
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		Calendar lstSave = Calendar.getInstance();
		lstSave.setTimeInMillis(settings.getLong(PREFS_TIMELASTTRANSFERT+"_"+String.valueOf(id), lstSave.getTimeInMillis()));
		
		return lstSave;
	}

    //////////////////////////////////////////////////////
    //Invert Wifi
    //////////////////////////////////////////////////////	
	public static void setInvertWiFiManagement(Context ctxt, Boolean bolValue)
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = settings.edit();
 
		editor.putBoolean(PREFS_INVERTWIFI, bolValue);
        		
		editor.commit();
	}
	
	public static Boolean getInvertWiFiManagement(Context ctxt) 
	{	
		SharedPreferences settings=ctxt.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE); 
		// Defaults to false. With false, WifiStateChange forwards on joining the configured
		// network and cancels on leaving it.
		return settings.getBoolean(PREFS_INVERTWIFI, false);
	}
	
}
