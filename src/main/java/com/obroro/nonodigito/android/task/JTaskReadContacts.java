/*
 * Scans every phone row in the device contacts on a background thread and runs each one through
 * JChangePhoneNumber, which applies the DDD, carrier and ninth-digit rules. Only contacts whose
 * number changed are kept. The read-in-progress flag in JPreferences is set before the run and
 * cleared after it, and start, percentage progress and finish are sent as broadcasts. The changed
 * contacts and the per-rule counters are handed on through the JContactsAnalysisWrapper singleton,
 * not through the task's result, which is always true.
 */
package com.obroro.nonodigito.android.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.obroro.nonodigito.android.controller.JChangePhoneNumber;
import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.wrapper.JContactsAnalysisWrapper;

import java.util.ArrayList;
import java.util.List;

public class JTaskReadContacts extends AsyncTask<String, Integer, Boolean> {

    public static final String READ_CONTACTS_START = "READ_CONTACTS_START";
    public static final String READ_CONTACTS_FINISH = "READ_CONTACTS_FINISH";
    public static final String READ_CONTACTS_PROGRESS = "READ_CONTACTS_PROGRESS";

    private Context context;
    private List<JContact> list;
    /**
     * Each counter counts the contacts for which that rule reported a change. They are reset to
     * zero at the start of each doInBackground run.
     */
    private int counterDDD, counterCarrier, counterNine;

    public JTaskReadContacts(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the main thread before doInBackground. The flag is set before the
        // START broadcast, so a receiver reacting to START already sees the flag as true.
        JPreferences.getInstance(context).setReadInProgress(true);
        context.sendBroadcast(new Intent(READ_CONTACTS_START));
    }

    @Override
    protected Boolean doInBackground(String... params) {
        list = new ArrayList<>();

        counterDDD = 0;
        counterCarrier = 0;
        counterNine = 0;

        int progress = 0;

        // Both settings are read once per run, so changing them during a scan does not affect the
        // contacts still being processed.
        String ddd = JPreferences.getInstance(context).getDDD();
        String carrier = JPreferences.getInstance(context).getCarrier();

        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        // Rows come sorted by display name, so the collected list is alphabetical. A contact with
        // several numbers gives several rows, and each row is checked on its own.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                progress++;
                // Integer percentage of rows seen so far. For example, row 3 of 8 gives 300 / 8 =
                // 37, and the last row gives 100. getCount() is at least 1 inside the loop, so
                // there is no division by zero.
                publishProgress(progress * 100 / cursor.getCount());
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                try {
                    // Long.valueOf throws on a non-numeric id. The catch below then skips only
                    // this row.
                    JContact contact = new JContact(Long.valueOf(id), name, phone);
                    JChangePhoneNumber phoneNumber = new JChangePhoneNumber(context, contact);
                    if (phoneNumber.isValid()) {
                        // The && short-circuits, so addDDD is not called when the preference is
                        // off. The rules run in a fixed order: DDD, then carrier, then ninth
                        // digit.
                        if (JPreferences.getInstance(context).getAddDDD() && phoneNumber.addDDD(ddd)) {
                            counterDDD++;
                        }
                        if (JPreferences.getInstance(context).getAddCarrier() && phoneNumber.addCarrier(carrier)) {
                            counterCarrier++;
                        }

                        // Unlike the other two rules, the ninth-digit rule is not behind a
                        // preference and runs for every valid number.
                        if (phoneNumber.addNine(ddd)) {
                            counterNine++;
                        }

                        // Only changed contacts are formatted and returned.
                        if (phoneNumber.isChanged()) {
                            phoneNumber.formatNumber();
                            list.add(contact);
                        }
                    }
                } catch (Exception e) {
                    // Any exception on one row is logged and the loop moves on to the next row.
                    e.printStackTrace();
                }


            }
            cursor.close();
        }

        // This also runs when the query returned null, which publishes an empty list and zero
        // counters.
        JContactsAnalysisWrapper.getInstance().setValues(list, counterDDD, counterCarrier, counterNine);

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percentage. It is sent as an int extra whose key is the same string as
        // the action.
        context.sendBroadcast(new Intent(READ_CONTACTS_PROGRESS).putExtra(READ_CONTACTS_PROGRESS, values[0]));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The flag is cleared before FINISH is broadcast, so receivers of FINISH see it as false.
        JPreferences.getInstance(context).setReadInProgress(false);
        context.sendBroadcast(new Intent(READ_CONTACTS_FINISH).putExtra(READ_CONTACTS_FINISH, result));
    }
}
