package factory.widgets.SenseClock;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

/**
 *
 * Main Holder of this app It's a Tab Activity that holds two activities
 *
 */
public class TabsContainer extends TabActivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		final Resources res = getResources(); // Resource object to get
		// Drawables
		final TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, ShowSkins.class);
		// With CLEAR_TOP, an instance of the target activity already in the task is brought
		// forward and the activities above it are closed, instead of a new instance being stacked
		// on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost
		    .newTabSpec("one")
		    .setIndicator("Installed Skins", res.getDrawable(R.drawable.wand42))
		    .setContent(intent);
		// Tabs appear in the order they are added, so Installed Skins comes first; the tags "one"
		// and "two" identify the tabs in the TabHost.
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this, LazyLoadMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost
		    .newTabSpec("two")
		    .setIndicator("Download Skins", res.getDrawable(R.drawable.down42))
		    .setContent(intent);
		tabHost.addTab(spec);

	}

}
