/*
 * Shows the checkboxes of R.xml.prefs, bound to the app's named preferences file. From onCreate to
 * onDestroy it listens to that file, so each stored change enables or disables one receiver
 * through the package manager.
 */
package appnew.callapp.caller.name.ringtone;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: one checkbox for each of the stored toggles "btn", "btn1" and "btn2", in the
 * preferences file that MainActivity, TTS1 and TTS2 read. A change switches the matching receiver
 * as the main screen's toggle does.
 */
public class Prefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, or the checkboxes would read and write the
		// default preferences file instead of the one the services read.
		getPreferenceManager().setSharedPreferencesName("appnew.callapp.caller.name.ringtone");
		addPreferencesFromResource(R.xml.prefs);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key other than btn and btn1, such as btn2, goes to the SMS-content receiver.
		Class<?> receiver = key.equals("btn") ? CustomBroadcastReceiver.class
				: key.equals("btn1") ? CustomBroadcastReceiversms.class : CustomBroadcastReceiversmsContent.class;
		// A missing key counts as on.
		int state = sharedPreferences.getBoolean(key, true) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
				: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		// DONT_KILL_APP keeps the app's process running while the receiver changes state.
		getPackageManager().setComponentEnabledSetting(new ComponentName(getApplicationContext(), receiver),
				state, PackageManager.DONT_KILL_APP);
	}
}
