/*
 * Each row shows a skin name and passes the name's server URL and the row's image view to a single
 * ImageLoader. That loader is created with the adapter and starts its worker thread then;
 * FirstButtonListener reaches it through the loader field.
 */
package factory.widgets.SenseClock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row a skin on the server: its name and a lazily loaded thumbnail of its image.
 */
public class SkinListAdapter extends ArrayAdapter<String> {
	/** Where the skin server keeps each skin's image, under its name. */
	static final String SKIN_URL = "https://skins.example/clock-skins/large/";
	final ImageLoader loader;

	public SkinListAdapter(final LazyLoadMainActivity activity, final String[] skins) {
		super(activity, R.layout.row, skins);
		loader = new ImageLoader(activity);
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		((TextView) row.findViewById(R.id.text)).setText(getItem(position));
		// This also runs for recycled rows; displayImage replaces the row's URL, so a late image
		// for the row's old skin is not shown.
		loader.displayImage(SKIN_URL + getItem(position), row.findViewById(R.id.image));
		return row;
	}
}
