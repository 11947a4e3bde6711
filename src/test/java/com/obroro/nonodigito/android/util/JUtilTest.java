/*
 * Covers three helpers. JNotificationUtil posts one notification whose intent opens the main
 * screen, and setting that screen up clears it. JToastUtil shows the given text with the given
 * duration. A new JProviderUtil hands out names in a cycle that returns to the first after three
 * calls.
 */
package com.obroro.nonodigito.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.nonodigito.android.TestHost;
import com.obroro.nonodigito.android.activity.JMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JUtilTest {

    @Test
    public void theNotificationOpensTheMainScreenWhichCancelsIt() throws Exception {
        Application app = TestHost.start();
        JNotificationUtil.getInstance().showMainNotification(app, "Há números sem o 9º dígito.");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted. Its title is fixed, and its text is the string
        // passed in.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("9º Dígito", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Há números sem o 9º dígito.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent names the main activity, so tapping the notification
        // opens that screen.
        assertEquals(JMainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Setup alone, with no scan, empties the notification manager.
        Robolectric.buildActivity(JMainActivity.class).setup();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void showPutsTheTextInAToast() throws Exception {
        JToastUtil.show(TestHost.start(), "Pronto", Toast.LENGTH_LONG);
        assertEquals("Pronto", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void providersComeRoundRobin() {
        JProviderUtil providers = new JProviderUtil();
        // A new instance starts at the first name, and the fourth call returns the first name
        // again.
        assertEquals("consulta", providers.getNext());
        assertEquals("consulta2", providers.getNext());
        assertEquals("consulta4", providers.getNext());
        assertEquals("consulta", providers.getNext());
    }
}
