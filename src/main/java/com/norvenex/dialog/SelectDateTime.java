/*
 * Shows a non-cancelable dialog where the user picks a date and time for either a check-in or a
 * check-out value, then passes both formatted values to a subclass. onCreate seeds year, month,
 * day, hour and minute from the clock in the Hong Kong time zone, presets the pickers and wires
 * the listeners. Each picker change writes into those fields and calls showUserSelectDateTime.
 * That method rebuilds the label and stores the chosen moment in whichever of check_in_time or
 * check_out_time the current type selects. Apply passes both strings to selectedDate and
 * dismisses; the reset button only dismisses.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import dranetia.shreyans.R;

/**
 * Subclasses implement selectedDate to receive the result; the constructor takes an Activity
 * because it loads two fonts from that activity's assets.
 */
public abstract class SelectDateTime extends Dialog {
	private  final Context context;
	public String title ;
	private TextView resetDate,tvTitle,textView;
	private  int year;
	private  int month;
	private  int day;
	private  int hour;
	private  int minute;
	private  int seconds;
	private Button applyDate;
	private  final Typeface face;
	private  final Typeface faceIcon;
    /**
     * Values for type; the highlighted button decides which of the two time strings the next
     * picker change writes.
     */
    int CHECK_IN=1,CHECK_OUT=2;
    private int type = CHECK_IN;
    private Button checkIn,checkOut;
    /**
     * check_in_time is filled as soon as onCreate first builds the label, while check_out_time
     * stays empty until a picker changes while check-out is selected.
     */
    String check_in_time = "" ;
    String check_out_time = "";

    private final Activity  activity;

	public SelectDateTime(Activity context){
		super(context, android.R.style.Theme_Holo_Light_NoActionBar);
		this.context = context;
        activity = context;

		face = Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(),"Font-Awesome-5-Free-Solid-900.otf");
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_date_time_picker);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
		// Back presses and outside taps do not close the dialog, so only Apply or the reset button
		// dismisses it.
		setCancelable(false);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Calendar calendar = Calendar.getInstance();

        resetDate =(TextView) findViewById(R.id.btn_reset_date);
        tvTitle = (TextView) findViewById(R.id.item_name);
        applyDate = (Button) findViewById(R.id.btn_apply_date);
        checkIn = (Button) findViewById(R.id.checkIn);
        checkOut = (Button) findViewById(R.id.checkOut);
        applyDate = (Button) findViewById(R.id.btn_apply_date);
        textView = (TextView) findViewById(R.id.textViewShowDateTime);

        resetDate.setTypeface(faceIcon);
        applyDate.setTypeface(face);
        tvTitle.setTypeface(face);
        textView.setTypeface(face);

        // Setting the zone before reading the fields makes the starting values the current Hong
        // Kong wall-clock time rather than the device's local time.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        year = calendar.get(java.util.Calendar.YEAR);
        month = calendar.get(java.util.Calendar.MONTH);
        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);

        showUserSelectDateTime();

        checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching type changes only the styling and the target string; the label is not
                // rebuilt until the next picker change.
                type = CHECK_IN;
                checkIn.setBackground(context.getResources().getDrawable(R.drawable.card_select_bg));
                checkIn.setTextColor(context.getResources().getColor(R.color.title_color));
                checkOut.setBackground(context.getResources().getDrawable(R.drawable.card_bg));
                checkOut.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        });

        checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = CHECK_OUT;
                checkOut.setBackground(context.getResources().getDrawable(R.drawable.card_select_bg));
                checkOut.setTextColor(context.getResources().getColor(R.color.title_color));

                checkIn.setBackground(context.getResources().getDrawable(R.drawable.card_bg));
                checkIn.setTextColor(context.getResources().getColor(R.color.text_color));

            }
        });


        applyDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Passes whatever the two strings hold right now, so a value never set by a picker
                // keeps its initial content.
                selectedDate(check_in_time,check_out_time);
				dismiss();
			}
		});

		resetDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		DatePicker datePicker = (DatePicker) findViewById(R.id.datePickerExample);

		// init both presets the picker and installs the listener; the month here is zero-based, as
		// in Calendar.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

				SelectDateTime.this.year = year;
				SelectDateTime.this.month = monthOfYear;
				SelectDateTime.this.day = dayOfMonth;

				showUserSelectDateTime();
			}
		});
		TimePicker timePicker = (TimePicker) findViewById(R.id.timePickerExample);
        // setHour and setMinute exist only from API 23, so on older devices the picker shows its
        // own starting time while the fields keep the Hong Kong time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				SelectDateTime.this.hour = hourOfDay;
				SelectDateTime.this.minute = minute;

				showUserSelectDateTime();
			}
		});

	}

	/**
	 * Builds two strings from the same fields: an unpadded label for display, and a text that is
	 * parsed with yyyy-MM-dd HH:mm and reformatted with seconds. For hour 9 and minute 7 the label
	 * ends in "9:7" and the stored value ends in "09:07:00"; month index 0 appears as 1 in both.
	 */
	private void showUserSelectDateTime() {
		StringBuffer strBuf = new StringBuffer();

		if (type == CHECK_IN) {
            strBuf.append(context.getResources().getString(R.string.check_in) + " : ");
        }else{
            strBuf.append(context.getResources().getString(R.string.check_out) + " : ");
        }

        strBuf.append(year).append("-")
                .append(month + 1).append("-").append(day).append(" ")
                .append(hour).append(":").append(minute);

        String data = year+"-"+(month + 1)+"-"+day+" "+hour+":"+minute;
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;

        // A ParseException leaves the stored string unchanged, but the label below is still
        // updated.
        try {
            date = sdf.parse(data);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (type == CHECK_IN){
                check_in_time = dateFormat.format(date);
            }else{
                check_out_time = dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

		textView.setText(strBuf.toString());
		textView.setTextColor(Color.BLUE);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(20);

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


    /**
     * Called by Apply just before dismissal, with the two strings as they stand.
     */
    public abstract void selectedDate(String checkIn, String checkOut);

}
