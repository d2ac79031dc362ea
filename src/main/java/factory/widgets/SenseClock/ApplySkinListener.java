/*
 * Handles the positive button of the skin dialog: it saves, under CountdownWidget.SKIN, the path
 * of the skin in the row it was built for, then runs the widget's redraw directly.
 */
package factory.widgets.SenseClock;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The "Ok" of the Apply Skin dialog: stores the chosen skin and redraws every clock widget with it.
 */
public class ApplySkinListener implements DialogInterface.OnClickListener {
	private final ShowSkins activity;
	private final int position;

	public ApplySkinListener(final ShowSkins activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString(CountdownWidget.SKIN, activity.adapter.skinPath(position)).commit();
		// The preference is written first because onReceive reads the skin path from it; onReceive
		// never reads the intent's action.
		new CountdownWidget().onReceive(activity,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
	}
}
