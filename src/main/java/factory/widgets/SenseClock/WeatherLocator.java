package factory.widgets.SenseClock;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Looks up weather location names and codes from the XML returned by a location search service.
 */
public class WeatherLocator extends Activity {
	private static String weatherCode;
	private static String weatherName;
	static ArrayList locations = new ArrayList();
	

	/**
	 * Does network I/O on the calling thread. The shared static list is emptied, then each weather
	 * element adds a "name=code" entry to it, and that same list object is returned on every call.
	 * I/O and parse errors are printed, and whatever was collected so far is returned.
	 */
	public static ArrayList findLocations(String input) {
		locations.clear();

		InputStream stream = null;
		try {
			URL url = new URL(
			    "http://weather.msn.com/find.aspx?weasearchstr="
			        + URLEncoder.encode(input, "UTF-8"));
			stream = url.openStream();
			XmlPullParserFactory factory = XmlPullParserFactory
			    .newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					locations.ensureCapacity(10);
					
					if ("weather".equals(name)) {
						weatherCode = parser
						    .getAttributeValue(null, "weatherlocationcode");
						weatherName = parser
						    .getAttributeValue(null, "weatherlocationname");
						
						// An attribute that is absent comes back as null and shows up as the text
						// "null" in the entry.
						String summary = weatherName + "=" + weatherCode;
						locations.add(summary);
					}
					break;
				}
				eventType = parser.next();

			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when parsing fails part way.
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return locations;

	}

	
}
