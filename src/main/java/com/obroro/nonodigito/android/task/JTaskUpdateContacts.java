/*
 * Writes each contact's new number into the contacts provider on a background thread. The
 * update-in-progress flag in JPreferences is set around the run, and start, percentage progress
 * and finish are broadcast. Contacts whose write did not throw are collected and then stored as
 * the backup JSON. That is the string JPreferences.getBackup later returns.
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

import java.util.ArrayList;
import java.util.List;

public class JTaskUpdateContacts extends AsyncTask<List<JContact>, Integer, Boolean> {

    public static final String UPDATE_START = "UPDATE_START";
    public static final String UPDATE_FINISH = "UPDATE_FINISH";
    public static final String UPDATE_PROGRESS = "UPDATE_PROGRESS";

    private Context context;

    public JTaskUpdateContacts(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        JPreferences.getInstance(context).setUpdateInProgress(true);
        context.sendBroadcast(new Intent(UPDATE_START));
    }

    @Override
    protected Boolean doInBackground(List<JContact>... params) {
        // Only the first argument is used, so execute must be given exactly one list.
        List<JContact> list = params[0];
        List<JContact> newList = new ArrayList<>();
        boolean result = true;
        int progress = 0;

        ContentResolver contentResolver = context.getContentResolver();

        for (JContact contact : list) {
            progress++;
            // Same integer percentage as the other tasks: item 2 of 5 gives 40. An empty list
            // never reaches this line.
            publishProgress(progress * 100 / list.size());

            try {
                String selection = ContactsContract.Data._ID + " = ?";
                String[] selectionArgs = {String.valueOf(contact.getId())};

                ContentValues values = new ContentValues();
                // Keeps only digits and '+', so "+55 (11) 9999-1234" becomes "+551199991234". If
                // getNewNumber() returns null, replaceAll throws, and the catch below counts that
                // as a failure.
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getNewNumber().replaceAll("[^\\d+]", "").trim());

                contentResolver.update(ContactsContract.Data.CONTENT_URI, values, selection, selectionArgs);

                // A contact is added only after update returned without throwing, so the backup
                // lists only the contacts that were written.
                newList.add(contact);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        // Runs even when some writes failed, and it replaces any earlier backup. If every write
        // failed, the stored JSON is an empty array.
        JPreferences.getInstance(context).setBackup(new Gson().toJson(newList));

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        context.sendBroadcast(new Intent(UPDATE_PROGRESS).putExtra(UPDATE_PROGRESS, values[0]));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The flag is cleared before FINISH is broadcast, so receivers of FINISH see it as false.
        JPreferences.getInstance(context).setUpdateInProgress(false);
        context.sendBroadcast(new Intent(UPDATE_FINISH).putExtra(UPDATE_FINISH, result));
    }
}
