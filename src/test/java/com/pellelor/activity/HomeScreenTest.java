/*
 * Starts MediaMainActivity with a launcher intent on a fresh install and checks the first desktop
 * page: page 1 of 1, the two built-in tiles in the first two slots, an empty third slot, and the
 * logo, brightness and settings buttons on screen.
 */
package com.pellelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void launcherOpensFirstPageWithTheTwoBuiltInTiles() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MediaMainActivity a = Robolectric.buildActivity(MediaMainActivity.class, launcher).setup().get();
		assertEquals("1/1", ((TextView) a.findViewById(R.id.txtPage)).getText().toString());
		assertEquals("媒体", ((TextView) a.findViewById(R.id.appName1)).getText().toString());
		assertEquals("行车数据", ((TextView) a.findViewById(R.id.appName2)).getText().toString());
		assertEquals("", ((TextView) a.findViewById(R.id.appName3)).getText().toString());
		assertTrue(a.findViewById(R.id.btnLogo).isShown());
		assertTrue(a.findViewById(R.id.btn_lighteness).isShown());
		assertTrue(a.findViewById(R.id.btn_setting).isShown());
	}
}
