/*
 * Clears the thumbnail cache first and then rebinds the rows, so each visible row's displayImage
 * finds no bitmap and queues a new download.
 */
package factory.widgets.SenseClock;

import android.view.View;

/**
 * "Clear cache": empties the thumbnail cache and redraws the list, so the thumbnails are fetched
 * again.
 */
public class FirstButtonListener implements View.OnClickListener {
	private final LazyLoadMainActivity activity;

	public FirstButtonListener(final LazyLoadMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.adapter.loader.clearCache();
		activity.adapter.notifyDataSetChanged();
	}
}
