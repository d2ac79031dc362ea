/*
 * Installs three packages in Robolectric's package manager, each with one activity that has a
 * MAIN/LAUNCHER filter, and opens AppLauncher. The test checks that the labels come out
 * alphabetically and that tapping the middle row starts that package's main activity.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
	@Test
	public void listsTheLaunchableAppsByLabelAndStartsTheTappedOne() throws Exception {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The labels are given out of order, so the alphabetical check depends on the sort. Each
		// package name comes from its label; Browser, for example, gives com.example.browser.
		for (String label : new String[] { "Calculator", "Atlas", "Browser" }) {
			PackageInfo app = new PackageInfo();
			app.packageName = "com.example." + label.toLowerCase();
			app.applicationInfo = new ApplicationInfo();
			app.applicationInfo.packageName = app.packageName;
			app.applicationInfo.nonLocalizedLabel = label;
			packages.installPackage(app);
			ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, launcher);
		}

		AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
		// The list is filled from a background thread, so the test waits for the adapter before
		// reading any rows.
		Wait.until(() -> launcher.getListAdapter() != null);
		assertEquals("Atlas", launcher.getListAdapter().getItem(0));
		assertEquals("Browser", launcher.getListAdapter().getItem(1));
		assertEquals("Calculator", launcher.getListAdapter().getItem(2));

		// After sorting, position 1 is Browser; getNextStartedActivity returns the intent that the
		// activity started.
		launcher.getListView().performItemClick(null, 1, 1);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.browser", "com.example.browser.Main"), started.getComponent());
	}
}
