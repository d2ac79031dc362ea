/*
 * Shows the current month as a calendar with a moon phase image under each day. onCreate first
 * lays out every month of the current year as a list of cells: " - " placeholders up to the first
 * day's weekday, then the day numbers. The weekday where each month ends is carried into the next
 * month. The current month's list is cut into weeks of seven cells, and each week becomes two
 * rows, one of numbers and one of moon images chosen through MoonPhase.phaseIndex. A header with
 * the month name and year, and a row of weekday names, sit above the weeks.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Mooncalendar extends Activity {
	private TextView dayView;
	/**
	 * Holds only the last image resource id set during the build loop; each moon image reads it
	 * right after it is assigned.
	 */
	private int moonImageRes;
	private Date today;
	private int year;
	private static String monthName;
	/**
	 * Static and changed in place while the months are built. It starts as January's weekday
	 * column and ends up as the column after the last day of December.
	 */
	private static int firstWeekday;

	/**
	 * Cuts the flat cell list into rows of at most seven, and only the last row can be shorter.
	 * For example, 3 placeholders plus 31 days give 34 cells: four weeks of 7 and a last week of
	 * 6.
	 */
	private static List splitIntoWeeks(List days) {

		List weeks = new ArrayList();
		final int DAY_COUNT = days.size();
		for (int i = 0; i < DAY_COUNT; i += 7) {
			// Each week is copied into its own list instead of being kept as a view of the source
			// list.
			weeks.add(new ArrayList(days.subList(i, Math.min(DAY_COUNT, i + 7))));

		}

		return weeks;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moontoday);

		LinearLayout layout = findViewById(R.id.parentLayout);
		layout.setBackgroundResource(R.drawable.main_bg4);
		// finish() only asks for the activity to close; the rest of onCreate still runs and builds
		// the views.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
		}
		Button quitButton = this.findViewById(R.id.button01);
		quitButton.setOnClickListener(new MoonCalendarButton01Listener(this));
		this.findViewById(R.id.button02)
		.setOnClickListener(new MoonCalendarButton02Listener(this));
		
		this.findViewById(R.id.button04)
		.setOnClickListener(new MoonCalendarButton04Listener(this));
		this.findViewById(R.id.button05)
		.setOnClickListener(new MoonCalendarButton05Listener(this));

		today = new Date();
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		// The year decides the leap-year check for February and is passed to MoonPhase for every
		// day cell.
		year = Integer.parseInt(yearFormat.format(today));
		// January 1 of this year; its weekday sets how many leading blanks
		// January gets.
		Date start = new GregorianCalendar(year, Calendar.JANUARY, 1).getTime();
		// Locale.US makes the weekday name come out in English, so the string checks below match
		// on any device locale.
		SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.US);
		String firstDayName = weekdayFormat.format(start);

		// Maps the weekday name to a column index with Sunday as 0, matching the order of
		// DAYS_OF_WEEK used for the header row.
		if (firstDayName.equals("Sunday")) {
			firstWeekday = 0;
		}

		if (firstDayName.equals("Monday")) {
			firstWeekday = 1;
		}

		if (firstDayName.equals("Tuesday")) {
			firstWeekday = 2;
		}

		if (firstDayName.equals("Wednesday")) {
			firstWeekday = 3;
		}

		if (firstDayName.equals("Thursday")) {
			firstWeekday = 4;
		}

		if (firstDayName.equals("Friday")) {
			firstWeekday = 5;
		}

		if (firstDayName.equals("Saturday")) {
			firstWeekday = 6;
		}

		LinearLayout linear = findViewById(R.id.myRootLayout);

		List month = new ArrayList();

		List january = new ArrayList();
		List february = new ArrayList();
		List march = new ArrayList();
		List april = new ArrayList();
		List may = new ArrayList();
		List june = new ArrayList();
		List july = new ArrayList();
		List august = new ArrayList();
		List september = new ArrayList();
		List october = new ArrayList();
		List november = new ArrayList();
		List december = new ArrayList();

		// All twelve months are built, because each month's starting column depends on where the
		// previous month ended.
		for (int i = 1; i <= 12; i++) {
			int daysCount = 3;

			switch (i) {
			case 1:
				daysCount = 31;

				break;
			case 2:
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So a
				// year divisible by 100 but not by 400 gets 28 days, while one divisible by 400
				// gets 29.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
					daysCount = 29;
				} else {
					daysCount = 28;
				}

				// defining the number of days
				break;
			case 3:
				daysCount = 31;
				break;
			case 4:
				daysCount = 30;
				break;
			case 5:
				daysCount = 31;
				break;
			case 6:
				daysCount = 30;
				break;
			case 7:
				daysCount = 31;
				break;
			case 8:
				daysCount = 31;
				break;
			case 9:
				daysCount = 30;
				break;
			case 10:
				daysCount = 31;
				break;
			case 11:
				daysCount = 30;
				break;
			case 12:
				daysCount = 31;
				break;
			}
			/*
			 * the first part of the nested loop add the " - " to the day menu
			 * according to the weekdayfirst
			 */
			for (int t = 1; t <= firstWeekday; t++) {
				System.out.print("      ");
				if (i == 1) {
					january.add(" - ");
				}
				if (i == 2) {
					february.add(" - ");
				}
				if (i == 3) {
					march.add(" - ");
				}
				if (i == 4) {
					april.add(" - ");
				}
				if (i == 5) {
					may.add(" - ");
				}
				if (i == 6) {
					june.add(" - ");
				}
				if (i == 7) {
					july.add(" - ");
				}

				if (i == 8) {
					august.add(" - ");
				}
				if (i == 9) {
					september.add(" - ");
				}
				if (i == 10) {
					october.add(" - ");
				}
				if (i == 11) {
					november.add(" - ");
				}
				if (i == 12) {
					december.add(" - ");
				}

			}
			/*
			 * the second part of the nested loop add the right number to the day
			 * menu according to the weekdayfirst
			 */

			for (int j = 1; j <= daysCount; j++) {

				if (i == 1) {
					january.add(j);
				}
				if (i == 2) {
					february.add(j);
				}
				if (i == 3) {
					march.add(j);
				}
				if (i == 4) {
					april.add(j);
				}
				if (i == 5) {
					may.add(j);
				}
				if (i == 6) {
					june.add(j);
				}
				if (i == 7) {
					july.add(j);
				}

				if (i == 8) {
					august.add(j);
				}
				if (i == 9) {
					september.add(j);
				}
				if (i == 10) {
					october.add(j);
				}
				if (i == 11) {
					november.add(j);
				}
				if (i == 12) {
					december.add(j);
				}

				// Advances the column once per day, so after the loop it equals the starting
				// column plus the month's length.
				firstWeekday++;
			}
			// Turns that total into the column where the next month starts. If January starts on
			// Sunday (0), 0 + 31 = 31, and 31 % 7 = 3, so February gets three placeholders and
			// starts on Wednesday.
			firstWeekday %= 7;
		}
		month.add(january);
		month.add(february);
		month.add(march);
		month.add(april);
		month.add(may);
		month.add(june);
		month.add(july);
		month.add(august);
		month.add(september);
		month.add(october);
		month.add(november);
		month.add(december);

		/* Creating the Menu */
		final String[] DAYS_OF_WEEK = new String[] { "Sun", "Mon", "Tue", "Wed",
				"Thu", "Fri", "Sat" };
		final Calendar calendar = Calendar.getInstance();
		int monthIndex = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, which matches the order in which the twelve lists were
		// added to month.
		final List weeks = splitIntoWeeks((List) month.get(monthIndex));

		if (monthIndex == Calendar.JANUARY) {
			monthName = "January ";
		}
		if (monthIndex == Calendar.FEBRUARY) {
			monthName = "February";
		}
		if (monthIndex == Calendar.MARCH) {
			monthName = "March";
		}
		if (monthIndex == Calendar.APRIL) {
			monthName = "April";
		}
		if (monthIndex == Calendar.MAY) {
			monthName = "May";
		}
		if (monthIndex == Calendar.JUNE) {
			monthName = "June";
		}
		if (monthIndex == Calendar.JULY) {
			monthName = "July";
		}

		if (monthIndex == Calendar.AUGUST) {
			monthName = "August";
		}
		if (monthIndex == Calendar.SEPTEMBER) {
			monthName = "September";
		}
		if (monthIndex == Calendar.OCTOBER) {
			monthName = "October";
		}
		if (monthIndex == Calendar.NOVEMBER) {
			monthName = "November";
		}
		if (monthIndex == Calendar.DECEMBER) {
			monthName = "December";
		}

		LinearLayout dynalayout = new LinearLayout(this);
		dynalayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams fillWrap = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dynalayout.setLayoutParams(fillWrap);
		dynalayout.setBackgroundColor(0xFF390D61);// Chooses the color of the
		// top
		// background
		dynalayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Here it is created the textview, where we add text, text color and
		// size
		TextView topTextView = new TextView(this);
		topTextView.setText(monthName + "  " + year);
		topTextView.setTextColor(Color.WHITE);
		topTextView.setTextSize(20);

		// Textview is added to the dynalayout
		dynalayout.addView(topTextView);
		linear.addView(dynalayout);

		// This the second dynalayout where the weekdays are added
		LinearLayout dynalayout2 = new LinearLayout(this);
		dynalayout2.setOrientation(LinearLayout.HORIZONTAL);
		final LayoutParams fillWrap2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dynalayout2.setLayoutParams(fillWrap2);
		for (int i = 0; i < 7; i++) {
			final TextView week = new TextView(this);
			week.setText(DAYS_OF_WEEK[i]);
			week.setTextColor(Color.WHITE);

			week.setWidth(30);
			week.setGravity(Gravity.CENTER);

			week.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			dynalayout2.addView(week);

		}

		linear.addView(dynalayout2);

		// Each week adds two rows to the root layout: the day numbers, then the moon images under
		// those days.
		for (int i = 0; i < weeks.size(); i++) {
			LinearLayout days = new LinearLayout(this);

			days.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			days.setLayoutParams(p);

			days.setGravity(Gravity.LEFT);

			// Cells are either the " - " placeholder string or an Integer day, so toString gives
			// the cell text in both cases.
			Object[] w = ((List) weeks.get(i)).toArray();

			for (int ww = 0; ww < w.length; ww++) {
				dayView = new TextView(this);

				dayView.setText(w[ww].toString());
				dayView.setGravity(Gravity.CENTER);
				dayView.setTextSize(20);
				dayView.setWidth(30);

				dayView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

				days.addView(dayView);
			}
			// Pads a short final week up to seven cells so its columns line up with the weekday
			// header.
			if (w.length < 7) {
				for (int ww = 0; ww < (7 - w.length); ww++) {
					dayView = new TextView(this);
					dayView.setText(" - ");
					dayView.setGravity(Gravity.CENTER);

					dayView.setWidth(30);

					dayView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

					days.addView(dayView);
				}

			}
			linear.addView(days);

			LinearLayout days2 = new LinearLayout(this);

			days2.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams p2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			days2.setLayoutParams(p2);

			days2.setGravity(Gravity.LEFT);

			w = ((List) weeks.get(i)).toArray();

			for (int ww = 0; ww < w.length; ww++) {
				// This matches the same " - " literal that was added as leading placeholders, so
				// those cells get a blank space instead of a moon image.
				if(w[ww] == " - "){
					dayView = new TextView(this);

					dayView.setText("   ");
					dayView.setGravity(Gravity.CENTER);

					dayView.setWidth(30);

					dayView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

					days2.addView(dayView);
				} else {
					
			// a moon image is added for each day of the month
			int dayNumber = Integer.valueOf(w[ww].toString());
			// monthIndex is zero-based, the same convention Moontoday uses when it passes month -
			// 1.
			int phase = MoonPhase.phaseIndex(year, monthIndex, dayNumber);
			// The phase index is shifted by one before the fixed offset is added to pick the image
			// resource.
			int moonImage = phase + 1;
			ImageView aImageView = new ImageView(this);
			// offset from the resource id just before the calendar moon images
			moonImageRes = moonImage + 2130837663;
			aImageView.setImageResource(moonImageRes);

			aImageView.setMinimumWidth(30);

			LayoutParams p1 = new LinearLayout.LayoutParams(
					35, 35, 1.0f);
			aImageView.setLayoutParams(p1);

			days2.addView(aImageView);
				}

			}
			// The moon row's trailing padding uses the same 35-by-35 size and weight as the image
			// cells, so the columns stay aligned with the number row above.
			if (w.length < 7) {
				for (int ww = 0; ww < (7 - w.length); ww++) {
					dayView = new TextView(this);
					dayView.setText("   ");
					dayView.setGravity(Gravity.CENTER);

					dayView.setWidth(30);

					dayView.setLayoutParams(new LinearLayout.LayoutParams(
							35, 35, 1.0f));

					days2.addView(dayView);
				}

			}
			linear.addView(days2);

		}

	}
}
