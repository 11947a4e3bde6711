/*
 * Opens the about screen under Robolectric and checks the version text, the email link that goes
 * through a chooser to a mailto intent whose subject carries the version, and the support call
 * link that opens a web address.
 */
package com.obroro.nonodigito.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JAboutActivityTest {

    @Test
    public void aboutShowsTheVersionSendsEmailAndCalls() throws Exception {
        // Resets the app's singletons and grants the contact permissions; this screen needs no
        // contacts.
        Application app = TestHost.start();
        JAboutActivity about = Robolectric.buildActivity(JAboutActivity.class).setup().get();
        assertEquals("Versão 1.0", ((TextView) about.findViewById(R.id.tvAboutVersion)).getText().toString());

        about.findViewById(R.id.tv_about_email).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@vendor.example", email.getData().getSchemeSpecificPart());
        assertEquals("9º Dígito versão 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        TestHost.withText(about.getWindow().getDecorView(), "Ligar para o suporte").performClick();
        // The call intent is read from the application's shadow, not the activity's, so it was
        // started from the application context, which requires FLAG_ACTIVITY_NEW_TASK, checked
        // below.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("https://cloudphone.vendor.example/cloudphone/vendor/ligar", call.getDataString());
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
