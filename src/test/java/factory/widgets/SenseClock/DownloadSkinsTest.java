/*
 * Tests the Download Skins tab while StandIns runs with skinFolder set to a temporary folder
 * holding three skin images. It checks the list order, the thumbnails, Refresh picking up a newly
 * added file, a tap installing a file under external storage with full progress, and an empty list
 * when StandIns is stopped.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DownloadSkinsTest {
	private Path served;

	@Before
	public void startStandInsWithThreeSkins() throws Exception {
		// Each test gets a new temporary folder, so the file added in the refresh test never
		// appears in another test.
		served = Files.createTempDirectory("skins");
		for (String skin : new String[] { "blue_sky.png", "green_field.png", "red_dawn.png" })
			Files.copy(new File("stubs/skins", skin).toPath(), served.resolve(skin));
		StandIns.skinFolder = served.toFile();
		StandIns.start();
	}

	@After
	public void stopStandIns() {
		StandIns.stop();
	}

	/** The Download Skins tab, once its list has loaded. */
	private static LazyLoadMainActivity downloadSkins() throws InterruptedException {
		// The tab's activity is built from the intent of the tab tagged "two", and the wait ends
		// once the adapter exists and the loading dialog has closed.
		TabsContainer container = Robolectric.buildActivity(TabsContainer.class).setup().get();
		LazyLoadMainActivity tab = Robolectric.buildActivity(LazyLoadMainActivity.class,
				shadowOf(shadowOf(container.getTabHost()).getSpecByTag("two")).getContentAsIntent()).setup().get();
		Wait.until(() -> tab.adapter != null && !tab.loadingDialog.isShowing());
		return tab;
	}

	private static List<Object> skins(LazyLoadMainActivity tab) {
		List<Object> skins = new ArrayList<Object>();
		for (int i = 0; i < tab.listView.getAdapter().getCount(); i++)
			skins.add(tab.listView.getAdapter().getItem(i));
		return skins;
	}

	@Test
	public void listsTheServersSkinsNewestFirstWithThumbnailsAndRefreshes() throws Exception {
		LazyLoadMainActivity tab = downloadSkins();
		// The expected order is the reverse of the order in which the files were copied.
		assertEquals(Arrays.asList("red_dawn.png", "green_field.png", "blue_sky.png"), skins(tab));
		ListAdapter adapter = tab.listView.getAdapter();
		List<ImageView> thumbnails = new ArrayList<ImageView>();
		for (int i = 0; i < adapter.getCount(); i++)
			thumbnails.add((ImageView) adapter.getView(i, null, tab.listView).findViewById(R.id.image));
		// Thumbnails arrive from the loader's worker thread, so the test waits for every row's
		// bitmap before checking the width.
		Wait.until(() -> thumbnails.stream()
				.allMatch(t -> ((BitmapDrawable) t.getDrawable()).getBitmap() != null));
		assertEquals(80, ((BitmapDrawable) thumbnails.get(0).getDrawable()).getBitmap().getWidth());

		// Adding a fourth file and pressing button2 reloads the list, and the new file is expected
		// first.
		Files.copy(served.resolve("blue_sky.png"), served.resolve("white_moon.png"));
		tab.findViewById(R.id.button2).performClick();
		Wait.until(() -> skins(tab).size() == 4 && !tab.loadingDialog.isShowing());
		assertEquals("white_moon.png", skins(tab).get(0));
	}

	@Test
	public void aTapDownloadsTheSkinIntoTheInstalledSkins() throws Exception {
		LazyLoadMainActivity tab = downloadSkins();
		tab.listView.performItemClick(null, 0, 0);
		File installed = new File(Environment.getExternalStorageDirectory(), "factory.widgets.skins/large/red_dawn.png");
		Wait.until(() -> !tab.downloadDialog.isShowing());
		// The last published progress is total * 100 / length with total equal to length, so it is
		// 100 when the download ran to the end.
		assertEquals(100, tab.downloadDialog.getProgress());
		assertArrayEquals(Files.readAllBytes(served.resolve("red_dawn.png")), Files.readAllBytes(installed.toPath()));
	}

	@Test
	public void withoutTheServerTheListIsEmpty() throws Exception {
		// StandIns is started again at the end so that every test ends with it running before
		// stopStandIns.
		StandIns.stop();
		assertEquals(0, skins(downloadSkins()).size());
		StandIns.start();
	}
}
