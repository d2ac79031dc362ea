/*
 * Runs the app end to end under Robolectric with StandIns running. It opens the skin tabs,
 * downloads the first listed skin, applies the first installed skin through the dialog's Ok, and
 * opens Moontoday. It then places a clock widget and sends it an update, printing each screen's
 * text along the way. StandIns is stopped in finally, so a failing step does not leave it running.
 */
package factory.widgets.SenseClock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubs.StandIns;

/**
 * The app's start on this machine, where Robolectric is the Android host: with the stand-in
 * servers up, it does what a launcher does and prints what each screen shows. Run it with
 * mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void start() throws Exception {
		StandIns.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			// The same launcher intent is reused, with its class name set to whichever activity
			// each build starts.
			TabsContainer tabs = Robolectric.buildActivity(TabsContainer.class,
					launch.setClassName("factory.widgets.SenseClock", TabsContainer.class.getName())).setup().get();
			TabHost host = tabs.getTabHost();
			System.out.println("== TabsContainer: tabs \"" + shadowOf(shadowOf(host).getSpecByTag("one")).getIndicatorLabel()
					+ "\" and \"" + shadowOf(shadowOf(host).getSpecByTag("two")).getIndicatorLabel() + "\"");

			LazyLoadMainActivity download = tab(host, "two", LazyLoadMainActivity.class);
			Wait.until(() -> download.adapter != null && !download.loadingDialog.isShowing());
			print("Download Skins", download.listView);
			System.out.println("(tapping " + download.adapter.getItem(0) + ")");
			download.listView.performItemClick(null, 0, 0);
			// Waiting for the download dialog to close ensures the skin file exists before the
			// installed tab, built next, lists the folder.
			Wait.until(() -> !download.downloadDialog.isShowing());

			ShowSkins installed = tab(host, "one", ShowSkins.class);
			print("Installed Skins", installed.listView);
			installed.listView.performItemClick(null, 0, 0);
			System.out.println("(Apply Skin: Ok)");
			// The Ok button runs the skin-apply listener; idling the main looper then runs
			// whatever was posted to it before the next step.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			Moontoday moon = Robolectric.buildActivity(Moontoday.class,
					launch.setClassName("factory.widgets.SenseClock", Moontoday.class.getName())).setup().get();
			print("Moontoday", moon.findViewById(R.id.myRootLayout));

			Context context = RuntimeEnvironment.getApplication();
			ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
			// createWidget registers one placed instance, so getAppWidgetIds in CountdownWidget
			// finds it; the explicit component sends the broadcast to that provider.
			int widget = widgets.createWidget(CountdownWidget.class, R.layout.widget);
			context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
					.setComponent(new ComponentName(context, CountdownWidget.class)));
			shadowOf(Looper.getMainLooper()).idle();
			print("Clock widget", widgets.getViewFor(widget));
		} finally {
			StandIns.stop();
		}
	}

	/** Starts a tab's activity from its intent, as TabHost does. */
	private static <T extends Activity> T tab(TabHost host, String tag, Class<T> activity) {
		// The activity is not embedded in the host; it is built and set up on its own.
		return Robolectric.buildActivity(activity,
				shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent()).setup().get();
	}

	private static void print(String screen, View view) {
		System.out.println("== " + screen);
		// A list is printed row by row through its adapter, without a recycled view, so rows that
		// are not on screen are printed too.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				printTexts(list.getAdapter().getView(i, null, list));
		} else {
			printTexts(view);
		}
	}

	private static void printTexts(View view) {
		// Walks the view tree depth-first, skipping empty texts and turning newlines into " | ",
		// so the widget's time and date print on one line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
