/*
 * Launches the home screen once under native graphics and reports instead of asserting. It prints
 * the page, the first two tile names and whether the toolbar buttons show, then renders the window
 * into a PNG. The UpdateServer is created before the activity and stopped in a finally block, so
 * it stops even when setup or the wait throws.
 */
package com.pellelor.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import com.pellelor.stub.UpdateServer;
import com.pellelor.update.AppVersionUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android's launcher does (MAIN / LAUNCHER intent on MediaMainActivity), prints
 * what the home screen shows and writes target/home.png. Run: mvn -q test -Dtest=LaunchExample
 * The start-up update check reads the stand-in update server, which offers the app's own version.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UpdateServer server = new UpdateServer(AppVersionUtils.getVersionCode(app),
				AppVersionUtils.getVersionName(app), new byte[0]);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MediaMainActivity> c;
		try {
			c = Robolectric.buildActivity(MediaMainActivity.class, launcher).setup();
			// updateChecked is a static field, read by reflection with getBoolean(null). The loop
			// polls it every 50 ms for at most 100 rounds, about 5 s, and carries on even if it
			// never turns true.
			Field checked = MediaMainActivity.class.getDeclaredField("updateChecked");
			checked.setAccessible(true);
			for (int i = 0; i < 100 && !checked.getBoolean(null); i++) {
				Thread.sleep(50); // the update check runs on its own thread
			}
			System.out.println("home: update check answered: " + checked.getBoolean(null));
		} finally {
			server.stop();
		}
		MediaMainActivity a = c.get();
		System.out.println("home: page " + ((TextView) a.findViewById(R.id.txtPage)).getText()
				+ ", tiles '" + ((TextView) a.findViewById(R.id.appName1)).getText().toString().trim()
				+ "' and '" + ((TextView) a.findViewById(R.id.appName2)).getText().toString().trim() + "'"
				+ ", logo/brightness/settings shown: " + (a.findViewById(R.id.btnLogo).isShown()
				&& a.findViewById(R.id.btn_lighteness).isShown() && a.findViewById(R.id.btn_setting).isShown()));
		View decor = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and drawing the view onto its canvas
		// captures the whole window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so under Maven the file lands in the
		// project's target folder.
		File png = new File("target", "home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("home: wrote " + png.getAbsolutePath());
	}
}
