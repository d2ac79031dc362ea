/*
 * Shows every activity that answers the launcher's main intent, sorted by display label, and
 * starts the app whose row is tapped. onCreate gathers labels and package names on a background
 * thread into two parallel arrays and then signals the handler. onListItemClick later reads the
 * package array at the tapped position.
 */
package factory.widgets.SenseClock;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

/**
 * Lists the installed apps that have a launcher entry, sorted by label, and starts the one tapped.
 * It opens from a tap on the clock widget.
 */
public class AppLauncher extends ListActivity {
	AppListAdapter appListAdapter;
	/**
	 * Labels and package names share one index: entry i of both arrays is the same app, in the
	 * sorted order.
	 */
	String[] appLabels;
	String[] appPackages;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LauncherHandler handler = new LauncherHandler(this);
		// The package manager is slow to answer, so the apps are gathered off the UI thread and
		// the handler fills the list.
		new Thread() {
			@Override
			public void run() {
				final PackageManager pm = getPackageManager();
				final Intent main = new Intent(Intent.ACTION_MAIN)
						.addCategory(Intent.CATEGORY_LAUNCHER);
				final List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
				Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
				final String[] labels = new String[apps.size()];
				final String[] packages = new String[apps.size()];
				for (int i = 0; i < labels.length; i++) {
					labels[i] = apps.get(i).loadLabel(pm).toString();
					packages[i] = apps.get(i).activityInfo.packageName;
				}
				// The fields are assigned only after both arrays are complete and before the
				// message is sent, so the handler, woken by that message, finds both arrays
				// filled.
				appLabels = labels;
				appPackages = packages;
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position,
			final long id) {
		// position is the row index, which matches appPackages because the labels were listed in
		// the same order. For example, the second row of Atlas, Browser, Calculator starts
		// Browser's launch intent.
		startActivity(getPackageManager().getLaunchIntentForPackage(appPackages[position]));
	}
}
