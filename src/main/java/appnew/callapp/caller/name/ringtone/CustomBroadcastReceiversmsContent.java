/*
 * Does the same SMS handling as the plain SMS receiver but hands the result to TTS2, which speaks
 * the message body before the sender. It rebuilds sender and body from the broadcast's PDUs and
 * resolves the sender's contact display name. It starts TTS2 with the extras "msg_from",
 * "msg_body" and "name1". MainActivity's third toggle enables or disables this component.
 */
package appnew.callapp.caller.name.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;

public class CustomBroadcastReceiversmsContent extends BroadcastReceiver {

	private static final String TAG = "CustomBroadcastReceiversmsContent";
	
	@Override
	public void onReceive(Context context, Intent intent) {
	     String sender=null,body=null;  
	     // Only SMS_RECEIVED fills sender and body. For any other action, both stay null.
	     if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {  
	            Bundle bundle = intent.getExtras();  
	            if (bundle != null) {  
	                try {  
	                	// Each element is one raw PDU. A multipart SMS supplies several, and they
	                	// are read in order.
	                	Object[] pdus=(Object[]) bundle.get("pdus");
                        SmsMessage[] msgs=new SmsMessage[pdus.length];  
                        // the sender of the last part is kept, and the parts' bodies are joined in order
	             for (int i = 0; i < msgs.length; i++) {
	            	 msgs[i] = SmsMessage  
                             .createFromPdu((byte[]) pdus[i]);  
                     sender = msgs[i].getOriginatingAddress();
                     
                     // Taking the first part as is keeps the text from starting with "null".
                     // Example: parts "See you" and " soon" give "See you soon".
                     body = i == 0 ? msgs[i].getMessageBody() : body + msgs[i].getMessageBody();
	             }
	                }   
	                catch (Exception e) {
	                	// unreadable PDUs: continue with what was read
	                }
	            }
	     }
	     
		// The query runs even if sender stayed null. senderName is then filled only by a matching
		// contact.
		Cursor cursor = context.getContentResolver().query(
			    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,sender),
			    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME},                                
			    null, 
			    null, 
			    null);

			// Only the first matching row's display name is used.
			String senderName = null;
			if (cursor != null) {
			    try {
			        if (cursor.getCount() > 0) {
			            cursor.moveToFirst();                
			            senderName = cursor.getString(0);
			        }
			    } finally {
			        // The finally block closes the cursor even when reading it throws.
			        cursor.close();
			    }
			}
			
			// TTS2 reads these exact keys. It speaks only when at least one of the three values is
			// non-null, and it falls back to "Unknown number" when the name is null.
			Intent i1=new Intent(context,TTS2.class);
			i1.putExtra("msg_from", sender);
			i1.putExtra("msg_body", body);
		   i1.putExtra("name1", senderName);
		context.startService(i1);
	}
	
}
