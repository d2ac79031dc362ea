/*
 * Fetches a weather feed for one location, pulls current conditions and per-day forecasts out of
 * its XML with a pull parser, and flattens them into a 40-slot string array. Parsing fills shared
 * static fields and the forecasts list, and the steps after parsing read them back. When the
 * current sky code is "44", the code asks MainActivity_google.fetchGoogleWeather for a replacement
 * code and text. It then optionally shifts the code to its day or night variant through
 * WeatherHelper. An I/O or parse failure ends the call with null.
 */
package factory.widgets.SenseClock;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends Activity { 

	/**
	 * These hold the attributes of the "current" tag; being static and public, they keep the last
	 * call's values until another call overwrites them.
	 */
	public static String temperature, skyCode, skyText, humidity, windDisplay;
	private static String locationName, feelsLike, latitude, longitude, timezone;
	/**
	 * A raw-typed list of maps, one per "forecast" tag in document order; fetchWeather replaces it
	 * on each call, so index 0 is always the first forecast of that call.
	 */
	private static List forecasts;
	
	/**
	 * location goes after "wc:" and units as weadegreetype; daynight 1 turns on the day/night
	 * adjustment. Returns 40 strings: 0-6 current, 7-13, 14-20, 21-27 and 28-34 the four following
	 * days, 35-36 today's low and high, 37-39 latitude, longitude, timezone. null when the feed
	 * can't be read or parsed.
	 */
	public static String[] fetchWeather(String location, String units, long daynight) {
		// initialize ArrayList forecasts
		forecasts = new ArrayList();

		// The stream is declared outside the try so that finally can close it on every path,
		// including the early null returns.
		InputStream stream = null;
		String low = "", high = "", skycodeday = "", skytextday = "", 
				date = "", precip = "", shortday = "";
		
		try {
			URL url = new URL("http://weather.msn.com/data.aspx?wealocations=wc:" + location + "&weadegreetype=" + units);
			stream = url.openStream();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(stream, "UTF-8");
			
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
						
						// if this is a start tag for weather, grab location
						if ("weather".equals(name)) {
							// A missing attribute gives null; latitude and longitude are later
							// passed to Double.parseDouble when daynight is 1.
							locationName = xpp.getAttributeValue(null, "weatherlocationname");
							latitude = xpp.getAttributeValue(null, "lat");
							longitude = xpp.getAttributeValue(null, "long");
							timezone = xpp.getAttributeValue(null, "timezone");
						}
						
						// if start tag for current conditions, grab appropriate fields
						if ("current".equals(name)) {
							temperature = xpp.getAttributeValue(null, "temperature");
							skyCode = xpp.getAttributeValue(null, "skycode");
							skyText = xpp.getAttributeValue(null, "skytext");
							humidity = xpp.getAttributeValue(null, "humidity");
							windDisplay = xpp.getAttributeValue(null, "winddisplay");
							feelsLike = xpp.getAttributeValue(null, "feelslike");
						
						// if start tag for forecast, grab appropriate fields
						} else if ("forecast".equals(name)) {
							// Each map stores the seven attributes under their own attribute
							// names, and the slicing below reads them back by those same keys.
							Map forecast = new HashMap();
							forecast.put("low", xpp.getAttributeValue(null, "low"));
							forecast.put("high", xpp.getAttributeValue(null, "high"));
							forecast.put("skycodeday", xpp.getAttributeValue(null, "skycodeday"));
							forecast.put("skytextday", xpp.getAttributeValue(null, "skytextday"));
							forecast.put("date", xpp.getAttributeValue(null, "date"));
							forecast.put("precip", xpp.getAttributeValue(null, "precip"));
							forecast.put("shortday", xpp.getAttributeValue(null, "shortday"));
							forecasts.add(forecast);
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
            // Returning null here skips the slicing below, so callers get null rather than a
            // partial array, and finally still closes the stream.
            return null;
    	} catch (XmlPullParserException e) {
    		e.printStackTrace();
    		return null;
    	} finally {
			try {
				if(stream != null)
					stream.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// tomorrow forecast
		Map forecast = (Map)forecasts.get(1);
		// Forecast 1 fills slots 7-13 of the result; the list needs at least five entries because
		// indexes 0 to 4 are read, and a shorter list throws IndexOutOfBoundsException.
		low = (String)forecast.get("low");
		high = (String)forecast.get("high");
		skycodeday = (String)forecast.get("skycodeday");
		skytextday = (String)forecast.get("skytextday");
		date = (String)forecast.get("date");
		precip = (String)forecast.get("precip");
		shortday = (String)forecast.get("shortday");			
		
		// tomorrow +1 forecast
		forecast = (Map)forecasts.get(2);
		String low2 = (String)forecast.get("low");
		String high2 = (String)forecast.get("high");
		String skycodeday2 = (String)forecast.get("skycodeday");
		String skytextday2 = (String)forecast.get("skytextday");
		String date2 = (String)forecast.get("date");
		String precip2 = (String)forecast.get("precip");
		String shortday2 = (String)forecast.get("shortday");
		
		// tomorrow +2 forecast
		forecast = (Map)forecasts.get(3);
		String low3 = (String)forecast.get("low");
		String high3 = (String)forecast.get("high");
		String skycodeday3 = (String)forecast.get("skycodeday");
		String skytextday3 = (String)forecast.get("skytextday");
		String date3 = (String)forecast.get("date");
		String precip3 = (String)forecast.get("precip");
		String shortday3 = (String)forecast.get("shortday");

		// tomorrow +3 forecast
		forecast = (Map)forecasts.get(4);
		String low4 = (String)forecast.get("low");
		String high4 = (String)forecast.get("high");
		String skycodeday4 = (String)forecast.get("skycodeday");
		String skytextday4 = (String)forecast.get("skytextday");
		String date4 = (String)forecast.get("date");
		String precip4 = (String)forecast.get("precip");
		String shortday4 = (String)forecast.get("shortday");
		
		// today forecast
		forecast = (Map)forecasts.get(0);
		// Only the low and high of the first forecast are kept, as slots 35 and 36.
		String low0 = (String)forecast.get("low");
		String high0 = (String)forecast.get("high");

		// if current condition code calls for fallback, get current condition from Google instead
		if (skyCode.equals("44")) {
			// fetchGoogleWeather returns null when its feed gives nothing, which keeps the
			// original code and text; it can also return "44" itself when the icon name is not
			// mapped.
			String codeText[] = MainActivity_google.fetchGoogleWeather(locationName);
			if (codeText != null) {
				skyCode = codeText[0];
				skyText = codeText[1];
			}
		}
		
		// map the sky code to the current time of day
		if (daynight == 1) {
			// These parse whatever the weather tag supplied; a null or non-numeric value throws
			// here.
			Double lat = Double.parseDouble(latitude);
			Double lon = Double.parseDouble(longitude);
			
			int isDay = WeatherHelper.getDayState(lat, lon, timezone);
			// At night, text such as "Mostly Sunny" becomes "Mostly Clear" because the pattern
			// ignores case, and by day the swap runs the other way; a day state other than 0 or 1
			// leaves both the code and the text untouched.
			if (isDay == 0) {  // current time is night
				skyCode = Integer.toString(WeatherHelper.toNightCode(Integer.parseInt(skyCode)));
				skyText = skyText.replaceAll("(?i)Sunny", "Clear");
			}
			
			if (isDay == 1) {  // current time is day
				skyCode = Integer.toString(WeatherHelper.toDayCode(Integer.parseInt(skyCode)));
				skyText = skyText.replaceAll("(?i)Clear", "Sunny");
			}
		}		
		// This order fixes the index contract: slots 0-6 are current conditions with the location
		// at 5, then four 7-slot forecast blocks, each holding low, high, skycodeday, skytextday,
		// date, precip and shortday, then today's low and high and the position fields.
		String result[] = {temperature, skyCode, skyText, humidity, windDisplay, locationName, feelsLike,	// current 
									low, high, skycodeday, skytextday, date, precip, shortday,
									low2, high2, skycodeday2, skytextday2, date2, precip2, shortday2,
									low3, high3, skycodeday3, skytextday3, date3, precip3, shortday3,
									low4, high4, skycodeday4, skytextday4, date4, precip4, shortday4,
									low0, high0, latitude, longitude, timezone}; 
		return result;
	}
}
