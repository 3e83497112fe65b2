/*
 * Handles broadcasts only while the Wi-Fi option is on. It compares the current SSID with the
 * configured one and with the last-connected marker. Leaving the configured network calls
 * doCancel, or sends the forward string when inverted. Joining it does the reverse, but only after
 * a rate check passes. The marker makes each transition act once, and a tripped rate check
 * switches the option off and posts a notification.
 */
package com.evvitor.forwardmycallsbeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitor.forwardmycall.R;

import java.util.Calendar;

public class WifiStateChange extends BroadcastReceiver {
	/**
	 * Static, so the counts outlive each receiver instance while the process runs. Their window
	 * start times are kept in clsSettings.
	 */
	static int intNbTransfert1 = 0;
	static int intNbTransfert2 = 0;

	final int intNbMinuteForProtection1 = 10;
	final int intNbMaxTransfert1 = 4;

	final int intNbMinuteForProtection2 = 60;
	final int intNbMaxTransfert2 = 8;

	
	/**
	 * Uses two windows: up to 4 calls within 10 minutes and up to 8 within 60 minutes of each
	 * stored start. For example, the first call stores start 1 with count 1, and calls two to four
	 * within 10 minutes raise it to 4. A fifth call then returns true without counting. A call
	 * after a window ends resets that count to 0 and passes; the next call stores a new start.
	 */
	private boolean TransfertIsCancel(Context context)
	{
		Calendar now;
		Calendar tBefore;
		boolean res = false;
		
		if (intNbTransfert1==0)
		{
			clsSettings.setTimeLastTransfert(context,1);
			intNbTransfert1++;
		}
		else
		{
			now = Calendar.getInstance();
			tBefore = clsSettings.getTimeLastTransfert(context,1);
			
			tBefore.add(Calendar.MINUTE, intNbMinuteForProtection1);
			
			if (now.before(tBefore))
			{
				if (intNbTransfert1<intNbMaxTransfert1)
				{
					intNbTransfert1++;	
				}
				else
				{
					res = true;
				}
			}
			else
			{
				intNbTransfert1 = 0;
			}
		}
		
		if (intNbTransfert2==0)
		{
			clsSettings.setTimeLastTransfert(context,2);
			intNbTransfert2++;
		}
		else
		{
			now = Calendar.getInstance();
			tBefore = clsSettings.getTimeLastTransfert(context,2);
			
			tBefore.add(Calendar.MINUTE, intNbMinuteForProtection2);
			
			if (now.before(tBefore))
			{
				if (intNbTransfert2<intNbMaxTransfert2)
				{
					intNbTransfert2++;
				}
				else
				{
					res = true;
				}
			}
			else
			{
				intNbTransfert2 = 0;
			}
		}
		return res;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (clsSettings.getWifiChecked(context)) {	    	
		    String myNumber;

		    String SSID = MainActivity.GetCurrentSSID(context);
		    
		    // An empty SSID means no current network. Action is taken only if the marker shows the
		    // configured network was joined, and the marker is cleared so this fires once.
		    if (SSID.equalsIgnoreCase("")) {
		    	if (clsSettings.getLastSSID(context).equalsIgnoreCase(clsSettings.getLastConnectedWifi(context))) {
				    //////////////////////////////////
				    //Disconnected
				    //////////////////////////////////
				    if (!clsSettings.getInvertWiFiManagement(context))
				    {
				    	MainActivity.doCancel(context, null);
				    }
				    else
				    {
					    myNumber = MainActivity.BuildForwardString(context,clsSettings.getLastWifiNumber(context));
					    MainActivity.sendStringToPhone(context,myNumber);
				    }
				    clsSettings.setLastConnectedWifi(context,"");				    
				}
	    	}
		    
		    // Because of the marker check, further broadcasts while on the same network do
		    // nothing.
		    if (SSID.equalsIgnoreCase(clsSettings.getLastSSID(context)) && !SSID.equalsIgnoreCase(clsSettings.getLastConnectedWifi(context)))
		    {
		    	// Test if transfert query is not canceled for safety.
		    	if (!TransfertIsCancel(context))
			    {
			    	//////////////////////////////////
			    	//Connected
			    	//////////////////////////////////
			    	if (!clsSettings.getInvertWiFiManagement(context))
				    {
				    	myNumber = MainActivity.BuildForwardString(context,clsSettings.getLastWifiNumber(context));
				    	MainActivity.sendStringToPhone(context,myNumber);
				    }
				    else
				    {	
				    	MainActivity.doCancel(context, null);
				    }
			    	clsSettings.setLastConnectedWifi(context,SSID);
			    }
		    	else
		    	{		    		
		    		// Counters restart and the option is switched off, so onReceive ignores
		    		// broadcasts until the option is turned on again. The marker is left unset.
		    		intNbTransfert1 = 0;
		    		intNbTransfert2 = 0;
		    		clsSettings.setWifiChecked(context,false);
		    		clsMessage.createNotification(context, 
		    				context.getResources().getText(R.string.Cancel_Transfert_Message).toString(), 
		    				context.getResources().getText(R.string.Cancel_Transfert_Title).toString());
		    	}
		    }
	    }
	}

}
