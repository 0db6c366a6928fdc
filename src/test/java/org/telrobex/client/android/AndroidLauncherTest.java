/*
 * Runs the Android launcher under Robolectric. It checks that the manifest makes this activity the
 * launcher entry and that creating it hands TelroBexGame to the libGDX backend. It also checks
 * that an asset queued before resume finishes loading only when the launcher's posted runnables
 * run.
 */
package org.telrobex.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.telrobex.client.TelroBexGame;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void launcherHandsTheGameToTheBackendAndFinishesQueuedLoadsOnTheRenderThreadOnResume() {
		// Resolving a MAIN/LAUNCHER intent within the app's package shows which activity the
		// manifest declares as the entry point.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.telrobex.client");
		assertEquals(AndroidLauncher.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name);

		// Only create and start here; resume comes later, so the queued load exists before it.
		ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).create().start();
		assertSame(TelroBexGame.getInstance(), Gdx.app.getApplicationListener());

		// Queued after start, so no earlier step can have loaded it.
		TelroBexGame.assets.assets.load("i18n/strings_en", I18NBundle.class);
		assertFalse(TelroBexGame.assets.assets.isLoaded("i18n/strings_en"));
		launcher.resume();
		// Not on the UI thread, which has no GL context: the render thread runs what the launcher posted.
		assertFalse(TelroBexGame.assets.assets.isLoaded("i18n/strings_en"));
		// The runnables are run by hand on the test thread, taking the render thread's part.
		for (Runnable posted : launcher.get().getRunnables()) {
			posted.run();
		}
		assertTrue(TelroBexGame.assets.assets.isLoaded("i18n/strings_en"));
		// Runs the rest of the lifecycle so the activity and backend are torn down.
		launcher.pause().stop().destroy();
	}
}
