/*
 * Three independent helpers: a sun-up test from coordinates and a numeric UTC offset using
 * commons-suncalc, paired day and night sky codes, and ISO country-code conversion by scanning the
 * JDK's country list.
 */
package factory.widgets.SenseClock;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;

import org.shredzone.commons.suncalc.SunTimes;

/**
 * Day or night at a place, the day and night forms of the weather feed's sky codes, and country
 * codes.
 */
final class WeatherHelper {

	/**
	 * 1 when the sun is up at that place now, between its rise and its set, 0 when it is not, -1
	 * when timezone, the place's offset from UTC in hours such as "-5" or "5.5", can't be read.
	 */
	static int getDayState(Double lat, Double lon, String timezone) {
		ZonedDateTime now;
		try {
			// Hours become whole seconds: "5.5" gives 19800, which is +05:30. A null or
			// non-numeric string, or an offset beyond the 18 hours ZoneOffset allows, throws, and
			// the method returns -1.
			now = ZonedDateTime.now(ZoneOffset.ofTotalSeconds(
					(int) Math.round(Double.parseDouble(timezone) * 3600)));
		} catch (RuntimeException e) {
			return -1;
		}
		// SunTimes gives the next rise and the next set after now. At noon the set comes first, so
		// the result is 1.
		SunTimes times = SunTimes.compute().on(now).at(lat, lon).execute();
		// The sun is up when it sets before it next rises; in polar day it does not rise again
		// for months, in polar night it rises first.
		if (times.getSet() == null)
			return times.isAlwaysUp() ? 1 : 0;
		return times.getRise() == null || times.getSet().isBefore(times.getRise()) ? 1 : 0;
	}

	/** The night form of a day sky code; other codes come back unchanged. */
	static int toNightCode(int code) {
		switch (code) {
		case 32: return 31; // sunny / clear
		case 34: return 33; // mostly sunny / mostly clear
		case 30: return 29; // partly cloudy
		case 28: return 27; // mostly cloudy
		case 39: return 45; // scattered showers
		case 41: return 46; // scattered snow
		case 37:
		case 38: return 47; // thunderstorms
		default: return code;
		}
	}

	/** The day form of a night sky code; other codes come back unchanged. */
	static int toDayCode(int code) {
		switch (code) {
		case 31: return 32;
		case 33: return 34;
		case 29: return 30;
		case 27: return 28;
		case 45: return 39;
		case 46: return 41;
		// Both 37 and 38 become 47 at night, and 47 comes back as 38, so 37 does not survive a
		// round trip.
		case 47: return 38;
		default: return code;
		}
	}

	/** A 3-letter ISO 3166 country code to its 2-letter code: "GBR" gives "GB"; unknown codes stay. */
	static String convertCountryCode(String code) {
		// Scans every ISO country; the match is case-sensitive against upper-case ISO3 codes, so
		// "gbr" and null come back as given.
		for (String country : Locale.getISOCountries()) {
			if (new Locale("", country).getISO3Country().equals(code))
				return country;
		}
		return code;
	}
}
