/*
 * Maps a tapped position to a skin name, builds its URL from SkinListAdapter.SKIN_URL (the same
 * base the thumbnails use), and starts a FileDownloader with that URL and the name.
 */
package factory.widgets.SenseClock;

import android.view.View;
import android.widget.AdapterView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A tap on a skin of the server downloads its image into the large skins folder, with progress.
 */
public class SkinClickListener implements AdapterView.OnItemClickListener {
	private final LazyLoadMainActivity activity;
	private final String[] skins;

	public SkinClickListener(final LazyLoadMainActivity activity, final String[] skins) {
		this.activity = activity;
		this.skins = skins;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		activity.skinName = skins[position];
		try {
			activity.downloadUrl = new URL(SkinListAdapter.SKIN_URL + activity.skinName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		// Dialog 0 is shown before the task starts because the task's progress updates and its
		// final dismissDialog act on it; a malformed URL returns before either happens.
		activity.showDialog(0);
		new FileDownloader(activity).execute(activity.downloadUrl.toString(), activity.skinName);
	}
}
