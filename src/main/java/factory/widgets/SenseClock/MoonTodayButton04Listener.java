/*
 * Calendar button: it only sets the target to Mooncalendar, which a click starts from the given
 * activity.
 */
package factory.widgets.SenseClock;

import android.app.Activity;

/** The moon screens' "Calendar" button: opens Mooncalendar. */
class MoonTodayButton04Listener extends MoonTodayButton02Listener {
	MoonTodayButton04Listener(final Activity activity) {
		super(activity, Mooncalendar.class);
	}
}
