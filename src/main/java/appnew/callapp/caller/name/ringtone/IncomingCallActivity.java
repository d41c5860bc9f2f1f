/*
 * Shows "Incoming call from " plus the intent's "incoming_number" extra in the caller_screen
 * layout, in a window that takes no touches itself and lets touches outside it pass through.
 */
package appnew.callapp.caller.name.ringtone;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

public class IncomingCallActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			setContentView(R.layout.caller_screen);
			String number = getIntent().getStringExtra("incoming_number");
			TextView textView = (TextView)findViewById(R.id.caller_textview);
			textView.setText("Incoming call from " + number);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Setup errors are only printed, and the activity is still created afterwards.
		super.onCreate(savedInstanceState);
	}

}
