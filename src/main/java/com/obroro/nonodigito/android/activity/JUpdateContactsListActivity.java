/*
 * Lists the contacts held by the JContactsAnalysisWrapper singleton, lets the user tick them one
 * at a time or all at once, and after a confirmation runs JTaskUpdateContacts on the selected ones
 * only. Progress is followed through broadcasts registered in onResume and removed in onPause, and
 * the progress dialog is reshown on resume when preferences report an update still running. A
 * successful finish sets JMainActivity.update and closes the screen; a failed one reports to
 * analytics and shows an alert.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.adapter.JUpdateContactsAdapter;
import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.task.JTaskUpdateContacts;
import com.obroro.nonodigito.android.util.JFirebaseAnalyticsUtil;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.util.JToastUtil;
import com.obroro.nonodigito.android.wrapper.JContactsAnalysisWrapper;

import java.util.List;

public class JUpdateContactsListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Records what the menu toggle last applied to every contact, not the current per-contact
     * state; single item clicks leave it unchanged.
     */
    private boolean allChecked;
    private JUpdateContactsAdapter adapter;
    private List<JContact> contacts;
    private ProgressDialog progressDialog;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case JTaskUpdateContacts.UPDATE_START:
                    progressDialog.show();
                    break;

                case JTaskUpdateContacts.UPDATE_PROGRESS:
                    // The count replaces "#" in the counter text, so a progress of 3 shows "3" in
                    // its place.
                    int progress = intent.getIntExtra(JTaskUpdateContacts.UPDATE_PROGRESS, 0);
                    progressDialog.setMessage(getString(R.string.update_contacts_counter).replace("#", progress + ""));
                    break;

                case JTaskUpdateContacts.UPDATE_FINISH:
                    progressDialog.dismiss();

                    // A finish broadcast without the boolean extra defaults to true and counts as
                    // a success.
                    if (intent.getBooleanExtra(JTaskUpdateContacts.UPDATE_FINISH, true)) {
                        JMainActivity.update = true;
                        JFirebaseAnalyticsUtil.getInstance().reportUpdateToAnalytics(JUpdateContactsListActivity.this.getApplicationContext(), JFirebaseAnalyticsUtil.TRUE);
                        finish();
                    } else {
                        JFirebaseAnalyticsUtil.getInstance().reportUpdateToAnalytics(JUpdateContactsListActivity.this.getApplicationContext(), JFirebaseAnalyticsUtil.FALSE);
                        JToastUtil.showAlert(JUpdateContactsListActivity.this, getString(R.string.fail_update));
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
        initComponents();
        // Starting at true means the menu first reads "uncheck all", and its first press deselects
        // every contact.
        allChecked = true;
        // A null list from the singleton leaves the screen empty.
        contacts = JContactsAnalysisWrapper.getInstance().getContacts();
        if (contacts != null) {
            adapter.addItems(contacts);
        }
        // Cleared so the main screen is flagged only after a successful update started here.
        JMainActivity.update = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver under three filters, all removed by the single unregisterReceiver in
        // onPause; broadcasts sent while paused are missed, hence the in-progress check below.
        registerReceiver(receiver, new IntentFilter(JTaskUpdateContacts.UPDATE_START));
        registerReceiver(receiver, new IntentFilter(JTaskUpdateContacts.UPDATE_PROGRESS));
        registerReceiver(receiver, new IntentFilter(JTaskUpdateContacts.UPDATE_FINISH));
        if (JPreferences.getInstance(this).getUpdateInProgress()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_list, menu);
        // The title names the action the next press will perform, the opposite of allChecked.
        if (allChecked) {
            menu.findItem(R.id.action_check).setTitle(R.string.uncheck_all);
        } else {
            menu.findItem(R.id.action_check).setTitle(R.string.check_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_check:
                allChecked = !allChecked;
                changeAllContactsSelection();
                // Makes the system call onCreateOptionsMenu again so the toggle's title flips.
                invalidateOptionsMenu();
                break;

            case android.R.id.home:
                finish();
                break;
        }
        // Consumes every item, including ones matched by neither case.
        return true;
    }

    private void initComponents() {
        ((Button) findViewById(R.id.bt_confirm)).setText(R.string.update_confirm);
        adapter = new JUpdateContactsAdapter(this);
        ListView listView = (ListView) findViewById(R.id.list_view_update_contacts);
        // This activity handles row clicks itself through onItemClick.
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.updating));
        // Not cancelable, so only the finish broadcast dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter's item list; the clicked contact's selection is flipped and
        // notifyDataSetChanged redraws the rows to show it.
        adapter.getItems().get(position).changeSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets every contact to the new toggle state, overriding any single clicks made before.
     */
    private void changeAllContactsSelection() {
        for (JContact contact : adapter.getItems()) {
            contact.setSelected(allChecked);
        }
        adapter.notifyDataSetChanged();
    }

    public void onUpdateClick(View view) {
        // With nothing selected the alert is shown and no dialog opens.
        if (!adapter.getSelectedItems().isEmpty()) {
            new AlertDialog.Builder(this).setMessage(R.string.confirm_update).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The selection is read again when "yes" is pressed, and the empty case is
                    // checked again before the task starts.
                    List<JContact> contacts = adapter.getSelectedItems();
                    if (!contacts.isEmpty()) {
                        // From Honeycomb on, plain execute runs AsyncTasks serially on one thread,
                        // so the thread pool executor is used; older versions call execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new JTaskUpdateContacts(JUpdateContactsListActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contacts);
                        } else {
                            new JTaskUpdateContacts(JUpdateContactsListActivity.this).execute(contacts);
                        }
                    } else {
                        JToastUtil.showAlert(JUpdateContactsListActivity.this, getString(R.string.select_least_one));
                    }
                }
            }).setNegativeButton(android.R.string.no, null).create().show();
        } else {
            JToastUtil.showAlert(this, getString(R.string.select_least_one));
        }
    }
}
