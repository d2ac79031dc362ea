/*
 * Turns two parallel arrays, labels and package names, into list rows: the label becomes the row's
 * text, and the icon is looked up by package name each time the row is bound.
 */
package factory.widgets.SenseClock;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row an app: its icon and label.
 */
public class AppListAdapter extends ArrayAdapter<String> {
	private final String[] packages;

	public AppListAdapter(final AppLauncher launcher, final String[] labels,
			final String[] packages) {
		super(launcher, R.layout.row, labels);
		this.packages = packages;
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		// Only a null row is inflated; a recycled row is reused as it is. Its text is always set
		// again, and its icon is set again only when the package is found.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		((TextView) row.findViewById(R.id.text)).setText(getItem(position));
		try {
			((ImageView) row.findViewById(R.id.image)).setImageDrawable(
					getContext().getPackageManager().getApplicationIcon(packages[position]));
		} catch (PackageManager.NameNotFoundException e) {
			// An app removed meanwhile keeps its row without an icon.
		}
		return row;
	}
}
