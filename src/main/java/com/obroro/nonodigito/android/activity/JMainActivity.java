/*
 * Main screen: runs a background contact analysis, shows how many numbers need the ninth digit, an
 * area code or a carrier code, and offers update and restore of the address book. onResume
 * registers a receiver for the start, progress and finish broadcasts of JTaskReadContacts, and
 * onPause unregisters it. Those broadcasts drive a non-cancelable progress dialog and, on finish,
 * the counter display. The static update flag decides whether verifyData starts a new analysis.
 * Read, update and restore in-progress flags in JPreferences are reset in onCreate; when set, they
 * make onResume reopen the dialog or the matching list screen instead.
 */
package com.obroro.nonodigito.android.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.task.JTaskReadContacts;
import com.obroro.nonodigito.android.util.JNotificationUtil;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.util.JToastUtil;
import com.obroro.nonodigito.android.wrapper.JContactsAnalysisWrapper;

import java.text.SimpleDateFormat;

public class JMainActivity extends AppCompatActivity {

	private final int REQUEST_PERMISSION_CODE = 1001;

	private static final String TAG = "MainActivity";

	/**
	 * Shared across activities: onCreate and onPause set it, JAboutActivity clears it, and
	 * verifyData starts an analysis only while it is true.
	 */
	public static boolean update = false;

	private TextView tvDDDCounter;
	private TextView tvNinthCounter;
	private TextView tvCarrierCounter;
	private View layoutOK;
	private View layoutCounter;
	private Button btUpdate;
	private Button btRestore;
	private TextView tvRestoreInfo;
	private ProgressDialog progressDialog;

