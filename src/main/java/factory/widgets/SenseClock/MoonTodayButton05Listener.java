/*
 * Skins button: it only sets the target to TabsContainer, which a click starts from the given
 * activity.
 */
package factory.widgets.SenseClock;

import android.app.Activity;

/** The moon screens' "Skins" button: opens the skin tabs. */
class MoonTodayButton05Listener extends MoonTodayButton02Listener {
	MoonTodayButton05Listener(final Activity activity) {
		super(activity, TabsContainer.class);
	}
}
