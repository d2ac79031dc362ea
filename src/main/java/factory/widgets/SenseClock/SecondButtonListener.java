/*
 * Shows an indeterminate, non-cancelable loading dialog and stores it on the activity before
 * starting SkinListLoader. Once the list is shown, SkinListLoader's onPostExecute dismisses that
 * stored dialog.
 */
package factory.widgets.SenseClock;

import android.app.ProgressDialog;
import android.view.View;

/**
 * "Refresh": loads the list of skins anew behind the loading dialog.
 */
public class SecondButtonListener implements View.OnClickListener {
	private final LazyLoadMainActivity activity;

	public SecondButtonListener(final LazyLoadMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.loadingDialog = ProgressDialog.show(activity, "Working..",
				"Getting list of skins", true, false);
		new SkinListLoader(activity).execute();
	}
}
