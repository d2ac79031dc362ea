/*
 * onClick starts whatever intent() returns. The target class comes from the constructor and is
 * Moontoday by default. Subclasses either pass another class or override intent() to add flags and
 * extras.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The moon screens' "Today" button, and the base of their other navigation buttons: each opens
 * its own screen.
 */
class MoonTodayButton02Listener implements View.OnClickListener {
	final Activity activity;
	private final Class target;

	MoonTodayButton02Listener(final Activity activity) {
		this(activity, Moontoday.class);
	}

	MoonTodayButton02Listener(final Activity activity, final Class target) {
		this.activity = activity;
		this.target = target;
	}

	Intent intent() {
		return new Intent(activity, target);
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(intent());
	}
}
