/*
 * Announces a ringing call. onStartCommand stores the caller's number and name from the intent,
 * creates a new speech engine and opens SpeakCallerActivity. The engine's later onInit callback
 * then speaks the stored number or name. The fields are the hand-off between those two calls, so
 * onInit speaks whatever the most recent start stored.
 */
package appnew.callapp.caller.name.ringtone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Service that speaks the incoming caller, by contact name when known, otherwise by number, and
 * opens the caller screen. CustomBroadcastReceiver starts it on every phone-state change, so it
 * acts only while the phone rings.
 */
public class TTS extends Service implements TextToSpeech.OnInitListener {

    private TextToSpeech mTts;

    /**
     * This is the prefix of every announcement: with the name Ann, the engine says call from Ann.
     */
    private String spokenText = "call from ";
    String number, name;

	@Override
	public void onInit(int status) {
		// Nothing is spoken on an engine error or when US English is unavailable.
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.US);
			if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
				mTts.speak(spokenText + (name != null ? name : number), TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Answered and ended calls reach this service too; only a ringing call is announced.
		if (intent != null && telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			number = intent.getStringExtra("number");
			name = intent.getStringExtra("name");
			// Speaking waits for onInit, which reads number and name. A previous engine is
			// released first, so only the newest announcement is heard.
			if (mTts != null) {
				mTts.stop();
				mTts.shutdown();
			}
			mTts = new TextToSpeech(this, this);

			Intent screen = new Intent(this, SpeakCallerActivity.class);
			// An activity started from a service needs a new task; without this flag startActivity
			// fails.
			screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only the number is passed on; the name stays with this service.
			screen.putExtra("incoming_number", number);
			startActivity(screen);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		//close down the speech engine
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Nothing binds to this service; it is only started.
		return null;
	}
}
