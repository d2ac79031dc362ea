/*
 * Lists the skin images found in a skins folder on external storage and lets the user pick one to
 * apply. The file list is gathered once, when the activity instance is constructed, and this
 * creates the folder and its "large" subfolder if they are missing. onCreate and onResume both
 * turn the list into parallel arrays of file names, titles and empty descriptions, then put them
 * in a SkinAdapter. Tapping a row asks for confirmation and passes the row position to
 * ApplySkinListener.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowSkins extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * The arrays are static, and the one written last is shared by every instance. onItemClick
	 * reads titles by list position, so these arrays must stay in the adapter's order.
	 */
	static String[] skinTitles;
	private static String[] skinDescriptions;
	private static String[] fileNames;
	ListView listView;
	SkinAdapter adapter;
	/**
	 * The folder is scanned when the field is initialised, and onResume reuses this list, so files
	 * added while the activity is alive do not appear until a new instance is created.
	 */
	final List skinFiles = listSkinFiles();
	Context context = this;
	public View.OnClickListener reloadButtonListener = new ReloadClickListener(this);

	/**
	 * Drops everything from the last dot onward: "Blue_Night.png" becomes "Blue_Night", a name
	 * that starts with its only dot such as ".skin" becomes "", and a name with no dot is returned
	 * unchanged.
	 */
	private static String stripExtension(final File file) {
		String s = file.getName();

		final int i = s.lastIndexOf('.');

		if (i != -1) {
			if (i == 0)
				s = "";
			else
				s = s.substring(0, i);
		}

		return s;
	}

	private static List listSkinFiles() {
		final List skinFiles = new ArrayList();

		/* SETUP CODE FIRST TIME ACTIVITY LOADS */
		File skinPath = new File(Environment.getExternalStorageDirectory()
		                                         + "/factory.widgets.skins/");

		// Creates the folder when it does not exist yet; mkdir creates only this one level.
		if (!skinPath.exists() && !skinPath.isDirectory()) {
			String appRoot = Environment.getExternalStorageDirectory()
			.toString();
			new File(appRoot + "/factory.widgets.skins/").mkdir();
		}

		File largeSkinsPath = new File(Environment.getExternalStorageDirectory()
		                                           + "/factory.widgets.skins/large");

		if (!largeSkinsPath.exists() && !largeSkinsPath.isDirectory()) {
			String appRoot = Environment.getExternalStorageDirectory()
			.toString();
			new File(appRoot + "/factory.widgets.skins/large").mkdir();
		}
		/* END SETUP */

		// Get list of files in skins directory
		File srcDir = new File(Environment.getExternalStorageDirectory()
		                               + "/factory.widgets.skins/large/");
		// listFiles returns null when the folder cannot be read, and the check below turns that
		// into an empty array.
		File[] files = srcDir.listFiles();
		// the directory cannot be read when the storage is unavailable
		if (files == null) {
			files = new File[0];
		}

		// keep only image files
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			String path = file.getPath();
			// With no dot in the path, lastIndexOf gives -1, so the whole path is treated as the
			// extension and the file is skipped. "Skin.PNG" gives "png" after lowercasing and is
			// kept.
			String extension = path.substring(path.lastIndexOf(".") + 1,
			                                  path.length());
			extension = extension.toLowerCase();
			if (extension.equals("jpg") || extension.equals("gif")
					|| extension.equals("png")) {
				skinFiles.add(file.getPath());
			}
		}

		return skinFiles;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skinchooser);
		getWindow().getDecorView().findViewById(android.R.id.content).invalidate();

		List titlesList = new ArrayList();
		List descriptionList = new ArrayList();
		List fileNamesList = new ArrayList();

		this.findViewById(R.id.button2)
				.setOnClickListener(this.reloadButtonListener);

		// strip extension from images
		for (int i = 0; i < skinFiles.size(); i++) {
			// Index i in all three lists refers to the same file, and the adapter depends on that.
			fileNamesList.add((new File((String) skinFiles.get(i)).getName()));
			descriptionList.add("");
			// The title is the name without its extension, with underscores turned into spaces, so
			// "Blue_Night.png" becomes "Blue Night".
			titlesList.add(stripExtension(
					new File((String) skinFiles.get(i))).replaceAll("_", " "));
		}

		fileNames = (String[]) fileNamesList.toArray(new String[fileNamesList
				.size()]);
		skinTitles = (String[]) titlesList.toArray(new String[titlesList.size()]);
		skinDescriptions = (String[]) descriptionList
				.toArray(new String[descriptionList.size()]);

		listView = findViewById(R.id.listView1);
		adapter = new SkinAdapter(ShowSkins.this, skinTitles, skinDescriptions,
				fileNames);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}

    @Override
        public void onItemClick(final AdapterView<?> parent, final View v,
                final int position, final long id) {

            final AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Apply Skin");
            // The position is the adapter row, which indexes the same skinTitles array the adapter
            // was built from.
            adb.setMessage("Press 'OK' to apply\n" + skinTitles[position]);
            adb.setIcon(R.drawable.down32);
            adb.setPositiveButton("Ok", new ApplySkinListener(this, position));
            adb.setNegativeButton("Cancel", new CancelSkinListener(this));
            adb.show();
        }

	/**
	 * onResume also runs after onCreate, so on first start the layout, lists and adapter are built
	 * twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		getWindow().getDecorView().invalidate();
		super.onResume();
		// Setting the layout again replaces every view, which is why the button listener, adapter
		// and item listener are attached again below.
		setContentView(R.layout.skinchooser);

		getWindow().getDecorView().findViewById(android.R.id.content).invalidate();

		List titlesList = new ArrayList();
		List descriptionList = new ArrayList();
		List fileNamesList = new ArrayList();

		this.findViewById(R.id.button2)
				.setOnClickListener(this.reloadButtonListener);

		// strip extension from images
		for (int i = 0; i < skinFiles.size(); i++) {
			fileNamesList.add((new File((String) skinFiles.get(i)).getName()));
			descriptionList.add("");
			titlesList.add(stripExtension(
					new File((String) skinFiles.get(i))).replaceAll("_", " "));
		}

		fileNames = (String[]) fileNamesList.toArray(new String[fileNamesList
				.size()]);
		skinTitles = (String[]) titlesList.toArray(new String[titlesList.size()]);
		skinDescriptions = (String[]) descriptionList
				.toArray(new String[descriptionList.size()]);

		listView = findViewById(R.id.listView1);
		adapter = new SkinAdapter(ShowSkins.this, skinTitles, skinDescriptions,
				fileNames);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}
	
	
}
