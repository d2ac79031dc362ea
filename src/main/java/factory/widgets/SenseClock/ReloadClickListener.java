/*
 * Starts a new TabsContainer from the ShowSkins it was built with, then finishes that ShowSkins,
 * so the installed-skins list is built again from the folder.
 */
package factory.widgets.SenseClock;

import android.content.Intent;
import android.view.View;

/**
 * The "Reload" button of the installed skins: ShowSkins reads the skins folder once, so the tabs
 * are started afresh and the current ones finished.
 */
public class ReloadClickListener implements View.OnClickListener {
	private final ShowSkins activity;

	public ReloadClickListener(final ShowSkins activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity, TabsContainer.class));
		activity.finish();
	}
}
