/*
 * Quit extends the Today listener, so its intent targets Moontoday, and adds CLEAR_TOP, which
 * finishes the activities above an existing Moontoday in the task.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.content.Intent;

/**
 * The moon screens' "Quit" button: brings Moontoday to the front with the extra "EXIT", on which
 * it finishes itself, and so closes the moon screens.
 */
class MoonTodayButton01Listener extends MoonTodayButton02Listener {
	MoonTodayButton01Listener(final Activity activity) {
		super(activity);
	}

	@Override
	Intent intent() {
		return super.intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true);
	}
}
