/*
 * Forwards only screen-on and user-present broadcasts, each logged at verbose level, to the
 * onReceive method of a new CountdownWidget. Other broadcast actions do nothing.
 */
package factory.widgets.SenseClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			Log.v("$$$$$$", "In Method:  ACTION_SCREEN_ON");
			new CountdownWidget().onReceive(context, intent);
			
		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			Log.v("$$$$$$", "In Method:  ACTION_USER_PRESENT");
			new CountdownWidget().onReceive(context, intent);
		}
	}

}
