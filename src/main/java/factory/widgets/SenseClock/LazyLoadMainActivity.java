package factory.widgets.SenseClock;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class LazyLoadMainActivity extends Activity {
	
	public String skinName;
	ListView listView;
	ProgressDialog loadingDialog;
	ProgressDialog downloadDialog;
	URL downloadUrl = null;
	SkinListAdapter adapter;
	
	public View.OnClickListener firstButtonListener = new FirstButtonListener(this);
	public View.OnClickListener secondButtonListener = new SecondButtonListener(this);
	
	// read every line of the file into an arraylist
	static ArrayList readLines(String filePath) {
		ArrayList<String> lines = new ArrayList<String>();
		String line;
				 
		// Open a reader on the file; it is closed however the reading ends
		try (FileReader reader = new FileReader(filePath)) {
			
			BufferedReader buff = new BufferedReader(reader, 8192);
			while ((line = buff.readLine()) != null)
				lines.add(line);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			System.out.println(e);
		}
		// Lines read before an IOException are kept, so the list may be partial; a missing file
		// gives an empty list.
		return lines;
	}
	
	// download the list of skins into down.conf, errors are ignored
	static void downloadSkinList() {
		try {
			// Every exception is swallowed, so callers must cope with a stale or missing
			// down.conf.
			FileDownloader.download("https://skins.example/clock-skins/down.conf", "down.conf");
		} catch (Exception e) {
		}
	}
	
	// read the downloaded skin list and show it in reverse order
	static void showSkinList(LazyLoadMainActivity activity) {
		// A missing or unreadable file gives an empty list here, so the list view shows no skins.
		ArrayList lines = readLines(new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large/down.conf").toString());
		Object[] objects = lines.toArray();
		String[] skins = new String[objects.length];
		for (int i = 0; i < objects.length; i++)
			skins[i] = (String) objects[i];
		
		// Last line of the file comes first; lines [a, b, c] become [c, b, a].
		String[] reversedSkins = new String[skins.length];
		for (int i = 0; i < skins.length; i++)
			reversedSkins[i] = skins[skins.length - 1 - i];
		// The arrays already hold every line, so the list is no longer needed.
		lines.clear();
		
		activity.listView = activity.findViewById(R.id.list);
		activity.adapter = new SkinListAdapter(activity, reversedSkins);
		activity.listView.setAdapter(activity.adapter);
		// The click listener gets the same reversed array, so a clicked position indexes the skin
		// shown there.
		activity.listView.setOnItemClickListener(new SkinClickListener(activity, reversedSkins));
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lazymain);

        // Create factory.widgets.skins folder if doesn't exist already
		File outFile = new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/");
		if (!outFile.exists() && !outFile.isDirectory()) {
			String path = Environment.getExternalStorageDirectory().toString();
			new File(path + "/factory.widgets.skins/").mkdir();
		}

		// Create factory.widgets.skins/large sub-folder if it doesn't exist already
		outFile = new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large");
		if (!outFile.exists() && !outFile.isDirectory()) {
			String path = Environment.getExternalStorageDirectory().toString();
			new File(path + "/factory.widgets.skins/large").mkdir();
		}

		// Show a progress dialog and load the list of skins in the background
        loadingDialog = ProgressDialog.show(this, "Working..", "Getting list of skins", true, false);
        new SkinListLoader(this).execute();
        
        Button button = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        button.setOnClickListener(firstButtonListener);
        button2.setOnClickListener(secondButtonListener);
    }
    
    // dialog id 0 is the download progress dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        	case 0: {
			        downloadDialog = new ProgressDialog(this);
			        downloadDialog.setMessage("Downloading file. Please wait...");
			        downloadDialog.setIndeterminate(false);
			        // Progress is counted from 0 to 100.
			        downloadDialog.setMax(100);
			        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			        downloadDialog.setCancelable(true);
			        downloadDialog.show();
			        return downloadDialog;
        	}
            default:
                // Other ids create no dialog.
                return null;
        }
    }
    
    @Override
    public void onDestroy() {
    	// stop the adapter's loader thread and detach the adapter
    	if (adapter != null)
    		adapter.loader.workerThread.interrupt();
    	if (listView != null)
    		listView.setAdapter(null);
    	// Interrupt and detach first, then hand over to the framework.
    	super.onDestroy();
    }
}
