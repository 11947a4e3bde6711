/*
 * Writes each contact's stored number back into the contacts provider on a background thread. The
 * restore-in-progress flag in JPreferences is set around the run, and start, percentage progress
 * and outcome are broadcast. The list is saved as the backup JSON before any write, and it is
 * cleared only if no update threw, so a partly failed restore leaves the backup available for
 * another attempt.
 */
package com.obroro.nonodigito.android.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.util.JPreferences;

import java.util.List;

public class JTaskRestoreContacts extends AsyncTask<List<JContact>, Integer, Boolean> {

    public static final String RESTORE_START = "RESTORE_START";
    public static final String RESTORE_FINISH = "RESTORE_FINISH";
    public static final String RESTORE_PROGRESS = "RESTORE_PROGRESS";

    private Context context;

    public JTaskRestoreContacts(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        JPreferences.getInstance(context).setRestoreInProgress(true);
        context.sendBroadcast(new Intent(RESTORE_START));
    }

    @Override
    protected Boolean doInBackground(List<JContact>... params) {
        // Only the first argument is used, so execute must be given exactly one list.
        List<JContact> list = params[0];
        boolean result = true;
        int progress = 0;

        ContentResolver contentResolver = context.getContentResolver();

        // setBackup also stamps backup_date with the current time, so the date changes even when
        // the same backup is being restored.
        JPreferences.getInstance(context).setBackup(new Gson().toJson(list));

        for (JContact contact : list) {
            progress++;
            // An empty list never enters the loop, so there is no division by zero. For example,
            // item 1 of 4 reports 25.
            publishProgress(progress * 100 / list.size());

            try {
                String selection = ContactsContract.Data._ID + " = ?";
                String[] selectionArgs = {String.valueOf(contact.getId())};

                ContentValues values = new ContentValues();
                // Writes getNumber(), whereas JTaskUpdateContacts writes the cleaned
                // getNewNumber().
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getNumber());

                // Matches the data row by its _ID, the Phone._ID read in JTaskReadContacts. The
                // returned row count is not checked, so a row that no longer exists still counts
                // as success.
                contentResolver.update(ContactsContract.Data.CONTENT_URI, values, selection, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
                // One failure marks the whole run as failed, but the remaining contacts are still
                // written.
                result = false;
            }
        }

        if (result) {
            // Passing an empty string clears the backup content, and setBackup also stamps a new
            // backup date.
            JPreferences.getInstance(context).setBackup("");
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        context.sendBroadcast(new Intent(RESTORE_PROGRESS).putExtra(RESTORE_PROGRESS, values[0]));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        JPreferences.getInstance(context).setRestoreInProgress(false);
        context.sendBroadcast(new Intent(RESTORE_FINISH).putExtra(RESTORE_FINISH, result));
    }
}
