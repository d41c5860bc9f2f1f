/*
 * Displays "Incoming call from " plus the "incoming_number" extra in caller_screen, in a window
 * that ignores touches and passes touches outside it through.
 */
package appnew.callapp.caller.name.ringtone;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

public class SpeakCallerActivity extends Activity {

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
			// Any setup error is logged and printed, not rethrown.
			Log.d("Exception", e.toString());
			e.printStackTrace();
		}
		// The activity is still created after a setup failure, with whatever content was set.
		super.onCreate(savedInstanceState);
	}
}
