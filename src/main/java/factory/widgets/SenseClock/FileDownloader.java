/*
 * Copies a URL's body into a file in the large skins folder on external storage. The static
 * download saves without progress. The task passes itself to save, publishes percentages from its
 * worker thread, shows them on the UI thread, and closes dialog 0 when done, whether or not the
 * copy succeeded.
 */
package factory.widgets.SenseClock;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves files from the skin server into the large skins folder. As a task, started with the URL
 * and the file name, it shows its progress in the activity's download dialog (dialog 0).
 */
public class FileDownloader extends AsyncTask<String, Integer, Void> {
	private final LazyLoadMainActivity activity;

	public FileDownloader(final LazyLoadMainActivity activity) {
		this.activity = activity;
	}

	/** Fetches url and saves its body as fileName in the large skins folder, replacing an older copy. */
	static void download(final String url, final String fileName) throws IOException {
		save(url, fileName, null);
	}

	/**
	 * task may be null, and then no progress is published. The folder must already exist, or
	 * opening the output file throws.
	 */
	private static void save(final String url, final String fileName, final FileDownloader task)
			throws IOException {
		final URLConnection connection = new URL(url).openConnection();
		try (InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory()
						+ "/factory.widgets.skins/large/" + fileName)) {
			// getContentLength is -1 when the server sends no length, which turns progress off.
			// total is a long, so total * 100 cannot overflow. Example: 8192 of 20000 bytes gives
			// 819200 / 20000 = 40.
			final int length = connection.getContentLength();
			final byte[] buffer = new byte[8192];
			long total = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				// Progress runs from 0 to 100, as the download dialog counts it.
				if (task != null && length > 0)
					task.publishProgress((int) (total * 100 / length));
			}
		}
	}

	@Override
	protected Void doInBackground(final String... params) {
		try {
			save(params[0], params[1], this);
		} catch (IOException e) {
			// A failed download is only logged; onPostExecute still closes the dialog.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(final Integer... progress) {
		activity.downloadDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(final Void result) {
		activity.dismissDialog(0);
	}
}
