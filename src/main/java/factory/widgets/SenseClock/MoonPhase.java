/*
 * Finds the moon's age as the days since a reference new moon, taken modulo the mean synodic
 * month. The phase index and the age are its whole days; illumination applies a cosine to it.
 */
package factory.widgets.SenseClock;

import java.time.LocalDate;

/**
 * The moon's phase on a date, counted from a known new moon with the mean synodic month. Months
 * are zero-based (January = 0), as java.util.Calendar counts them.
 */
final class MoonPhase {
	private static final double SYNODIC_MONTH = 29.530588853;
	/** The new moon of 6 January 2000, 18:14 UTC, in days since 1 January 1970. */
	private static final double KNOWN_NEW_MOON = 10962 + (18 * 60 + 14) / 1440.0;

	/** Days since the last new moon at noon UTC of the date, from 0 up to one synodic month. */
	private static double exactAge(int year, int month, int day) {
		double days = LocalDate.of(year, month + 1, day).toEpochDay() + 0.5 - KNOWN_NEW_MOON;
		// Java's % keeps the sign of the dividend, so dates before the reference give a negative
		// remainder, and adding a month before taking % again moves it into range. Example: the
		// reference date gives 10962.5 - 10962.7597 = -0.2597, which becomes 29.2709, so index 29
		// and illumination 0.
		return (days % SYNODIC_MONTH + SYNODIC_MONTH) % SYNODIC_MONTH;
	}

	/** The whole days of the moon's age, 0 to 29: the index of the moon image to show. */
	static int phaseIndex(int year, int month, int day) {
		return (int) exactAge(year, month, day);
	}

	/** The moon's age in whole days. */
	static int age(int year, int month, int day) {
		return (int) exactAge(year, month, day);
	}

	/** The lit fraction of the moon in whole percent: about 0 at new moon and 100 at full moon. */
	static int illumination(int year, int month, int day) {
		double age = exactAge(year, month, day);
		return (int) Math.round((1 - Math.cos(2 * Math.PI * age / 29.53)) / 2 * 100);
	}
}
