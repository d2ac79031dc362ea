/*
 * Shows a single screen for today's moon. It reads today's year, zero-based month and day, and
 * passes them to MoonPhase for the phase image, the moon age and the illumination percentage.
 * Together with the weekday and the date, these are stacked in one vertical layout below a
 * "Current Moonphase" title. The four buttons get listener objects that receive this activity.
 */
package factory.widgets.SenseClock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Moontoday extends Activity {
	private Date today;
	private int moonImageRes;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moontoday);

        LinearLayout layout = findViewById(R.id.parentLayout);
        layout.setBackgroundResource(R.drawable.main_bg4);
        LinearLayout linear = findViewById(R.id.myRootLayout);
        // finish() only asks for the activity to close; onCreate still builds the whole screen
        // afterwards.
        if(getIntent().getBooleanExtra("EXIT", false)){
            finish();
        }
        Button quitButton = this.findViewById(R.id.button01);

        quitButton.setOnClickListener(new MoonTodayButton01Listener(this));
        this.findViewById(R.id.button02)
        .setOnClickListener(new MoonTodayButton02Listener(this));

        this.findViewById(R.id.button04)
        .setOnClickListener(new MoonTodayButton04Listener(this));
        this.findViewById(R.id.button05)
        .setOnClickListener(new MoonTodayButton05Listener(this));

		today = new Date();
		SimpleDateFormat dayFormat = new SimpleDateFormat("d");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		SimpleDateFormat monthFormat = new SimpleDateFormat("M");

		int year = Integer.parseInt(yearFormat.format(today));
		// "M" gives the month as 1 to 12, so subtracting 1 gives the zero-based month that
		// MoonPhase expects, the same convention Mooncalendar uses with Calendar.MONTH.
		int month = Integer.parseInt(monthFormat.format(today)) - 1;
		int day = Integer.parseInt(dayFormat.format(today));

		int phase = MoonPhase.phaseIndex(year, month, day);
		// The phase index is shifted by one before the fixed offset below is added to pick the
		// large moon image.
		int moonImage = phase + 1;

		LinearLayout dynalayout = new LinearLayout(this);
		dynalayout.setOrientation(LinearLayout.VERTICAL);

		final LayoutParams fillFill = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		dynalayout.setLayoutParams(fillFill);
		dynalayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// The displayed date strings come from separate new Date() calls rather than from today,
		// so they are formatted by Android's DateFormat in the device locale.
		CharSequence thisMonth = DateFormat.format("MMMM", new Date());

		// The "d" pattern gives the day without a leading zero, for example 5 rather than 05.
		String thisDate = dayFormat.format(today);
		CharSequence weekdayname = DateFormat.format("EEEE", new Date());

		CharSequence thisyear = DateFormat.format("yyyy", new Date());

		// Here it is created the textview, where we add text, text color and
		// size
		final TextView currentmoonphase = new TextView(this);
		currentmoonphase.setText("Current Moonphase");
		currentmoonphase.setTextColor(Color.WHITE);
		currentmoonphase.setBackgroundColor(0xFF390D61);
		
		currentmoonphase.setTextSize(25);
		currentmoonphase.setGravity(Gravity.CENTER);

		dynalayout.addView(currentmoonphase);

		final TextView blank = new TextView(this);
		blank.setText("\n");
		blank.setTextColor(Color.WHITE);
		blank.setTextSize(25);
		blank.setGravity(Gravity.CENTER);
		dynalayout.addView(blank);

		ImageView aImageView = new ImageView(this);
		// offset from the resource id just before the large moon images
		moonImageRes = moonImage + 2130837632;
		aImageView.setImageResource(moonImageRes);

		aImageView.setMinimumWidth(30);

		// add the imageview to the dynalayout
		LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		aImageView.setLayoutParams(p);
		dynalayout.addView(aImageView);

		TextView moonage = new TextView(this);
		// The age and illumination use the same year, month and day as the image, so all three
		// describe the same date.
		moonage.setText("Moon age: " + MoonPhase.age(year, month, day));
		moonage.setTextColor(Color.WHITE);
		moonage.setTextSize(20);
		moonage.setGravity(Gravity.CENTER);
		dynalayout.addView(moonage);

		TextView illumination = new TextView(this);
		illumination.setText("Illumination " + MoonPhase.illumination(year, month, day) + "%");
		illumination.setTextColor(Color.WHITE);
		illumination.setTextSize(20);
		illumination.setGravity(Gravity.CENTER);
		dynalayout.addView(illumination);

		TextView weekdayView = new TextView(this);
		weekdayView.setText(weekdayname);
		weekdayView.setTextColor(Color.WHITE);
		weekdayView.setTextSize(20);
		weekdayView.setGravity(Gravity.CENTER);
		dynalayout.addView(weekdayView);

		TextView dateView = new TextView(this);
		dateView.setText(thisMonth + "  " + thisDate + ",  "
				+ thisyear);
		dateView.setTextColor(Color.WHITE);
		dateView.setTextSize(20);
		dateView.setGravity(Gravity.CENTER);
		dynalayout.addView(dateView);

		linear.addView(dynalayout);

	}
}
