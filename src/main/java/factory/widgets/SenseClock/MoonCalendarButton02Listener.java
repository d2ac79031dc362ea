/*
 * Today button for Mooncalendar: it passes the calendar as the activity from which Moontoday is
 * opened.
 */
package factory.widgets.SenseClock;

/** The calendar's "Today" button, the same as Moontoday's. */
class MoonCalendarButton02Listener extends MoonTodayButton02Listener {
	MoonCalendarButton02Listener(final Mooncalendar calendar) {
		super(calendar);
	}
}
