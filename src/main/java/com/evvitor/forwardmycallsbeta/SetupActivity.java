/*
 * Edits the forwarding settings. onCreate copies the stored SSID, the three code strings, the
 * invert flag and the carrier label from clsSettings into the widgets, then hides the code fields.
 * Picking a different carrier refills those fields from getCarrierCode, which WelcomeActivity also
 * calls. OnClickOk writes every widget back and closes the screen, and OnClickCancel closes
 * without saving. The show/hide state of the code fields lives in a single flag that each toggle
 * call flips.
 */
package com.evvitor.forwardmycallsbeta;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvitor.forwardmycall.R;

public class SetupActivity extends Activity {
	/**
	 * When true, the next OnClickAdvancedParameters call shows the code fields. Each call flips
	 * it, so between calls it holds the opposite of what is on screen.
	 */
	private Boolean bolShowAdvancedParameters = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.setupactivity);
		 
		 EditText edtSSID; 
		 EditText edtPrefix;
		 EditText edtSufix;
		 EditText edtCancel;
		 CheckBox ckBoxInvertWifi;
		 
		 //////////////////////////////////////////////////////
		 //Last SSID
		 //////////////////////////////////////////////////////
		 edtSSID = (EditText) findViewById(R.id.editSSID);
		 edtSSID.setText(clsSettings.getLastSSID(this));

		 //////////////////////////////////////////////////////
		 //Last Prefix
		 //////////////////////////////////////////////////////
		 edtPrefix = (EditText) findViewById(R.id.editPrefix);
		 edtPrefix.setText(clsSettings.getDoForwardStart(this));
		 
		 //////////////////////////////////////////////////////
		 //Last Sufix
		 //////////////////////////////////////////////////////
		 edtSufix = (EditText) findViewById(R.id.editSufix);
		 edtSufix.setText(clsSettings.getDoForwardEnd(this));
		 
		 //////////////////////////////////////////////////////
		 //Last Cancel
		 //////////////////////////////////////////////////////
		 edtCancel = (EditText) findViewById(R.id.editCancel);
		 edtCancel.setText(clsSettings.getDoCancel(this));
		 
		 //////////////////////////////////////////////////////
		 //Invert Wifi
		 //////////////////////////////////////////////////////
		 ckBoxInvertWifi = (CheckBox) findViewById(R.id.chkInvertWifiManagement);
		 ckBoxInvertWifi.setChecked(clsSettings.getInvertWiFiManagement(this));
		 
		 
		 //////////////////////////////////////////////////////
		 //Advanced Parameters
		 //////////////////////////////////////////////////////
		 OnClickAdvancedParameters(null);
		 
		 //////////////////////////////////////////////////////
		 //spinner
		 //////////////////////////////////////////////////////
		 Spinner spinCarrier;
		 spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
		 // Empty when no carrier was ever saved; in that case the spinner keeps its initial
		 // selection.
		 String strCarrier = clsSettings.getCarrier(this);
		 
		 if (strCarrier.length()>0)
		 {
			 ArrayAdapter myAdap = (ArrayAdapter) spinCarrier.getAdapter();
			 // Finds the saved label by equality among the adapter items. The saved value is the
			 // selected item's toString text.
			 int pos = myAdap.getPosition(strCarrier);
			 spinCarrier.setSelection(pos);
		 }	 		 

		 //////////////////////////////////////////////////////
		 //Other
		 //////////////////////////////////////////////////////
		 spinnerManage();
	}
	
	/**
	 * Installed after the stored carrier is selected. Every selection of another carrier rewrites
	 * the three code fields through updateCarrier; the first layout's report of the stored one
	 * leaves them as stored.
	 */
	private void spinnerManage()
	{
	    Spinner spinCarrier;
	    spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
	    spinCarrier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
	        // Taken once, when the listener is built, from the selection restored in onCreate.
	        // After that it tracks each position handled below.
	        int iLastPosition = spinCarrier.getSelectedItemPosition();
	        	
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) { 
	        	// A report of the position last handled stops here, so codes typed by hand are
	        	// kept until a different carrier is picked.
	        	if (position == iLastPosition) return;
	        	iLastPosition = position;
	        	Spinner spinCarrier;
	        	spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
			    updateCarrier(spinCarrier.getSelectedItem().toString());
	        } 
	           
	        public void onNothingSelected(AdapterView<?> parentView) { 
	           
	        } 
	        
	    }); 	
	}
	
	/**
	 * A label with "[0]" after its first character leaves the three fields untouched. Any other
	 * label overwrites them with getCarrierCode results, which are all empty when the label has
	 * none of the "[1]" to "[3]" markers.
	 */
	private void updateCarrier(String strCarrier)
	{
		 if (strCarrier.indexOf("[0]")>0)
		 {
		 }
		 else
		 {
			 EditText edtPrefix = (EditText) findViewById(R.id.editPrefix);
			 edtPrefix.setText(SetupActivity.getCarrierCode(strCarrier,1));

			 EditText edtSufix = (EditText) findViewById(R.id.editSufix);
			 edtSufix.setText(SetupActivity.getCarrierCode(strCarrier,2));
			 
			 EditText edtCancel = (EditText) findViewById(R.id.editCancel);
			 edtCancel.setText(SetupActivity.getCarrierCode(strCarrier,3));
		 }
	}
	
	/**
	 * Maps a carrier label and a field number to a fixed string: 1 feeds the prefix, 2 the suffix,
	 * 3 the cancel code. Markers are tested in the order "[1]", "[2]", "[3]", and the first one
	 * found after index 0 decides. For example, a label ending in "[2]" with iCode 3 gives "*720".
	 * No matching marker, or an iCode outside 1 to 3 with no later marker, ends at the empty
	 * string.
	 */
	public static String getCarrierCode(String strCarrier, int iCode)
	{
		 if (strCarrier.indexOf("[1]")>0)
		 {
			 if (iCode==1) return "*21*";
			 if (iCode==2) return "#";
			 if (iCode==3) return "#21#";
		 }
		 
		 if (strCarrier.indexOf("[2]")>0)
		 {
			 if (iCode==1) return "*72";
			 if (iCode==2) return "";
			 if (iCode==3) return "*720";
		 }
		 
		 if (strCarrier.indexOf("[3]")>0)
		 {
			 if (iCode==1) return "*72";
			 if (iCode==2) return "";
			 if (iCode==3) return "*73";
		 }
		 
		return "";
	}
	
	public void OnClickCode(View v){		 
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://carrier-codes.example/code"));
		startActivity(browserIntent);
    }   
	

	/**
	 * Saves every widget without checks, including the code fields while they are hidden, then
	 * closes the screen.
	 */
	public void OnClickOk(View v){		 
		EditText edtSSID; 
		EditText edtPrefix;
		EditText edtSufix;
		EditText edtCancel;
		CheckBox ckBoxInvertWifi;

		//////////////////////////////////////////////////////
		//Set last SSID
		//////////////////////////////////////////////////////
		edtSSID = (EditText) findViewById(R.id.editSSID);
		clsSettings.setLastSSID(this,edtSSID.getText().toString());

		//////////////////////////////////////////////////////
		//Set last Prefix
		//////////////////////////////////////////////////////
		edtPrefix = (EditText) findViewById(R.id.editPrefix);
		clsSettings.setDoForwardStart(this,edtPrefix.getText().toString());
		
		//////////////////////////////////////////////////////
		//Set last Sufix
		//////////////////////////////////////////////////////
		edtSufix = (EditText) findViewById(R.id.editSufix);
		clsSettings.setDoForwardEnd(this,edtSufix.getText().toString());		
		
		//////////////////////////////////////////////////////
		//Set last Cancel
		//////////////////////////////////////////////////////
		edtCancel = (EditText) findViewById(R.id.editCancel);
		clsSettings.setDoCancel(this,edtCancel.getText().toString());		
		
		 Spinner spinCarrier;
		 spinCarrier = (Spinner) findViewById(R.id.spinnerCarrier);
		 
		 // Stores the item's toString text, which onCreate looks up later to restore the
		 // selection.
		 clsSettings.setCarrier(this,spinCarrier.getSelectedItem().toString());
		 
		//////////////////////////////////////////////////////
		//Set Invert Wifi
		//////////////////////////////////////////////////////
		ckBoxInvertWifi = (CheckBox) findViewById(R.id.chkInvertWifiManagement);
		clsSettings.setInvertWiFiManagement(this, ckBoxInvertWifi.isChecked());
		finish();
    }
	
    /**
     * Applies one visibility to the labels, the dividers and the three code fields, then flips the
     * flag. INVISIBLE keeps the hidden views' space in the layout. The View argument is never
     * read, which is why onCreate can pass null.
     */
    public void OnClickAdvancedParameters(View v){
    	int iVisibility;

    	if (bolShowAdvancedParameters)
    	{
    		iVisibility = View.VISIBLE;
    	}
    	else
    	{
    		iVisibility = View.INVISIBLE;
    	}
    	
    	TextView txt1;
    	txt1 = (TextView) findViewById(R.id.TextView01);
    	txt1.setVisibility(iVisibility);    	

    	TextView txt2;
    	txt2 = (TextView) findViewById(R.id.textView2);
    	txt2.setVisibility(iVisibility);    	

    	TextView txt3;
    	txt3 = (TextView) findViewById(R.id.TextView03);
    	txt3.setVisibility(iVisibility);    	

    	View v1;
    	v1 = findViewById(R.id.View01);
    	v1.setVisibility(iVisibility);    	

    	View v2;
    	v2 = findViewById(R.id.View02);
    	v2.setVisibility(iVisibility);    	

    	EditText edtPrefix;
    	edtPrefix = (EditText) findViewById(R.id.editPrefix);
    	edtPrefix.setVisibility(iVisibility);    	

    	EditText edtSufix;
    	edtSufix = (EditText) findViewById(R.id.editSufix);
    	edtSufix.setVisibility(iVisibility);    	

    	EditText edtCancel;
    	edtCancel = (EditText) findViewById(R.id.editCancel);
    	edtCancel.setVisibility(iVisibility);    	

    	bolShowAdvancedParameters = !bolShowAdvancedParameters;
    }   
    
   /**
    * Closes without writing anything, so edits made on this screen are dropped.
    */
   public void OnClickCancel(View v){
		finish();
   }   

}
