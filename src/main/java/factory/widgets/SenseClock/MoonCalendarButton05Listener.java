/*
 * Skins button for Mooncalendar: it starts TabsContainer, with the calendar as the starting
 * activity.
 */
package factory.widgets.SenseClock;

/** The calendar's "Skins" button, the same as Moontoday's. */
class MoonCalendarButton05Listener extends MoonTodayButton05Listener {
	MoonCalendarButton05Listener(final Mooncalendar calendar) {
		super(calendar);
	}
}
