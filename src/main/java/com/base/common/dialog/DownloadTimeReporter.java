/*
 * Buckets a download duration in milliseconds into a five-second label and logs it as the
 * "download_time_para" event.
 */
package com.base.common.dialog;

import android.content.Context;

import com.camera.function.main.util.LogAnalytic;

public final class DownloadTimeReporter {

	public static void logDownloadTime(Context context, long duration) {
		String time = "5";
		// For example, 12000 ms gives "15". Anything over 30000 gives "31", and zero or negative
		// durations give "5".
		if (duration <= 5000)
			time = "5";
		else if (duration <= 10000)
			time = "10";
		else if (duration <= 15000)
			time = "15";
		else if (duration <= 20000)
			time = "20";
		else if (duration <= 25000)
			time = "25";
		else if (duration <= 30000)
			time = "30";
		else
			time = "31";
		
		LogAnalytic.onEvent(context, "download_time_para", time);
	}

}
