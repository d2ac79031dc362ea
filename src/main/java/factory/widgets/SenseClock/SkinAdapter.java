/*
 * Binds three parallel arrays, titles, descriptions and file names, to skin rows by position. The
 * file name also yields the image path that ApplySkinListener saves for the widget, so the
 * thumbnail and the applied skin come from the same file.
 */
package factory.widgets.SenseClock;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row an installed skin: a thumbnail of the skin image, its title and its description.
 */
public class SkinAdapter extends ArrayAdapter<String> {
	final String[] descriptions;
	final String[] fileNames;

	public SkinAdapter(final ShowSkins context, final String[] titles,
			final String[] descriptions, final String[] fileNames) {
		super(context, R.layout.skinrow, titles);
		this.descriptions = descriptions;
		this.fileNames = fileNames;
	}

	/** The full path of the skin at this position in the large skins folder. */
	String skinPath(final int position) {
		return Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large/"
				+ fileNames[position];
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		// Only a null row is inflated; title, description and thumbnail are all set again. The
		// thumbnail decodes the skin file itself, and a missing or unreadable file decodes to
		// null, which leaves the image empty.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.skinrow, parent, false);
		((TextView) row.findViewById(R.id.title)).setText(getItem(position));
		((TextView) row.findViewById(R.id.description)).setText(descriptions[position]);
		((ImageView) row.findViewById(R.id.thumbnail))
				.setImageBitmap(BitmapFactory.decodeFile(skinPath(position)));
		return row;
	}
}
