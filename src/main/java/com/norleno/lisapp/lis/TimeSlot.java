/*
 * Prints one-hour time slots between two "HH:mm" times. diffCalc repeatedly passes the current
 * slot string to addHr, which parses it and adds an hour, and getHrMin zero-pads the hour and
 * minute of the result into the next slot string; the loop stops once a slot passes the end time.
 */
package com.norleno.lisapp.lis;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeSlot {

	public void diffCalc(String startDate,String endDate) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			Date mDate1 = format.parse(startDate);
			Date mDate2 = format.parse(endDate);
			long diff = mDate2.getTime() - mDate1.getTime();

			// Example: start "09:00", end "11:30" prints "10:00" and "11:00", then "12:00" is
			// after the end and stops the loop; the start time itself is never printed.
			String slot = startDate;
			Date mDate3 = null;
			Calendar mCal = null;
			// print one-hour slots until the end time is passed
			while (true) {
				mCal = addHr(slot);
				mDate3 = mCal.getTime();
				slot = getHrMin(mCal.get(Calendar.HOUR_OF_DAY)) + ":"
						+ getHrMin(mCal.get(Calendar.MINUTE));
				// A slot equal to the end time gives zero, not a negative value, so it is still
				// printed: end "11:00" prints "10:00" and "11:00".
				if ((mDate2.getTime() - mDate3.getTime()) < 0) {
					break;
				}else
				System.out.println("Time Slot is  :: " + slot);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Pads single digits to two characters: 7 gives "07", 12 gives "12".
	 */
	private String getHrMin(int time) {
		String formatedTime;

		if (time < 10) {
			formatedTime = "0" + time;
		} else {
			formatedTime = "" + time;
		}

		return formatedTime;
	}

	/**
	 * Parses the "HH:mm" string, giving a time on the formatter's base day, and adds one hour; on
	 * a parse failure it returns null.
	 */
	private Calendar addHr(String time) {
		DateFormat df = new SimpleDateFormat("HH:mm");
		Date d = null;
		Calendar mCal = null;
		try {
			d = df.parse(time);
			mCal = new GregorianCalendar();
			mCal.setTime(d);
			mCal.add(Calendar.HOUR, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mCal;
	}
}
