/*
 * On each broadcast it receives, looks up the contact display name for the intent's
 * "incoming_number" extra and starts the TTS service with the number under "number" and the name
 * under "name". Before that, it registers the shared static call-state listener with the telephony
 * service, and it does so again on every broadcast.
 */
package appnew.callapp.caller.name.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CustomBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "CustomBroadcastReceiver";
	// One listener for every broadcast: registering it again replaces its registration.
	private static final PhoneStateListener customPhoneListener = new PhoneStateListener();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //TelephonyManager object
		telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE); //Register our listener with TelephonyManager

		// The number is used unchanged as the path segment of the PhoneLookup filter URI, so the
		// contacts provider does the number matching.
		String phoneNr=intent.getExtras().getString("incoming_number");
		  
		Cursor cursor = context.getContentResolver().query(
			    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,phoneNr),
			    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME},                                
			    null, 
			    null, 
			    null);

			// Stays null when the query returns no cursor or no rows. With several matches, only
			// the first row's display name is used.
			String name = null;
			if (cursor != null) {
			    try {
			        if (cursor.getCount() > 0) {
			            cursor.moveToFirst();                
			            name = cursor.getString(0);
			        }
			    } finally {
			        // Runs in finally, so the cursor is closed even when reading the row throws.
			        cursor.close();
			    }
			}
		
		Intent i2=new Intent(context,TTS.class);
		i2.putExtra("number", phoneNr);
		   i2.putExtra("name", name);
		context.startService(i2);
	}
	
}