	/**
	 * Registered only between onResume and onPause, so only broadcasts arriving while this screen
	 * is resumed reach it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The three filters registered in onResume admit only these three actions.
			switch (action) {
			case JTaskReadContacts.READ_CONTACTS_START:
				progressDialog.show();
				break;
			case JTaskReadContacts.READ_CONTACTS_PROGRESS:
				// The count is stored under the action name itself as extra key; it replaces "#"
				// in the resource text, e.g. "#" becomes "42".
				int counter = intent.getIntExtra(
						JTaskReadContacts.READ_CONTACTS_PROGRESS, 0);
				progressDialog.setMessage(getString(
						R.string.analysing_contacts_counter).replace(
						"#", counter + ""));
				break;
			case JTaskReadContacts.READ_CONTACTS_FINISH:
				progressDialog.dismiss();
				showContactsInfo();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name_obroro);

		initComponents();

		((TextView) findViewById(R.id.tv_anatel_info))
				.setText(
						Html.fromHtml("O 9º dígito será inserido nos números móveis nacionais (exceto rádios) de acordo com o <u><font color='#03a9f4'>cronograma determinado pela Anatel</font></u>."),
						TextView.BufferType.SPANNABLE);

		((TextView) findViewById(R.id.tv_settings_info))
				.setText(
						Html.fromHtml("Você também pode optar em inserir seu DDD e o código da operadora de sua preferência aos números de sua agenda de acordo com suas <u><font color='#03a9f4'>configurações</font></u>."),
						TextView.BufferType.SPANNABLE);

		// Set before the first onResume so that resume runs the analysis.
		update = true;

		// These flags live in preferences and outlast the activity, so clearing them here sends a
		// fresh start to verifyData.
		JPreferences.getInstance(getApplicationContext()).setReadInProgress(
				false);
		JPreferences.getInstance(getApplicationContext()).setUpdateInProgress(
				false);
		JPreferences.getInstance(getApplicationContext()).setRestoreInProgress(
				false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// One receiver object gets three filters; the single unregisterReceiver in onPause removes
		// them all.
		registerReceiver(receiver,
				new IntentFilter(JTaskReadContacts.READ_CONTACTS_START));
		registerReceiver(receiver,
				new IntentFilter(JTaskReadContacts.READ_CONTACTS_PROGRESS));
		registerReceiver(receiver,
				new IntentFilter(JTaskReadContacts.READ_CONTACTS_FINISH));

		JNotificationUtil.getInstance().cancelMainNotification(this);

		// Before M, permissions come with install, so only M and later ask here. Only
		// READ_CONTACTS is checked, but read and write are both requested. The permission prompt
		// pauses this screen, so after an answer onResume runs again and, if granted, takes the
		// else branch.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
				&& checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { android.Manifest.permission.READ_CONTACTS,
					android.Manifest.permission.WRITE_CONTACTS }, REQUEST_PERMISSION_CODE);

		} else {
			JPreferences preferences = JPreferences
					.getInstance(this);
			// Priority order: a running read reopens the dialog, then an update, then a restore;
			// verifyData runs only when none is flagged.
			if (preferences.getReadInProgress()) {
				progressDialog.show();
			} else if (preferences.getUpdateInProgress()) {
				Intent intent = new Intent(this,
						JUpdateContactsListActivity.class);
				startActivity(intent);
			} else if (preferences.getRestoreInProgress()) {
				Intent intent = new Intent(this,
						JRestoreContactsListActivity.class);
				startActivity(intent);
			} else {
				verifyData();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PERMISSION_CODE:
				// Any denied entry shows the notice and closes the screen; an empty result array,
				// as when the request is interrupted, leaves it open.
				for (int permissionResult : grantResults) {
					if (permissionResult != PackageManager.PERMISSION_GRANTED) {
						JToastUtil.showDenyInfo(JMainActivity.this);
						finish();
					}
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterReceiver(receiver);

		// Makes the next resume reanalyze unless the screen opened meanwhile clears the flag.
		update = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_about:
			Intent intent = new Intent(this, JAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.action_settings:
			Intent settingsIntent = new Intent(this, JSettingsActivity.class);
			startActivity(settingsIntent);
			break;
		}

		// The superclass also gets every item, including the two handled here.
		return super.onOptionsItemSelected(item);
	}

	private void verifyData() {
		// With update cleared, the screen keeps its current counters on resume.
		if (update) {
			// Analysis starts only with complete settings; otherwise settings open first, and
			// coming back pauses and resumes this screen so the check runs again.
			if (JPreferences.getInstance(this).verifySettings()) {
				// From Honeycomb on, execute() runs tasks one at a time, so the thread pool
				// executor is named to run this one in parallel.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new JTaskReadContacts(this).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new JTaskReadContacts(this).execute();
				}

				// Runs straight after starting the task, without waiting for it.
				verifyBackup();
			} else {
				Intent intent = new Intent(this, JSettingsActivity.class);
				startActivity(intent);
			}
		}
	}

	private void verifyBackup() {
		JPreferences preferences = JPreferences
				.getInstance(this);
		long time = preferences.getBackupDate();
		// Restore is offered only when a positive backup time and non-empty backup data both
		// exist.
		if (time > 0 && !TextUtils.isEmpty(preferences.getBackup())) {
			btRestore.setVisibility(View.VISIBLE);
			tvRestoreInfo.setVisibility(View.GONE);
			// The long is read as epoch milliseconds; '#' in the resource takes the day/month/year
			// and '$' the hours:minutes.
			String diaStr = new SimpleDateFormat("dd/MM/yy").format(time);
			String horaStr = new SimpleDateFormat("HH:mm").format(time);
			btRestore.setText(getString(R.string.restore_backup)
					.replace("#", diaStr).replace("$", horaStr));
		} else {
			btRestore.setVisibility(View.GONE);
			tvRestoreInfo.setVisibility(View.VISIBLE);
			tvRestoreInfo.setText(R.string.restore_info);
		}
	}

	private void initComponents() {
		layoutCounter = findViewById(R.id.layout_counter);
		layoutOK = findViewById(R.id.layout_ok);

		tvDDDCounter = (TextView) findViewById(R.id.tv_main_ddd_info);
		tvNinthCounter = (TextView) findViewById(R.id.tv_main_ninth_info);
		tvCarrierCounter = (TextView) findViewById(R.id.tv_main_carrier_info);

		btUpdate = (Button) findViewById(R.id.bt_main_update);
		btRestore = (Button) findViewById(R.id.bt_main_restore);

		tvRestoreInfo = (TextView) findViewById(R.id.tv_main_restore_info);

		// Built once and reused by the receiver and onResume; not cancelable, so it stays up until
		// the finish broadcast dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.analysing_contacts));
		progressDialog.setCancelable(false);
	}

	public void onUpdateClick(View v) {
		Intent intent = new Intent(this, JUpdateContactsListActivity.class);
		startActivity(intent);
	}

	public void onRestoreClick(View v) {
		Intent intent = new Intent(this, JRestoreContactsListActivity.class);
		startActivity(intent);
	}

	public void onShowAnatelInfoClick(View v) {

		new AlertDialog.Builder(this).setView(R.layout.alert_anatel_schedule)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	public void onSettingsInfoClick(View v) {
		Intent intent = new Intent(this, JSettingsActivity.class);
		startActivity(intent);
	}

	private void showContactsInfo() {
		progressDialog.dismiss();
		int cDDD = JContactsAnalysisWrapper.getInstance().getCounterDDD();
		int cCarrier = JContactsAnalysisWrapper.getInstance().getCounterCarrier();
		int cNine = JContactsAnalysisWrapper.getInstance().getCounterNine();

		// A total of zero hides the counters and the update button; INVISIBLE keeps the button's
		// space in the layout.
		if (cDDD + cCarrier + cNine == 0) {
			layoutOK.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
			btUpdate.setVisibility(View.INVISIBLE);
			tvRestoreInfo.setText("");
		} else {
			layoutOK.setVisibility(View.GONE);
			layoutCounter.setVisibility(View.VISIBLE);

			btUpdate.setVisibility(View.VISIBLE);
			tvRestoreInfo.setText(R.string.restore_info);

			// Zero uses the singular text with the no_one string, one the singular with "1", more
			// the plural with the count, e.g. 3 gives numbers_need_nineth with "3".
			if (cNine == 0) {
				tvNinthCounter.setText(getString(R.string.number_need_nineth)
						.replace("#", getString(R.string.no_one)));
			} else if (cNine == 1) {
				tvNinthCounter.setText(getString(R.string.number_need_nineth)
						.replace("#", 1 + ""));
			} else {
				tvNinthCounter.setText(getString(R.string.numbers_need_nineth)
						.replace("#", cNine + ""));
			}

			// With this option off, a disabled message replaces the count, though cDDD still adds
			// to the totals that show the update button; carrier below works the same way.
			if (JPreferences.getInstance(this).getAddDDD()) {

				if (cDDD == 0) {
					tvDDDCounter.setText(getString(R.string.number_need_ddd)
							.replace("#", getString(R.string.no_one)));
				} else if (cDDD == 1) {
					tvDDDCounter.setText(getString(R.string.number_need_ddd)
							.replace("#", 1 + ""));
				} else {
					tvDDDCounter.setText(getString(R.string.numbers_need_ddd)
							.replace("#", cDDD + ""));
				}

			} else {
				tvDDDCounter.setText(getString(R.string.add_ddd_disable));
			}

			if (JPreferences.getInstance(this).getAddCarrier()) {
				if (cCarrier == 0) {
					tvCarrierCounter
							.setText(getString(R.string.number_need_carrier)
									.replace("#", getString(R.string.no_one)));
				} else if (cCarrier == 1) {
					tvCarrierCounter
							.setText(getString(R.string.number_need_carrier)
									.replace("#", 1 + ""));
				} else {
					tvCarrierCounter
							.setText(getString(R.string.numbers_need_carrier)
									.replace("#", cCarrier + ""));
				}
			} else {
				tvCarrierCounter.setText(getString(R.string.add_carrier_disable));
			}

			if (cDDD + cCarrier + cNine == 0) {
				btUpdate.setVisibility(View.INVISIBLE);
			} else {
				btUpdate.setVisibility(View.VISIBLE);
			}
		}
	}

}
