/*
 * Runs a first-run carrier choice. The spinner starts at its first item, and OK saves the chosen
 * label plus the three codes derived from it, then closes.
 */
package com.evvitor.forwardmycallsbeta;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.evvitor.forwardmycall.R;

public class WelcomeActivity extends Activity {
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.welcomeactivity);
		  
		 Spinner spinCarrier;
		 spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
		 spinCarrier.setSelection(0);
	 }
	 
	public void OnClickOk(View v){		 
		Spinner spinCarrier;
		spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
		 
		clsSettings.setCarrier(this,spinCarrier.getSelectedItem().toString());
		// Writing the codes here means SetupActivity and the receiver find filled-in values even
		// if the setup screen was never opened.
		clsSettings.setDoForwardStart(this,SetupActivity.getCarrierCode(spinCarrier.getSelectedItem().toString(),1));
		clsSettings.setDoForwardEnd(this,SetupActivity.getCarrierCode(spinCarrier.getSelectedItem().toString(),2));
		clsSettings.setDoCancel(this,SetupActivity.getCarrierCode(spinCarrier.getSelectedItem().toString(),3));		

		finish();
    }	
}
