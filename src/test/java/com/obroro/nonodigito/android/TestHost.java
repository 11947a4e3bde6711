package com.obroro.nonodigito.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import com.android.providers.contacts.StandInContactsProvider;
import com.obroro.nonodigito.android.activity.JMainActivity;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.wrapper.JContactsAnalysisWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * What the app's tests and its start need of the host.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * The app as a new process finds it: no singleton left from an earlier test, the contact
     * permissions granted, the stand-in contacts provider holding the given name and number pairs,
     * and AsyncTasks run in line, their results delivered by {@link #idle()}.
     */
    public static Application start(String... namesAndNumbers) throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[]{JPreferences.class, JContactsAnalysisWrapper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        JMainActivity.update = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(StandInContactsProvider.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, namesAndNumbers[i]);
            values.put(Phone.NUMBER, namesAndNumbers[i + 1]);
            app.getContentResolver().insert(Phone.CONTENT_URI, values);
        }
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The main screen opened with DDD 11 stored, once its scan has finished.
     */
    public static JMainActivity scan(Application app) {
        JPreferences.getInstance(app).setDDD("11");
        JMainActivity main = Robolectric.buildActivity(JMainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * The first view under root that shows the text.
     */
    public static View withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    /**
     * The message of the alert dialog shown last.
     */
    public static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The number the contacts provider holds for the named contact.
     */
    public static String number(String name) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER}, Phone.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
