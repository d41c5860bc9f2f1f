/*
 * Sends the broadcasts a phone delivers through the app's own receivers, then starts the service
 * each receiver asked for and reads back what its engine spoke. The Contacts provider answers the
 * app's contact lookups, and setUp registers it and makes US English available. The call and sms
 * methods send the broadcasts, and spokenBy fires onInit by hand. The assertions pin the services'
 * exact wording, including double spaces and case.
 */
package appnew.callapp.caller.name.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Incoming calls and SMS, from the broadcast through the receivers to what the services speak. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

	/** The device's contacts: only 5551234 is known, as Ann. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds one value, so the lookup must ask for exactly one column; the cursor
			// takes its columns from the caller's projection.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("5551234")) {
				cursor.addRow(new Object[] {"Ann"});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// It is registered under the contacts authority so that the app's lookups reach this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Without this, setLanguage reports US English as unsupported and TTS.onInit speaks
		// nothing.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
	}

	/** Starts the service as the receiver asked, plays the engine's part, returns what it spoke. */
	private String spokenBy(Class<? extends Service> service) {
		Intent started = null;
		// The loop keeps the last matching intent, so after several broadcasts the newest start is
		// the one replayed.
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				started = intent;
			}
		}
		Robolectric.buildService(service, started).create().startCommand(0, 1);
		// Null means the service built no engine, as TTS does when the phone is not ringing.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts == null) {
			return null;
		}
		// The services speak only inside onInit, so firing it with SUCCESS here yields the text.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(tts).getLastSpokenText();
	}

	private String call(String number) {
		// The broadcast carries no call state; TTS reads the state from the shadow
		// TelephonyManager, which each test sets.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// Runs the queued receiver, which starts the services that spokenBy then looks for.
		shadowOf(Looper.getMainLooper()).idle();
		return spokenBy(TTS.class);
	}

	@Test
	public void ringingCallIsSpokenAndShown() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a ringing state, TTS ignores the start.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		assertEquals("call from Ann", call("5551234"));

		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, screen.getFlags());
		SpeakCallerActivity caller = Robolectric.buildActivity(SpeakCallerActivity.class, screen).setup().get();
		assertTrue(((TextView) caller.findViewById(R.id.caller_textview)).getText().toString().contains("5551234"));

		// The second number matches no contact, so the number itself is spoken; the state is still
		// ringing from the earlier setCallState.
		assertEquals("call from 5550000", call("5550000"));
	}

	@Test
	public void callNotRingingIsNotSpoken() {
		// The default call state is idle, so neither an engine nor a caller screen appears.
		assertNull(call("5551234"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A 3GPP SMS-DELIVER PDU with no SMSC, a national sender and a UCS-2 body. */
	private static byte[] pdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0x00, 0x04, (byte) from.length(), (byte) 0x81}, 0, 4);
		for (int i = 0; i < from.length(); i += 2) {
			// Each byte holds two digits, the later one in the high half, and an odd count pads
			// the last high half with F. For 5551234 the bytes are 55, 15, 32 and F4.
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | from.charAt(i) - '0');
		}
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// protocol id, UCS-2, time stamp, body length
		pdu.write(new byte[] {0x00, 0x08, 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00, (byte) text.length}, 0, 10);
		pdu.write(text, 0, text.length);
		return pdu.toByteArray();
	}

	private void sms(String from, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = pdu(from, parts[i]);
		}
		// All parts arrive in one broadcast, one PDU each, under the pdus extra.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsSenderIsSpokenWithSmsTextOff() {
		app.getSharedPreferences("appnew.callapp.caller.name.ringtone", Context.MODE_PRIVATE)
				.edit().putBoolean("btn2", false).commit();
		sms("5551234", "See you");
		assertEquals("message received from Ann", spokenBy(TTS1.class));
		sms("5550000", "See you");
		// TTS1 names an unknown sender in lower case, while TTS2 says Unknown number.
		assertEquals("message received from  unknown number", spokenBy(TTS1.class));
	}

	@Test
	public void smsTextIsSpokenWithSmsTextOn() {
		sms("5551234", "See you");
		assertEquals(" See you   message received from Ann", spokenBy(TTS2.class));
		// With no stored toggles, only TTS2 speaks for an SMS.
		assertNull(spokenBy(TTS1.class));
		sms("5550000", "See you");
		assertEquals("See you   message received from  Unknown number", spokenBy(TTS2.class));
	}

	@Test
	public void smsInSeveralPartsIsPassedOnWhole() {
		sms("5551234", "See you ", "at noon");
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			// Every service the receivers started gets the parts joined in order.
			assertEquals("See you at noon", started.getStringExtra("msg_body"));
		}
		assertEquals(" See you at noon   message received from Ann", spokenBy(TTS2.class));
	}

	@Test
	public void newerSmsReleasesTheEngineOfTheLastOne() {
		ServiceController<TTS2> service = Robolectric.buildService(TTS2.class,
				new Intent().putExtra("msg_body", "See you")).create().startCommand(0, 1);
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// A second start of the same service must shut down the engine made for the first.
		service.withIntent(new Intent().putExtra("msg_body", "Bye")).startCommand(0, 2);
		assertTrue(shadowOf(first).isShutdown());

		TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Bye   message received from  Unknown number", shadowOf(second).getLastSpokenText());
	}
}
