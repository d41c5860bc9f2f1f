/*
 * Drives MainActivity in Robolectric. A toggle click must store its key in the shared file and
 * switch its receiver's enabled state; two of the three toggles must also show the interstitial
 * ad. The buttons must open Prefs, SeekbarActivity and the system text-to-speech settings. Each
 * test builds fresh activities. The InterstitialAd class here closes as soon as it is shown, so
 * the tests detect a shown ad by the static ad field being replaced.
 */
package appnew.callapp.caller.name.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.preference.CheckBoxPreference;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The main screen's toggles and buttons, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("appnew.callapp.caller.name.ringtone", Context.MODE_PRIVATE);
	}

	private static int enabledSetting(Context context, Class<?> receiver) {
		// This reads DEFAULT until something sets the component, so DISABLED or ENABLED after a
		// click proves that the click set it.
		return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, receiver));
	}

	@Test
	public void startShowsStoredToggles() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((ToggleButton) activity.findViewById(R.id.tglbtn)).isChecked());

		// A fresh activity must reread the file: only the stored key turns off, and absent keys
		// count as on.
		prefs(activity).edit().putBoolean("btn1", false).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((ToggleButton) activity.findViewById(R.id.tglbtn)).isChecked());
		assertFalse(((ToggleButton) activity.findViewById(R.id.tglbtn1)).isChecked());
		assertTrue(((ToggleButton) activity.findViewById(R.id.tglbtn2)).isChecked());
	}

	/** Switches the toggle off, then on, checking the stored key, the receiver and the ad. */
	private static void checkToggle(int id, String key, Class<?> receiver, boolean showsAd) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Kept so the test can see whether the click replaced the static ad, which is how a shown
		// ad appears here.
		InterstitialAd ad = MainActivity.interstitialAD;
		ToggleButton toggle = activity.findViewById(id);

		// The first click turns the toggle off, since it starts on.
		toggle.performClick();
		assertFalse(prefs(activity).getBoolean(key, true));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting(activity, receiver));
		assertEquals(showsAd, ad != MainActivity.interstitialAD);
		assertTrue(MainActivity.interstitialAD.isLoaded());

		toggle.performClick();
		// The default of false here proves that true was written, not merely left absent.
		assertTrue(prefs(activity).getBoolean(key, false));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting(activity, receiver));
	}

	private static boolean logged(String message) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void closedScreenStopsListeningToCalls() {
		// Turned on before setup, so the listener's log lines are captured.
		ShadowLog.setCaptureLogsEnabled(true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) main.get().getSystemService(Context.TELEPHONY_SERVICE));
		// The shadow notifies registered phone-state listeners, so the OFFHOOK line proves
		// MainActivity registered one.
		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(logged("OFFHOOK"));

		// After destroy the listener must be gone, so the IDLE change logs nothing; clearing the
		// log first drops the earlier lines.
		main.pause().stop().destroy();
		ShadowLog.clear();
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(logged("IDLE number"));
	}

	@Test
	public void callerNameToggle() {
		checkToggle(R.id.tglbtn, "btn", CustomBroadcastReceiver.class, true);
	}

	@Test
	public void smsSenderToggle() {
		checkToggle(R.id.tglbtn1, "btn1", CustomBroadcastReceiversms.class, true);
	}

	@Test
	public void smsTextToggle() {
		// The SMS-text toggle leaves the ad alone.
		checkToggle(R.id.tglbtn2, "btn2", CustomBroadcastReceiversmsContent.class, false);
	}

	@Test
	public void settingsChangeIsStoredAndShownOnMainScreen() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.button1).performClick();
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), opened.getComponent().getClassName());

		Prefs settings = Robolectric.buildActivity(Prefs.class, opened).setup().get();
		CheckBoxPreference sender = (CheckBoxPreference) settings.findPreference("btn1");
		assertTrue(sender.isChecked());
		// Storing the checkbox fires Prefs.onSharedPreferenceChanged, which disables the receiver
		// at once.
		sender.setChecked(false);
		assertFalse(prefs(settings).getBoolean("btn1", true));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting(settings, CustomBroadcastReceiversms.class));

		// Resuming rereads the stored toggles, and only tglbtn1 changed.
		main.pause().resume();
		assertFalse(((ToggleButton) main.get().findViewById(R.id.tglbtn1)).isChecked());
		assertTrue(((ToggleButton) main.get().findViewById(R.id.tglbtn)).isChecked());

		sender.setChecked(true);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting(settings, CustomBroadcastReceiversms.class));
	}

	@Test
	public void volumeBarsSetTheirStreams() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button2).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC};
		int[] bars = {R.id.volume_bar, R.id.volume_bar1, R.id.volume_bar2};
		for (int i = 0; i < 3; i++) {
			// Volumes 1, 2 and 3 are set before the screen opens, so each bar must start at its
			// stream's volume.
			audio.setStreamVolume(streams[i], i + 1, 0);
		}

		SeekbarActivity volume = Robolectric.buildActivity(SeekbarActivity.class, opened).setup().get();
		for (int i = 0; i < 3; i++) {
			SeekBar bar = volume.findViewById(bars[i]);
			assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
			assertEquals(i + 1, bar.getProgress());
			// Moving a bar to 4, 5 or 6 must set its stream at once, so each stream's maximum must
			// be at least 6.
			bar.setProgress(i + 4);
			assertEquals(i + 4, audio.getStreamVolume(streams[i]));
		}
		volume.findViewById(R.id.btn_ok).performClick();
		assertTrue(volume.isFinishing());
	}

	private static void checkTtsSettingsOpen(MainActivity activity) {
		activity.findViewById(R.id.button3).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.settings.TTS_SETTINGS", opened.getAction());
		// This compares the whole flag set: NEW_TASK and nothing else.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
	}

	@Test
	public void ttsSettingsOpenAfterTheAdOrAtOnce() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InterstitialAd ad = MainActivity.interstitial;
		checkTtsSettingsOpen(activity);
		// A loaded ad is shown first and then replaced by a fresh, loaded one.
		assertNotSame(ad, MainActivity.interstitial);
		assertTrue(MainActivity.interstitial.isLoaded());

		// This ad was never loaded, so the click must open the settings directly and keep the ad.
		ad = new InterstitialAd(activity);
		MainActivity.interstitial = ad;
		checkTtsSettingsOpen(activity);
		assertSame(ad, MainActivity.interstitial);
	}
}
