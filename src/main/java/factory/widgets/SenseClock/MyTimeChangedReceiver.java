/*
 * Passes every broadcast it receives, without filtering, to the onReceive method of a new
 * CountdownWidget.
 */
package factory.widgets.SenseClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyTimeChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new CountdownWidget().onReceive(context, intent);
	}

}
