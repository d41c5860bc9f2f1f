/*
 * Finds the launcher activity through the package manager and takes it through setup as a device
 * would. It then prints the text and the on or off state of six main-screen controls and draws the
 * whole window into a PNG. Native graphics mode is what makes the drawing produce real pixels.
 */
package appnew.callapp.caller.name.ringtone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the device and starts the app as the launcher does, then prints
 * the main screen and saves its picture to target/main-screen.png. Run it with
 * mvn -q test -Dtest=Launch; its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws at once if the launcher entry is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
		int[] ids = {R.id.tglbtn, R.id.tglbtn1, R.id.tglbtn2, R.id.button1, R.id.button2, R.id.button3};
		for (int id : ids) {
			TextView view = activity.findViewById(id);
			// Toggles are CompoundButtons and report on or off; plain buttons print as button.
			String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "on" : "off") : "button";
			System.out.println("  [" + view.getText() + "] " + state);
		}

		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only because setup laid the window out; a zero size would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, as it does after a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved a picture of the screen to target/main-screen.png");
	}
}
