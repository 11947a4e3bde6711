/*
 * Stand-in for the maker's click-to-call library (com.obroro.cloudphonelib), which no registry
 * serves: it only opens the call page's URL in the browser.
 */
package com.obroro.cloudphonelib.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JCloudPhoneController {

	private final Context context;

	public JCloudPhoneController(Context context) {
		this.context = context;
	}

	public void openCloudPhoneActivity(String url) {
		// Handed the application context, so the activity starts in a new task.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
