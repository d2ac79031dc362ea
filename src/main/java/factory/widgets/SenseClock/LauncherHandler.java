/*
 * Handler that, on any message, refreshes the launcher's list from its current label and package
 * lists.
 */
package factory.widgets.SenseClock;

import android.os.Handler;
import android.os.Message;

final class LauncherHandler extends Handler {
    final AppLauncher launcher;

    LauncherHandler(final AppLauncher mainActivity) {
        launcher = mainActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // The message content is ignored, so whatever appLabels and appPackages hold when the
        // message arrives is what the list shows.
        launcher.appListAdapter = new AppListAdapter(launcher,
                launcher.appLabels, launcher.appPackages);
        launcher.setListAdapter(launcher.appListAdapter);
    }
}
