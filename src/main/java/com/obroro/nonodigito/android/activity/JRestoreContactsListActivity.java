/*
 * Shows the contacts stored as a JSON backup in preferences, sorted, and after a confirmation runs
 * a JTaskRestoreContacts over all of them. The screen follows that task only through broadcasts.
 * onCreate decodes the backup into the adapter. onResume registers the receiver and reshows the
 * progress dialog if preferences report a restore still running, and onPause unregisters it. The
 * receiver advances the dialog's counter and, on finish, either sets JMainActivity.update and
 * closes the screen or reports the failure and stays open.
 */
package com.obroro.nonodigito.android.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.adapter.JRestoreContactsAdapter;
import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.task.JTaskRestoreContacts;
import com.obroro.nonodigito.android.util.JFirebaseAnalyticsUtil;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.util.JToastUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class JRestoreContactsListActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private JRestoreContactsAdapter adapter;
    /**
     * Dispatches on the broadcast action; each extra is read under the same string as the action
     * that carries it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case JTaskRestoreContacts.RESTORE_START:
                    progressDialog.show();
                    break;

                case JTaskRestoreContacts.RESTORE_PROGRESS:
                    int progress = intent.getIntExtra(JTaskRestoreContacts.RESTORE_PROGRESS, 0);
                    // The count replaces the "#" placeholder in the string resource, so a progress
                    // of 12 puts "12" where "#" stood.
                    progressDialog.setMessage(getString(R.string.restore_contacts_counter).replace("#", progress + ""));
                    break;

                case JTaskRestoreContacts.RESTORE_FINISH:
                    progressDialog.dismiss();

                    // A finish broadcast without this boolean extra defaults to true and is
                    // handled as a success.
                    if (intent.getBooleanExtra(JTaskRestoreContacts.RESTORE_FINISH, true)) {
                        JMainActivity.update = true;
                        JFirebaseAnalyticsUtil.getInstance().reportRestoreToAnalytics(JRestoreContactsListActivity.this.getApplicationContext(), JFirebaseAnalyticsUtil.TRUE);
                        finish();
                    } else {
                        JFirebaseAnalyticsUtil.getInstance().reportRestoreToAnalytics(JRestoreContactsListActivity.this.getApplicationContext(), JFirebaseAnalyticsUtil.FALSE);
                        JToastUtil.showAlert(JRestoreContactsListActivity.this, getString(R.string.fail_restore));
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // The stored long is given to SimpleDateFormat.format(Object), which reads a Number as
        // epoch milliseconds; "#" in the subtitle becomes the date and "$" the time.
        long date = JPreferences.getInstance(this).getBackupDate();
        String dateStr = new SimpleDateFormat("dd/MM/yy").format(date);
        String timeStr = new SimpleDateFormat("HH:mm").format(date);
        getSupportActionBar().setSubtitle(getString(R.string.restore_backup).replace("#", dateStr).replace("$", timeStr));
        // Must run before the backup is loaded, because it creates the adapter that the contacts
        // are added to.
        initComponents();
        String backup = JPreferences.getInstance(this).getBackup();
        // A null or empty backup leaves the list empty.
        if (!TextUtils.isEmpty(backup)) {
            // The anonymous TypeToken subclass keeps the generic type List<JContact>, so Gson
            // builds JContact elements rather than generic maps.
            Type type = new TypeToken<List<JContact>>() {
            }.getType();
            List<JContact> contacts = new Gson().fromJson(backup, type);
            Collections.sort(contacts);
            adapter.addItems(contacts);
        }
        // Cleared here so the main screen is flagged for an update only if a restore on this
        // screen succeeds.
        JMainActivity.update = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is registered under three filters; the single unregisterReceiver call in
        // onPause removes all of them. Broadcasts sent while paused are missed, which is why the
        // in-progress flag is checked below.
        registerReceiver(receiver, new IntentFilter(JTaskRestoreContacts.RESTORE_START));
        registerReceiver(receiver, new IntentFilter(JTaskRestoreContacts.RESTORE_PROGRESS));
        registerReceiver(receiver, new IntentFilter(JTaskRestoreContacts.RESTORE_FINISH));
        if (JPreferences.getInstance(this).getRestoreInProgress()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Consumes every menu item, not only the home button.
        return true;
    }

    private void initComponents() {
        ((Button) findViewById(R.id.bt_confirm)).setText(R.string.restore);
        adapter = new JRestoreContactsAdapter(this);
        ((ListView) findViewById(R.id.list_view_update_contacts)).setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.restoring));
        // Not cancelable, so the dialog stays up until the finish broadcast dismisses it.
        progressDialog.setCancelable(false);
    }

    public void onUpdateClick(View view) {
        // Only the positive button starts the restore, and it restores every item in the adapter,
        // not a selection.
        new AlertDialog.Builder(this).setMessage(R.string.confirm_restore).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // From Honeycomb on, plain execute runs AsyncTasks one after another on a single
                // thread, so the thread pool executor is used there; older versions call execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new JTaskRestoreContacts(JRestoreContactsListActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItems());
                } else {
                    new JTaskRestoreContacts(JRestoreContactsListActivity.this).execute(adapter.getItems());
                }
            }
        }).setNegativeButton(android.R.string.no, null).create().show();
    }
}
