/*
 * Checks the two moon screens and MoonPhase under Robolectric. Each screen test builds an activity
 * through setup, walks its view tree by child position, and compares texts and drawable resource
 * ids with what MoonPhase computes for the same day. Because those expectations come from
 * MoonPhase itself, moonPhaseRules ties MoonPhase to known days. The navigation test clicks four
 * buttons on each screen and reads the started intents from Robolectric's queue.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoonTest {
	/**
	 * Read once when JUnit creates the instance; month is zero-based as Calendar gives it, so
	 * January is 0.
	 */
	private final Calendar today = Calendar.getInstance();
	private final int year = today.get(Calendar.YEAR);
	private final int month = today.get(Calendar.MONTH);

	/**
	 * The cast throws ClassCastException when that child is not a TextView, so the layout order is
	 * checked as well.
	 */
	private static String text(LinearLayout row, int i) {
		return ((TextView) row.getChildAt(i)).getText().toString();
	}

	private static int imageId(LinearLayout row, int i) {
		// The drawable shadow gives back the resource id the image was loaded from, so images are
		// compared by id rather than by pixels.
		return shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void moontodayShowsTheMoonOfToday() {
		Moontoday screen = Robolectric.buildActivity(Moontoday.class).setup().get();
		// Child 0 of the root is the row with today's views; indices 2, 3, 4 and 6 are the image,
		// age, illumination and date, so adding a view before them shifts every index below.
		LinearLayout shown = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.myRootLayout)).getChildAt(0);
		int day = today.get(Calendar.DAY_OF_MONTH);
		// The moon images must be consecutive resource ids from moon_00, since the expected id is
		// moon_00 plus the phase index; index 14 expects moon_00 + 14.
		assertEquals(R.drawable.moon_00 + MoonPhase.phaseIndex(year, month, day), imageId(shown, 2));
		assertEquals("Moon age: " + MoonPhase.age(year, month, day), text(shown, 3));
		assertEquals("Illumination " + MoonPhase.illumination(year, month, day) + "%", text(shown, 4));
		assertEquals(new SimpleDateFormat("MMMM  d,  yyyy").format(new Date()), text(shown, 6));
	}

	@Test
	public void mooncalendarPutsEachDayUnderItsWeekdayWithItsMoon() throws Exception {
		// The weekday of January 1 is read the same way whatever the device's language; each pass
		// starts without the static firstWeekday of the one before.
		Field firstWeekday = Mooncalendar.class.getDeclaredField("firstWeekday");
		firstWeekday.setAccessible(true);
		// Saved so that the finally block restores the JVM-wide default locale for later tests,
		// even when an assertion fails.
		Locale language = Locale.getDefault();
		try {
			for (Locale shown : new Locale[] { Locale.US, Locale.GERMANY }) {
				Locale.setDefault(shown);
				firstWeekday.setInt(null, -1);
				Mooncalendar screen = Robolectric.buildActivity(Mooncalendar.class).setup().get();
				LinearLayout root = (LinearLayout) screen.findViewById(R.id.myRootLayout);
				String title = text((LinearLayout) root.getChildAt(0), 0);
				// The month name must be English whatever the default locale is, and the title
				// must end with two spaces and the year.
				assertTrue(title, title.startsWith(new SimpleDateFormat("MMMM", Locale.US).format(new Date())));
				assertTrue(title, title.endsWith("  " + year));
				// Row 1 is the weekday header, with Sunday first even under GERMANY, whose weeks
				// start on Monday.
				assertEquals("Sun", text((LinearLayout) root.getChildAt(1), 0));
				assertEquals("Sat", text((LinearLayout) root.getChildAt(1), 6));

				int days = 0;
				// From index 2 the rows alternate: a row of day numbers, then the row of their
				// small moon images, so the loop steps by two and reads the images at week + 1.
				for (int week = 2; week < root.getChildCount(); week += 2) {
					LinearLayout numbers = (LinearLayout) root.getChildAt(week);
					for (int column = 0; column < 7; column++) {
						// Cells outside the month show a dash, perhaps padded, and are not
						// counted.
						if (text(numbers, column).trim().equals("-"))
							continue;
						int day = Integer.parseInt(text(numbers, column));
						assertEquals(++days, day);
						Calendar date = new Calendar.Builder().setDate(year, month, day).build();
						// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4)
						// must sit in column 3.
						assertEquals("day " + day, date.get(Calendar.DAY_OF_WEEK) - 1, column);
						assertEquals(R.drawable.moon_small_00 + MoonPhase.phaseIndex(year, month, day),
								imageId((LinearLayout) root.getChildAt(week + 1), column));
					}
				}
				// Days must run 1, 2, 3 with no gap or repeat, up to the month's length, for
				// example 29 in a leap February.
				assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), days);
			}
		} finally {
			Locale.setDefault(language);
		}
	}

	@Test
	public void theNavigationButtonsOfBothScreensStartTheirScreens() {
		for (Class<? extends Activity> screenClass : new Class[] { Moontoday.class, Mooncalendar.class }) {
			Activity screen = Robolectric.buildActivity(screenClass).setup().get();
			int[] buttons = { R.id.button01, R.id.button02, R.id.button04, R.id.button05 };
			// Only button01 must carry EXIT=true and FLAG_ACTIVITY_CLEAR_TOP; button02 also opens
			// Moontoday, but as a plain start.
			Class[] targets = { Moontoday.class, Moontoday.class, Mooncalendar.class, TabsContainer.class };
			for (int i = 0; i < buttons.length; i++) {
				screen.findViewById(buttons[i]).performClick();
				// getNextStartedActivity removes the intent from the queue, so each click is
				// matched with its own intent.
				Intent started = shadowOf(screen).getNextStartedActivity();
				assertEquals(targets[i].getName(), started.getComponent().getClassName());
				assertEquals(i == 0, started.getBooleanExtra("EXIT", false));
				assertEquals(i == 0, (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			}
			// A screen started with EXIT=true must finish itself during setup; button01's
			// CLEAR_TOP intent relies on this.
			Intent quit = new Intent(screen, screenClass).putExtra("EXIT", true);
			assertTrue(Robolectric.buildActivity(screenClass, quit).setup().get().isFinishing());
		}
	}

	@Test
	public void moonPhaseRules() {
		// The new moon of 11 January 2024 and the full moon of 25 January 2024; months count from 0.
		assertEquals(0, MoonPhase.phaseIndex(2024, 0, 11));
		assertEquals(0, MoonPhase.illumination(2024, 0, 11));
		// Age counts whole days: 25 - 11 = 14 days after the new moon asserted above.
		assertEquals(14, MoonPhase.age(2024, 0, 25));
		// The bound allows illumination just under 100 on the full-moon day.
		assertTrue(MoonPhase.illumination(2024, 0, 25) >= 99);
		// Across a month and year boundary the age goes on by a day.
		assertEquals(MoonPhase.age(2023, 11, 31) + 1, MoonPhase.age(2024, 0, 1));
		// phaseIndex runs from 0 to 29 and wraps to 0 on the next day, so moon_00 + index needs 30
		// consecutive images.
		assertEquals(29, MoonPhase.phaseIndex(2026, 0, 18));
		assertEquals(0, MoonPhase.phaseIndex(2026, 0, 19));
	}
}
