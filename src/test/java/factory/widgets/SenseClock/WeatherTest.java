/*
 * Tests the weather code in MainActivity, WeatherHelper and WeatherLocator under Robolectric.
 * Before each test StandIns.start binds local servers on ports 80 and 443 that answer from
 * stubs/places.txt, and after each test they are stopped again. The fixed values asserted here
 * therefore come from that file. dayNight and the noon and midnight checks depend on the real
 * clock, and their expectations are computed at run time.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	@Before
	public void startStandIns() throws Exception {
		// HttpServer.create throws when a port is already taken, for example by servers a previous
		// test left running, and every test then fails.
		StandIns.start();
	}

	@After
	public void stopStandIns() {
		StandIns.stop();
	}

	@Test
	public void fetchWeatherReturnsTheFeedInItsPlacesInBothUnits() {
		// The result is a flat array of 40 strings: 0 to 6 for the current weather, four forecast
		// days of seven strings each at 7 to 34, then 35 to 39, which end with the latitude,
		// longitude and time zone that dayNight passes to getDayState.
		String[] f = MainActivity.fetchWeather("UKXX0085", "F", 0);
		assertEquals(40, f.length);
		assertEquals(Arrays.asList("46", "32", "Sunny", "81", "9 mph SW", "London, GBR", "43"),
				Arrays.asList(f).subList(0, 7));
		assertEquals(Arrays.asList("39", "46", "30", "Partly Cloudy", "2026-12-16", "10", "Wed"),
				Arrays.asList(f).subList(7, 14));
		assertEquals(Arrays.asList("34", "43", "32", "Sunny", "2026-12-19", "0", "Sat"),
				Arrays.asList(f).subList(28, 35));
		assertEquals(Arrays.asList("41", "48", "51.51", "-0.13", "0"), Arrays.asList(f).subList(35, 40));

		// With C every temperature is converted and rounded while codes and texts stay the same:
		// 46 F gives (46 - 32) * 5 / 9 = 7.8, shown as 8.
		String[] c = MainActivity.fetchWeather("UKXX0085", "C", 0);
		assertEquals(Arrays.asList("8", "32", "Sunny"), Arrays.asList(c).subList(0, 3));
		assertEquals(Arrays.asList("5", "9"), Arrays.asList(c).subList(35, 37));
	}

	@Test
	public void skyCode44TakesTheGoogleCondition() {
		String[] w = MainActivity.fetchWeather("USNY0996", "F", 0);
		// The sky code and text at indices 1 and 2 must come from the /ig/api feed for this place.
		assertEquals(Arrays.asList("26", "Overcast"), Arrays.asList(w).subList(1, 3));
		// The Google feed has no New Delhi, so the code and text of its own feed stay.
		w = MainActivity.fetchWeather("INXX0096", "F", 0);
		assertEquals(Arrays.asList("44", "N/A"), Arrays.asList(w).subList(1, 3));
	}

	@Test
	public void aWeatherServiceThatCannotBeReachedGivesNoResult() throws Exception {
		StandIns.stop();
		try {
			// With both servers stopped, fetchWeather must return null rather than throw.
			assertNull(MainActivity.fetchWeather("UKXX0085", "F", 0));
		} finally {
			// Restarted because stopStandIns still runs after this test and stops both servers.
			StandIns.start();
		}
	}

	@Test
	public void dayNightGivesTheFormOfThePlacesTimeOfDay() {
		// Day or night is decided by the real clock for these coordinates; with 1 as the last
		// argument, fetchWeather must turn 32 and Sunny into 31 and Clear at night.
		boolean day = WeatherHelper.getDayState(51.51, -0.13, "0") == 1;
		String[] w = MainActivity.fetchWeather("UKXX0085", "F", 1);
		assertEquals(Arrays.asList(day ? "32" : "31", day ? "Sunny" : "Clear"), Arrays.asList(w).subList(1, 3));
	}

	@Test
	public void eachSearchReturnsOnlyItsOwnPlaces() {
		// The search matches part of the place name, ignoring case, and each result is name=code:
		// lon finds London, and new YORK finds New York.
		List first = new ArrayList(WeatherLocator.findLocations("lon"));
		assertEquals(Arrays.asList("London, GBR=UKXX0085"), first);
		assertEquals(Arrays.asList("New York, USA=USNY0996"), WeatherLocator.findLocations("new YORK"));
	}

	@Test
	public void helperRules() {
		// 32 becomes 31 and 37 becomes 47, and a code with no night form, such as 26, comes back
		// unchanged.
		assertEquals(31, WeatherHelper.toNightCode(32));
		assertEquals(47, WeatherHelper.toNightCode(37));
		assertEquals(26, WeatherHelper.toNightCode(26));
		// toDayCode does not undo toNightCode for every code: 47 gives 38, not 37.
		assertEquals(38, WeatherHelper.toDayCode(47));
		assertEquals(32, WeatherHelper.toDayCode(31));
		assertEquals(26, WeatherHelper.toDayCode(26));
		// Three-letter country codes become two-letter ones, and an unknown code comes back as
		// given.
		assertEquals("GB", WeatherHelper.convertCountryCode("GBR"));
		assertEquals("XYZ", WeatherHelper.convertCountryCode("XYZ"));

		// On the equator, a place where it is local noon now and one where it is local midnight.
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		double utcHours = now.getHour() + now.getMinute() / 60.0;
		// Adding an offset of 24 - utcHours gives local noon and 36 - utcHours gives midnight; at
		// 09:00 UTC, noon is 15 % 24 - 12 = 3 (longitude 45) and midnight is 27 % 24 - 12 = -9
		// (longitude -135).
		double noon = (24 - utcHours) % 24 - 12;
		double midnight = (36 - utcHours) % 24 - 12;
		assertEquals(1, WeatherHelper.getDayState(0.0, noon * 15, Double.toString(noon)));
		assertEquals(0, WeatherHelper.getDayState(0.0, midnight * 15, Double.toString(midnight)));
		// A time zone that is not a number gives -1.
		assertEquals(-1, WeatherHelper.getDayState(0.0, 0.0, "abc"));
	}
}
