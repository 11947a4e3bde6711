/*
 * Shows the about screen: a toolbar with a back arrow, the installed version name and a styled
 * support email line. One View handler opens an email chooser addressed to support with the
 * version in the subject. The other hands a call page URL to the cloud phone controller. onCreate
 * also clears JMainActivity.update.
 */
package com.obroro.nonodigito.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obroro.cloudphonelib.controller.JCloudPhoneController;
import com.obroro.nonodigito.android.R;

public class JAboutActivity extends AppCompatActivity {

	private String version;

	private final int REQUEST_PERMISSION_CODE = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.ic_action_back);

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			((TextView) findViewById(R.id.tvAboutVersion))
					.setText("Versão " + pInfo.versionName);
			// Kept for the email subject; if the lookup fails it stays null and the subject ends
			// in "null".
			version = pInfo.versionName + "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) findViewById(R.id.tv_about_email))
				.setText(
						Html.fromHtml("Clique aqui e envie comentários e sugestões para:<br/><u><font color='#03a9f4'>support@vendor.example</font></u>"),
						TextView.BufferType.SPANNABLE);

		// JMainActivity.onPause has already set update to true when this runs, so clearing it
		// keeps the main screen from rereading contacts on return.
		JMainActivity.update = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item counts as handled, not only home.
		return true;
	}

	public void onSendEmailClick(View v) {

		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
		final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", "support@vendor.example", null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"9º Dígito versão " + version);
		startActivity(Intent.createChooser(emailIntent, "Enviar email..."));

	}

	public void actionClickToCall(View v) {

		// A new controller is built on each tap, from the application context.
		JCloudPhoneController cloudPhoneController = new JCloudPhoneController(
				getApplicationContext());

		cloudPhoneController
				.openCloudPhoneActivity("https://cloudphone.vendor.example/cloudphone/vendor/ligar");
	}

}
