/*
 * Quit button for Mooncalendar: it passes the calendar as the activity and keeps Moontoday's
 * intent unchanged.
 */
package factory.widgets.SenseClock;

/** The calendar's "Quit" button, the same as Moontoday's. */
class MoonCalendarButton01Listener extends MoonTodayButton01Listener {
	MoonCalendarButton01Listener(final Mooncalendar calendar) {
		super(calendar);
	}
}
