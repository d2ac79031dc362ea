/*
 * Each onReceive builds one RemoteViews holding the skin from preferences, the current time and
 * date, and a tap action, and pushes it to every instance of this provider. The received intent is
 * never read.
 */
package factory.widgets.SenseClock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import java.util.Date;

/**
 * The home-screen clock: the time and date over the applied skin. Every broadcast it gets, its
 * own update and those the screen and time receivers pass on, redraws every placed widget.
 */
public class CountdownWidget extends AppWidgetProvider {
	/** The preference that holds the full path of the applied skin image. */
	static final String SKIN = "skin";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Date now = new Date();
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		final String skin = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(SKIN, null);
		// Without an applied skin the layout's default background stays.
		if (skin != null)
			views.setImageViewBitmap(R.id.widget_skin, BitmapFactory.decodeFile(skin));
		// Time and date follow the device's locale and 12/24-hour setting and are joined by a
		// newline, so they show on two lines.
		views.setTextViewText(R.id.widget_text, DateFormat.getTimeFormat(context).format(now)
				+ "\n" + DateFormat.getDateFormat(context).format(now));
		// A tap on the skin opens AppLauncher; FLAG_IMMUTABLE stops whoever fires the pending
		// intent from filling it in.
		views.setOnClickPendingIntent(R.id.widget_skin, PendingIntent.getActivity(context, 0,
				new Intent(context, AppLauncher.class), PendingIntent.FLAG_IMMUTABLE));

		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// All placed instances get the same views; when none is placed, the id array is empty.
		manager.updateAppWidget(manager.getAppWidgetIds(
				new ComponentName(context, CountdownWidget.class)), views);
	}
}
