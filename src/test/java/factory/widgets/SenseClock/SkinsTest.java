/*
 * Tests the skin list, the Apply Skin dialog and the widget redraw under Robolectric. Before each
 * test, two PNG skins and one text file are put into the large folder under external storage.
 * ShowSkins is then opened as the Installed Skins tab of TabsContainer and driven by list clicks,
 * dialog buttons and its reload button. Results are read from the default shared preferences and
 * from the views Robolectric's widget manager inflates for a widget created in the test.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	private final File large = new File(Environment.getExternalStorageDirectory(), "factory.widgets.skins/large");

	@Before
	public void installTwoSkinsAndANote() throws IOException {
		large.mkdirs();
		install("blue_sky.png");
		install("red_dawn.png");
		// notes.txt is not an image, and the listing test expects only the two PNG titles, so the
		// list must leave it out.
		new File(large, "notes.txt").createNewFile();
	}

	private void install(String skin) throws IOException {
		// The source path is relative to the working directory, so the tests must run from the
		// project root; Files.copy throws when the target file already exists.
		Files.copy(new File("stubs/skins", skin).toPath(), new File(large, skin).toPath());
	}

	/** The Installed Skins tab of the tabs that intent starts. */
	private static ShowSkins installedSkins(Intent tabs) {
		// With null, TabsContainer gets its default intent; the reload test passes the intent that
		// ShowSkins started instead, to check the restarted screen.
		TabsContainer container = Robolectric.buildActivity(TabsContainer.class, tabs).setup().get();
		Intent tab = shadowOf(shadowOf(container.getTabHost()).getSpecByTag("one")).getContentAsIntent();
		return Robolectric.buildActivity(ShowSkins.class, tab).setup().get();
	}

	private static TreeSet<String> titles(ShowSkins skins) {
		// A TreeSet makes the comparison ignore list order; titles are file names with underscores
		// as spaces and no extension, so blue_sky.png shows as blue sky.
		TreeSet<String> titles = new TreeSet<String>();
		for (int i = 0; i < skins.listView.getAdapter().getCount(); i++)
			titles.add((String) skins.listView.getAdapter().getItem(i));
		return titles;
	}

	private String widgetText(int id) {
		// getViewFor gives the view Robolectric built from the last RemoteViews sent to that
		// widget id.
		return ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_text)).getText().toString();
	}

	@Test
	public void listsTheImageSkinsAndReloadShowsNewOnes() throws IOException {
		ShowSkins skins = installedSkins(null);
		assertEquals(new TreeSet<String>(Arrays.asList("blue sky", "red dawn")), titles(skins));

		install("green_field.png");
		// button2 reloads: it must start TabsContainer again and finish itself, and the new green
		// field shows only in the restarted list.
		skins.findViewById(R.id.button2).performClick();
		Intent restarted = shadowOf(skins).getNextStartedActivity();
		assertEquals(TabsContainer.class.getName(), restarted.getComponent().getClassName());
		assertTrue(skins.isFinishing());
		assertEquals(new TreeSet<String>(Arrays.asList("blue sky", "green field", "red dawn")),
				titles(installedSkins(restarted)));
	}

	@Test
	public void okAppliesTheSkinToThePlacedWidgetAndCancelDoesNot() {
		int widget = widgets.createWidget(CountdownWidget.class, R.layout.widget);
		ShowSkins skins = installedSkins(null);

		// Position 1 is the second file; list order is not asserted, so the expected width is
		// chosen by file name below.
		skins.listView.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Apply Skin", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work the click posted before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel must leave the SKIN preference unset, so the null default comes back.
		assertNull(preferences.getString(CountdownWidget.SKIN, null));

		skins.listView.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File chosen = new File(large, skins.adapter.fileNames[1]);
		// OK stores the full path of the chosen file in the large folder under
		// CountdownWidget.SKIN.
		assertEquals(chosen.getPath(), preferences.getString(CountdownWidget.SKIN, null));
		ImageView skin = (ImageView) widgets.getViewFor(widget).findViewById(R.id.widget_skin);
		Bitmap shown = ((BitmapDrawable) skin.getDrawable()).getBitmap();
		// The two PNGs differ in width, 64 for blue_sky and 80 for red_dawn, so the bitmap's width
		// shows which skin the widget received.
		int width = chosen.getName().equals("blue_sky.png") ? 64 : 80;
		assertEquals(width, shown.getWidth());
		// The widget text must end with today's date in the device's short date format.
		assertTrue(widgetText(widget).endsWith(DateFormat.getDateFormat(context).format(new Date())));

		// Tapping the skin image must launch AppLauncher; the intent is read from the
		// application's queue of started activities.
		skin.performClick();
		assertEquals(AppLauncher.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenOnAndTimeSetRedrawThePlacedWidget() {
		int widget = widgets.createWidget(CountdownWidget.class, R.layout.widget);
		// Both broadcasts must reach a receiver that redraws the widget; blanking the text first
		// proves that the date comes from the new redraw and not from an earlier update.
		for (String action : new String[] { Intent.ACTION_SCREEN_ON, Intent.ACTION_TIME_CHANGED }) {
			((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_text)).setText("");
			context.sendBroadcast(new Intent(action));
			// The broadcast is delivered through the main looper, so the looper is idled before
			// the text is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(action, widgetText(widget).endsWith(DateFormat.getDateFormat(context).format(new Date())));
		}
	}
}
