/*
 * Calendar button for Mooncalendar: it starts Mooncalendar again, with the calendar itself as the
 * activity.
 */
package factory.widgets.SenseClock;

/** The calendar's "Calendar" button, the same as Moontoday's. */
class MoonCalendarButton04Listener extends MoonTodayButton04Listener {
	MoonCalendarButton04Listener(final Mooncalendar calendar) {
		super(calendar);
	}
}
