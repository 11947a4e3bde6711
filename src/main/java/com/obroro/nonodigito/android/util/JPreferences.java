/*
 * Singleton around the app's default SharedPreferences. It holds the user settings (DDD, carrier
 * and whether each is added), the contacts backup JSON with its timestamp, the three in-progress
 * flags set by the contact tasks, and a sequence counter. Writes use apply(), which updates the
 * in-memory values at once and writes to disk asynchronously.
 */
package com.obroro.nonodigito.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Date;

public class JPreferences {

    private static JPreferences instance;

    private Context context;
    private SharedPreferences preferences;

    /**
     * Private: the Context from the first getInstance call is the one kept for the life of the
     * process.
     */
    private JPreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Not synchronized. After the first call, the context argument is ignored.
     */
    public static JPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new JPreferences(context);
        }

        return instance;
    }

    public void setDDD(String ddd) {
        preferences.edit().putString("ddd", ddd).apply();
    }

    public String getDDD() {
        // Returns "" when the DDD was never set, which verifySettings treats as not configured.
        return preferences.getString("ddd", "");
    }

    public void setAddDDD(Boolean addDDD) {
        preferences.edit().putBoolean("add_ddd", addDDD).apply();
    }

    public boolean getAddDDD() {
        return preferences.getBoolean("add_ddd", false);
    }

    public void setAddCarrier(Boolean addCarrier) {
        preferences.edit().putBoolean("add_carrier", addCarrier).apply();
    }

    public boolean getAddCarrier() {
        return preferences.getBoolean("add_carrier", false);
    }

    public void setCarrier(String carrier) {
        preferences.edit().putString("carrier", carrier).apply();
    }

    public String getCarrier() {
        return preferences.getString("carrier", "");
    }

    /**
     * Saving the backup also records the current time in milliseconds, including when the backup
     * is cleared with "".
     */
    public void setBackup(String json) {
        preferences.edit().putString("backup", json).putLong("backup_date", new Date().getTime()).apply();
    }

    public String getBackup() {
        return preferences.getString("backup", "");
    }

    /**
     * 0 means no backup was ever saved.
     */
    public long getBackupDate() {
        return preferences.getLong("backup_date", 0);
    }

    /**
     * The in-progress flags are persisted, so their values survive a restart of the process.
     */
    public void setReadInProgress(boolean readInProgress) {
        preferences.edit().putBoolean("read_in_progress", readInProgress).apply();
    }

    public boolean getReadInProgress() {
        return preferences.getBoolean("read_in_progress", false);
    }

    public void setUpdateInProgress(boolean updateInProgress) {
        preferences.edit().putBoolean("update_in_progress", updateInProgress).apply();
    }

    public boolean getUpdateInProgress() {
        return preferences.getBoolean("update_in_progress", false);
    }

    public void setRestoreInProgress(boolean restoreInProgress) {
        preferences.edit().putBoolean("restore_in_progress", restoreInProgress).apply();
    }

    public boolean getRestoreInProgress() {
        return preferences.getBoolean("restore_in_progress", false);
    }

    /**
     * Reads the stored value and writes value + 1. On the first call the default 10 is stored as
     * 11.
     */
    public void incrementSequence() {
        int sequence = getSequence();
        preferences.edit().putInt("sequence", sequence + 1).apply();
    }

    public int getSequence() {
        // Defaults to 10 when nothing has been stored.
        return preferences.getInt("sequence", 10);
    }

    /**
     * True only when a non-empty DDD is stored. The carrier is not checked.
     */
    public boolean verifySettings() {
        return !TextUtils.isEmpty(getDDD());
    }
}
