/*
 * Exercises the settings screen's checks and saving. Back, the home item and the confirm item all
 * run the same checks. An alert stops at the first bad entry and the screen stays open. Valid
 * entries are stored in JPreferences, and the static JMainActivity.update flag is set only when
 * something changed. The tests also check that the confirm item appears only while no DDD is
 * stored, and that the carrier field is enabled only while its checkbox is on.
 */
package com.obroro.nonodigito.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.TestHost;
import com.obroro.nonodigito.android.util.JPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSettingsActivityTest {

    /**
     * Sets the field's text directly, with no focus change or key events.
     */
    private static void type(JSettingsActivity settings, int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    @Test
    public void badEntriesAlertAndAValidOneIsStored() throws Exception {
        Application app = TestHost.start();
        JSettingsActivity settings = Robolectric.buildActivity(JSettingsActivity.class).setup().get();
        // No DDD is stored yet, so the menu offers the confirm item.
        assertNotNull(shadowOf(settings).getOptionsMenu().findItem(R.id.action_confirm));

        settings.onBackPressed();
        // Back with an empty DDD is refused with an alert.
        assertEquals("Informe o seu DDD.", TestHost.alertMessage());
        type(settings, R.id.et_settings_my_ddd, "1");
        shadowOf(settings).clickMenuItem(R.id.action_confirm);
        assertEquals("O DDD deve ter 2 dígitos.", TestHost.alertMessage());
        type(settings, R.id.et_settings_my_ddd, "11");
        // The carrier entry is checked even though adding the carrier is still off here, and the
        // home item runs the same checks as back.
        type(settings, R.id.et_settings_carrier, "5");
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals("O código da operadora deve ter 2 dígitos.", TestHost.alertMessage());
        assertFalse(settings.isFinishing());

        type(settings, R.id.et_settings_carrier, "15");
        // A click on the row toggles the checkbox, just as a click on the box itself does (see
        // theCarrierRowFollowsItsCheckbox).
        settings.findViewById(R.id.layout_add_carrier).performClick();
        settings.onBackPressed();
        JPreferences preferences = JPreferences.getInstance(app);
        assertEquals("11", preferences.getDDD());
        assertEquals("15", preferences.getCarrier());
        // Only the carrier setting was turned on. Add DDD stays at its default of off.
        assertTrue(preferences.getAddCarrier() && !preferences.getAddDDD());
        assertTrue(JMainActivity.update);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withADddStoredThereIsNoConfirmAndNothingChangedRaisesNoScan() throws Exception {
        JPreferences.getInstance(TestHost.start()).setDDD("11");
        JSettingsActivity settings = Robolectric.buildActivity(JSettingsActivity.class).setup().get();
        // Once a DDD is stored, the confirm item is left out of the menu.
        assertNull(shadowOf(settings).getOptionsMenu().findItem(R.id.action_confirm));
        settings.onBackPressed();
        // Nothing was edited, so the update flag stays false.
        assertFalse(JMainActivity.update);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theCarrierRowFollowsItsCheckbox() throws Exception {
        TestHost.start();
        JSettingsActivity settings = Robolectric.buildActivity(JSettingsActivity.class).setup().get();
        View carrier = settings.findViewById(R.id.et_settings_carrier);
        View eraseInfo = settings.findViewById(R.id.tv_settings_erase_carrier_info);
        // The carrier field starts disabled, with its erase hint hidden.
        assertFalse(carrier.isEnabled());
        assertEquals(View.GONE, eraseInfo.getVisibility());
        settings.findViewById(R.id.cb_settings_add_carrier).performClick();
        assertTrue(carrier.isEnabled());
        assertEquals(View.VISIBLE, eraseInfo.getVisibility());
        // Clicking the row a second time turns the setting back off and reverses both effects.
        settings.findViewById(R.id.layout_add_carrier).performClick();
        assertFalse(carrier.isEnabled());
        assertEquals(View.GONE, eraseInfo.getVisibility());
    }
}
