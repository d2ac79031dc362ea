/*
 * Handles the negative button of the skin dialog by cancelling it; the activity passed to the
 * constructor is not kept.
 */
package factory.widgets.SenseClock;

import android.content.DialogInterface;

/**
 * The "Cancel" of the Apply Skin dialog: closes it and changes nothing.
 */
public class CancelSkinListener implements DialogInterface.OnClickListener {
	public CancelSkinListener(final ShowSkins activity) {
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
