/*
 * Polls a condition every 50 ms and idles the main looper after each sleep so posted results land;
 * after 200 rounds it fails through assertTrue.
 */
package factory.widgets.SenseClock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the work of the app's background threads shows, for 10 s at most. */
final class Wait {
	static void until(final BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
