package com.jaltelix.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalanderFormat {

	/**
	 * Today as yyyy-MM-dd, the form that TreadService takes as its date.
	 */
	public static String getDashCalender() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
