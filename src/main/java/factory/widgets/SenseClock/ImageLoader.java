/*
 * Shares three structures between the UI thread and one worker thread. displayImage records each
 * row's URL and queues rows whose image is not cached. The worker takes rows in order, fetches the
 * URL each row holds at that moment, caches the decoded bitmap by URL and posts it back. There it
 * is set only if the row still wants that URL.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Loads images lazily: one worker thread takes the queued rows, downloads and decodes their
 * images, keeps them in a memory cache and sets each on its row on the UI thread.
 */
class ImageLoader {
	private final Activity activity;
	/**
	 * Keyed by URL and read from both threads; it grows until clearCache empties it.
	 */
	private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	/** The URL that each row's ImageView is to show now; a reused row gets a new one. */
	private final Map<ImageView, String> rows = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * A row can be queued more than once; each take loads whatever URL the row holds at that
	 * moment.
	 */
	private final LinkedBlockingQueue<ImageView> queue = new LinkedBlockingQueue<ImageView>();

	final Thread workerThread = new Thread() {
		@Override
		public void run() {
			try {
				while (true)
					load(queue.take());
			} catch (InterruptedException e) {
				// onDestroy stops the worker.
			}
		}
	};

	ImageLoader(final Activity activity) {
		this.activity = activity;
		workerThread.start();
	}

	void displayImage(final String url, final ImageView imageView) {
		rows.put(imageView, url);
		final Bitmap bitmap = cache.get(url);
		// On a cache miss this sets null, which clears a recycled row's old image until its own
		// arrives.
		imageView.setImageBitmap(bitmap);
		if (bitmap == null)
			queue.add(imageView);
	}

	void clearCache() {
		cache.clear();
	}

	private void load(final ImageView imageView) {
		final String url = rows.get(imageView);
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			try {
				final InputStream in = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A failed fetch or decode is not cached, so a later displayImage for the same URL
			// tries again.
			if (bitmap == null)
				return;
			cache.put(url, bitmap);
		}
		final Bitmap loaded = bitmap;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skip a row that shows another skin by now.
				if (url.equals(rows.get(imageView)))
					imageView.setImageBitmap(loaded);
			}
		});
	}
}
