package factory.widgets.SenseClock;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity_google extends Activity { 

	/**
	 * Static and shared by every call; both lists are cleared at the start of each call.
	 */
	private static ArrayList conditions = new ArrayList();
	private static String tempF, tempC;
	private static ArrayList icons = new ArrayList();
	
	/**
	 * city is expected as "City, Country": "New York, USA" gives "New+York" and "USA". Without a
	 * comma, index 1 throws ArrayIndexOutOfBoundsException, which the catches below do not handle.
	 * Returns {code, condition text}, or null when the feed gives no current condition.
	 */
	static String[] fetchGoogleWeather(String city) {
		InputStream stream = null;
		int code;
		// drop results of earlier calls so index 0 is this call's data
		conditions.clear();
		icons.clear();
		try {
			// split string by comma and remove whitespace
			String[] cityCountryArray = city.split(",");
			// The pattern is a single space, so every space becomes '+' in the query.
			cityCountryArray[0] = cityCountryArray[0].replaceAll(" ", "+");
			// Removes every space from the country part: " USA" becomes "USA".
			cityCountryArray[1] = cityCountryArray[1].replace(" ", "");
			
			// convert a 3-letter country code
			if (cityCountryArray[1].length() == 3) {
				cityCountryArray[1] = WeatherHelper.convertCountryCode(cityCountryArray[1]);
			}
			
			// Construct the URL, then create a pull parser which reads it in
		    URL url = new URL("http://www.google.com/ig/api?weather=" + cityCountryArray[0] + "," + cityCountryArray[1]);
		    stream = url.openStream();
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xpp = factory.newPullParser();
		    xpp.setInput(stream, "UTF-8");
		    
		    // Step through entire XML file to get current and forecasted weather
		    int eventType = xpp.getEventType();
		    boolean done = false;
		    while (eventType != XmlPullParser.END_DOCUMENT && !done){
		    	String name = null;
		    	switch (eventType){
		    		case XmlPullParser.START_DOCUMENT:
		    			break;
		    		case XmlPullParser.END_DOCUMENT:
		    			done = true;
		    			break;
		    		case XmlPullParser.START_TAG:
		    			name = xpp.getName();
					
		    			// if this is a start tag for condition, grab appropriate fields
		    			if ("condition".equals(name)) {
		    				// Values are kept in document order; index 0 is used as the current
		    				// condition.
		    				conditions.add(xpp.getAttributeValue(null, "data"));
		    			}
		    			if ("temp_f".equals(name)) {
		    				tempF = xpp.getAttributeValue(null, "data");
		    			}
		    			if ("temp_c".equals(name)) {
		    				tempC = xpp.getAttributeValue(null, "data");
		    			}
		    			if ("icon".equals(name)) {
		    				String iconName = xpp.getAttributeValue(null, "data");
		    				// Text between the last '/' and the last '.':
		    				// "/ig/images/weather/sunny.gif" gives "sunny". A name without '.', or
		    				// with '.' before the last '/', throws.
		    				iconName = iconName.substring(iconName.lastIndexOf('/')+1, iconName.lastIndexOf('.')); // pull filename out of URL
		    				icons.add(iconName);
		    			}
		    			break;
		    		case XmlPullParser.END_TAG:
		    			break;
		    		case XmlPullParser.TEXT:
		    			break;
		    	}
		    	eventType = xpp.next(); 
		    }
		} catch (IOException e) {
            e.printStackTrace();
    	} catch (XmlPullParserException e) {
    		e.printStackTrace();
    	} finally {
			try {
				if(stream != null)
					stream.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// nothing read: no answer
		if (icons.isEmpty() || conditions.isEmpty()) return null;
		
		// map the current icon name to a weather code
		String iconCurrent = (String)icons.get(0);
		
		// Several names share a code; any name not listed falls through to 44.
		if (iconCurrent.equals("weather_cloudy-40")) code = 26;
		else if (iconCurrent.equals("weather_drizzle-40")) code = 11;
		else if (iconCurrent.equals("weather_dust-40")) code = 19;
		else if (iconCurrent.equals("weather_fog-40")) code = 20;
		else if (iconCurrent.equals("weather_haze-40")) code = 21;
		else if (iconCurrent.equals("weather_heavyrain-40")) code = 40;
		else if (iconCurrent.equals("weather_heavysnow-40")) code = 42;
		else if (iconCurrent.equals("weather_icy-40")) code = 25;
		else if (iconCurrent.equals("weather_mostlycloudy-40")) code = 28;
		else if (iconCurrent.equals("weather_overcast-40")) code = 26;
		else if (iconCurrent.equals("weather_partlycloudy-40")) code = 30;
		else if (iconCurrent.equals("weather_rain-40")) code = 12;
		else if (iconCurrent.equals("weather_rainsnow-40")) code = 7;
		else if (iconCurrent.equals("weather_scatteredshowers-40")) code = 39;
		else if (iconCurrent.equals("weather_scatteredthunderstorms-40")) code = 38;
		else if (iconCurrent.equals("weather_sleet-40")) code = 10;
		else if (iconCurrent.equals("weather_smoke-40")) code = 22;
		else if (iconCurrent.equals("weather_snow-40")) code = 14;
		else if (iconCurrent.equals("weather_snowflurries-40")) code = 13;
		else if (iconCurrent.equals("weather_sunny-40")) code = 32;
		else if (iconCurrent.equals("weather_thunderstorms-40")) code = 0;
		else if (iconCurrent.equals("weather_windy-40")) code = 24;
		else if (iconCurrent.equals("chance_of_rain")) code = 39;
		else if (iconCurrent.equals("chance_of_snow")) code = 41;
		else if (iconCurrent.equals("chance_of_storm")) code = 39;
		else if (iconCurrent.equals("chance_of_tstorm")) code = 38;
		else if (iconCurrent.equals("cloudy")) code = 26;
		else if (iconCurrent.equals("dust")) code = 19;
		else if (iconCurrent.equals("flurries")) code = 13;
		else if (iconCurrent.equals("fog")) code = 20;
		else if (iconCurrent.equals("haze")) code = 21;
		else if (iconCurrent.equals("icy")) code = 8;
		else if (iconCurrent.equals("mist")) code = 11;
		else if (iconCurrent.equals("mostly_cloudy")) code = 28;
		else if (iconCurrent.equals("mostly_sunny")) code = 34;
		else if (iconCurrent.equals("partly_cloudy")) code = 30;
		else if (iconCurrent.equals("rain")) code = 12;
		else if (iconCurrent.equals("sleet")) code = 5;
		else if (iconCurrent.equals("smoke")) code = 22;
		else if (iconCurrent.equals("snow")) code = 14;
		else if (iconCurrent.equals("storm")) code = 0;
		else if (iconCurrent.equals("sunny")) code = 32;
		else if (iconCurrent.equals("thunderstorm")) code = 0;
		else code = 44;  // not available
		
		// Element 0 replaces the caller's sky code and element 1 its sky text.
		String result[] = {Integer.toString(code), (String)conditions.get(0)}; 
		return result;
	}
}
