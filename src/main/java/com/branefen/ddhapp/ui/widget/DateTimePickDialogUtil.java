/*
 * One Calendar carries the date throughout. The constructor sets it from initDate, and the dialog
 * opens on its year, month and day. onDateSet writes the picked day back into the same Calendar
 * before formatting it. The result reaches the caller only if the activity passed to
 * dateTimePicKDialog implements UpdateOnClickDateCallBack; otherwise picking a day has no visible
 * effect.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branefen.ddhapp.iface.UpdateOnClickDateCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker opened on initDate ("yyyy-MM-dd"; today when empty or unreadable). The chosen day goes
 * back as "yyyy-MM-dd" to the activity's UpdateOnClickDateCallBack.changeDate.
 */
public class DateTimePickDialogUtil {

	private static final String PATTERN = "yyyy-MM-dd";
	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();

	public DateTimePickDialogUtil(Activity activity, String initDate) {
		this.activity = activity;
		if (initDate != null && initDate.length() > 0) {
			try {
				// Locale.US keeps digit parsing independent of the device locale. The default
				// lenient parsing rolls "2020-13-01" over to 2021-01-01. On ParseException the
				// calendar keeps the current date.
				calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(initDate));
			} catch (ParseException e) {
			}
		}
	}

	public DatePickerDialog dateTimePicKDialog(final Activity callback) {
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The month is 0-based from DatePicker, matching Calendar. The time of day stays,
				// but the yyyy-MM-dd format drops it.
				calendar.set(year, month, day);
				if (callback instanceof UpdateOnClickDateCallBack) {
					((UpdateOnClickDateCallBack) callback).changeDate(
							new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime()));
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Already shown; returned so the caller can dismiss it.
		dialog.show();
		return dialog;
	}
}
