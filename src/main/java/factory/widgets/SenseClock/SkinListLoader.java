/*
 * Runs the static list download off the UI thread, then on the UI thread shows the list before
 * dismissing loadingDialog, which the caller must set before execute.
 */
package factory.widgets.SenseClock;

import android.os.AsyncTask;

/**
 * Downloads the list of skins in the background, then shows it and closes the loading dialog.
 */
public class SkinListLoader extends AsyncTask<Void, Void, Void> {
	private final LazyLoadMainActivity activity;

	public SkinListLoader(final LazyLoadMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		LazyLoadMainActivity.downloadSkinList();
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		LazyLoadMainActivity.showSkinList(activity);
		activity.loadingDialog.dismiss();
	}
}
