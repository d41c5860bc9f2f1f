/*
 * Main screen with three toggles and three buttons. Each toggle stores a boolean ("btn", "btn1",
 * "btn2") in the shared preferences file and enables or disables one broadcast receiver component:
 * the call announcer, the SMS announcer or the SMS-content announcer. The buttons open Prefs,
 * SeekbarActivity and the system TTS settings. Two interstitial ads are loaded into static fields
 * at creation and reload themselves after closing. A PhoneCallListener logs call-state changes
 * from onCreate until onDestroy.
 */
package appnew.callapp.caller.name.ringtone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	
	ToggleButton tgl_btn,tgl_btn1,tgl_btn2;
    Button btn_setting,btn_volume,btn_tts;
    public  String LOG_TAG ;
    PhoneCallListener phoneListener;
    /**
     * Static so the static display methods can reach them. Each onCreate, including
     * SeekbarActivity's inherited one, replaces both with new instances.
     */
    public static InterstitialAd interstitial;
    public static InterstitialAd interstitialAD;
    
    /**
     * Builds a new interstitial on every call. Its close callback calls AdLoad again, so the next
     * show has a fresh ad, and then opens TTS settings. As a result, the TTS button reaches
     * settings either directly or after this ad.
     */
    public void AdLoad(){
        interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdLoad();
				 Intent intent = new Intent();
	                intent.setAction("com.android.settings.TTS_SETTINGS");
	                // Uses a new task for the system settings screen it launches.
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	               startActivity(intent);

			}

		});
        
    }
    /**
     * Same reload-on-close pattern as AdLoad but with no navigation. This ad is the one shown when
     * the first two toggles are switched off.
     */
    public void AdLoadAd(){
        interstitialAD = new InterstitialAd(MainActivity.this);
		interstitialAD.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialAD.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitialAD.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdLoadAd();
			}

		});
        
    }
    public class PhoneCallListener extends PhoneStateListener
    {
       
       private boolean isPhoneCalling = false; 

       @Override
       public void onCallStateChanged(int state, String incomingNumber) 
       {
          // The states are tested separately; each callback matches one of them.
          if (TelephonyManager.CALL_STATE_RINGING == state) 
          {
             Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
          }

          if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
          {
             Log.i(LOG_TAG, "OFFHOOK");
             isPhoneCalling = true;
          }
          if(TelephonyManager.CALL_STATE_IDLE == state){
        	  Log.i(LOG_TAG, "IDLE number");
          }
       }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ads start loading before the layout is set, so they may be ready by the time a
		// button is pressed.
		AdLoad();
		AdLoadAd();
		setContentView(R.layout.activity_main);
		  tgl_btn=(ToggleButton)findViewById(R.id.tglbtn);
		  tgl_btn1=(ToggleButton)findViewById(R.id.tglbtn1);
		  tgl_btn2=(ToggleButton)findViewById(R.id.tglbtn2);
		  btn_setting=(Button)findViewById(R.id.button1);
		  btn_volume=(Button)findViewById(R.id.button2);
		  btn_tts=(Button)findViewById(R.id.button3);
	      
	      
		  AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
	      
		  // Checked stores true and enables CustomBroadcastReceiver. Unchecked may show an ad,
		  // then stores false and disables it. The component state decides whether the receiver
		  // gets broadcasts, and the preference only restores the toggle in onResume.
		  tgl_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			if (tgl_btn.isChecked()) {
				  SharedPreferences settings = getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
				   SharedPreferences.Editor editor = settings.edit();
				   editor.putBoolean("btn", true);
				   // commit writes synchronously, so a following onResume or service reading the
				   // file sees the new value.
				   editor.commit();	    
					
				   PackageManager pm = getPackageManager();

		             ComponentName compName = new ComponentName(getApplicationContext(),
		                     CustomBroadcastReceiver.class);
		             // DONT_KILL_APP keeps the app's process running while the component state
		             // changes.
		             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
		                     PackageManager.DONT_KILL_APP);
			} else {  
				SharedPreferences settings= getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
				   
					   // Shows the ad only if it has finished loading. The preference and
					   // component changes below happen either way.
					   MainActivity.displayInterstitialAD();
					  SharedPreferences.Editor editor = settings.edit();
					   editor.putBoolean("btn", false);
					   editor.commit(); 
					 
					   PackageManager pm = getPackageManager();
				       ComponentName compName = new ComponentName(getApplicationContext(),
			                     CustomBroadcastReceiver.class);
			             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
			                     PackageManager.DONT_KILL_APP);
			}

			}
		});
		  
		  // Same as the first toggle, for CustomBroadcastReceiversms under key "btn1".
		  tgl_btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				if (tgl_btn1.isChecked()) {
					  SharedPreferences settings = getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
					   SharedPreferences.Editor editor = settings.edit();
					   editor.putBoolean("btn1", true);
					   editor.commit();	    
						
					   PackageManager pm = getPackageManager();

			             ComponentName compName = new ComponentName(getApplicationContext(),
			                     CustomBroadcastReceiversms.class);
			             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
			                     PackageManager.DONT_KILL_APP);
				} else {  
					SharedPreferences settings= getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
					   
						   MainActivity.displayInterstitialAD();
						  SharedPreferences.Editor editor = settings.edit();
						   editor.putBoolean("btn1", false);
						   editor.commit();
						   PackageManager pm = getPackageManager();
					       ComponentName compName = new ComponentName(getApplicationContext(),
				                     CustomBroadcastReceiversms.class);
				             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
				                     PackageManager.DONT_KILL_APP);
				}

				}
			});
		  
	// toggles reading out the SMS body
		  tgl_btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				// Same as the other toggles, for CustomBroadcastReceiversmsContent under key
				// "btn2". Turning it off shows no ad here.
				if (tgl_btn2.isChecked()) {
					  SharedPreferences settings = getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
					   SharedPreferences.Editor editor = settings.edit();
					   editor.putBoolean("btn2", true);
					   editor.commit();	    
						
					   PackageManager pm = getPackageManager();

			             ComponentName compName = new ComponentName(getApplicationContext(),
			            		 CustomBroadcastReceiversmsContent.class);
			             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
			                     PackageManager.DONT_KILL_APP);
				} else {  
					SharedPreferences settings= getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
					   
						  SharedPreferences.Editor editor = settings.edit();
						   editor.putBoolean("btn2", false);
						   editor.commit();
						   PackageManager pm = getPackageManager();
					       ComponentName compName = new ComponentName(getApplicationContext(),
					    		   CustomBroadcastReceiversmsContent.class);
				             pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
				                     PackageManager.DONT_KILL_APP);
				}

				}
			});
		  
	    
	    btn_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, Prefs.class);
				startActivity(intent);
				
			}
		});
	    
	    btn_volume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SeekbarActivity.class);
				startActivity(intent);
				
			}
		});
	    btn_tts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When the ad is loaded, its onAdClosed opens TTS settings afterwards. Otherwise
				// settings open at once.
				if (interstitial.isLoaded()) {
					
					interstitial.show();
				} 
				
				else {

				 Intent intent = new Intent();
				                intent.setAction("com.android.settings.TTS_SETTINGS");
				                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				               startActivity(intent);
			}
				
			}
		});
	
		   
		    // This listener only logs call-state changes. onDestroy unregisters it, as it holds this
		    // activity.
		    phoneListener = new PhoneCallListener();
		    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    // The listener stays registered until onDestroy passes LISTEN_NONE for the same
		    // object.
		    telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
	}
	@Override
	public void onPause() {
		
		super.onPause();
		
	}
	@Override
	public void onResume() {
		
		super.onResume();
		  
		  // The file name and the keys "btn", "btn1" and "btn2" are shared with LoadPreferences in
		  // TTS1 and TTS2. Both places default to true, so a toggle that was never set reads as
		  // on. Read on every resume, so a change made in Prefs shows here.
		  SharedPreferences sharedPrefs = this.getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
	      tgl_btn.setChecked(sharedPrefs.getBoolean("btn", true)); 
	      
	      tgl_btn1.setChecked(sharedPrefs.getBoolean("btn1", true));
	      tgl_btn2.setChecked(sharedPrefs.getBoolean("btn2", true));
		 
	}
	
	/**
	 * Unregisters with the same listener instance created in onCreate, so call-state logging stops
	 * with the activity.
	 */
	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
	   
	   super.onBackPressed();
	}
	/**
	 * Needs AdLoad to have run first, since it reads the static field without a null check. It
	 * does nothing while the ad is still loading.
	 */
	public static void displayInterstitial(){
		if (interstitial.isLoaded()) {
			
			interstitial.show();
		} 
	}
	/**
	 * Needs AdLoadAd to have run first. It shows the ad only once loading has finished.
	 */
	public static void displayInterstitialAD(){
		if (interstitialAD.isLoaded()) {
			
			interstitialAD.show();
		} 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
