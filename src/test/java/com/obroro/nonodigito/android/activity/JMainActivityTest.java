/*
 * Checks the main screen's launch paths and what its scan reports. Some tests build the activity
 * directly to see what it starts or how it handles a permission denial. Others run TestHost.scan
 * over seeded contacts and read the three info lines, the update button and the ok layout.
 * In-progress flags in JPreferences are set between pause and resume to steer the screen to a
 * progress dialog or a list screen, and the last test clicks through every menu item and link.
 */
package com.obroro.nonodigito.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.TestHost;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.wrapper.JContactsAnalysisWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JMainActivityTest {

    private static String text(JMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * This helper consumes the next queued intent and returns its class name. If nothing was
     * started, getNextStartedActivity returns null and getComponent throws NullPointerException.
     */
    private static String started(JMainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNoDddStoredTheMainScreenOpensSettings() throws Exception {
        // With no contacts and no DDD stored, setup alone makes the screen start settings.
        TestHost.start();
        JMainActivity main = Robolectric.buildActivity(JMainActivity.class).setup().get();
        assertEquals(JSettingsActivity.class.getName(), started(main));
    }

    @Test
    public void aDeniedPermissionShowsWhyAndClosesTheScreen() throws Exception {
        Application app = TestHost.start();
        // The shadow application denies both permissions, so the activity has to request them.
        // Robolectric only records that request, so the result is passed back by hand with the
        // request's own code and names.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        JMainActivity main = Robolectric.buildActivity(JMainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("acessar seus contatos"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theScanCountsWhatNeedsChanging() throws Exception {
        // Of the four numbers, two need the ninth digit, one is a fixed line, and the short one is
        // not counted. The wrapper singleton ends up holding the two contacts to change.
        JMainActivity main = TestHost.scan(TestHost.start("Ana", "(11) 8765-4321", "Bruno", "+55 21 9988-7766",
                "Carla", "(11) 3210-5432", "Eva", "123"));
        assertEquals(2, JContactsAnalysisWrapper.getInstance().getContacts().size());
        assertEquals("2 números precisam do 9º dígito.", text(main, R.id.tv_main_ninth_info));
        // With the DDD and carrier settings off, these lines say the setting is disabled instead
        // of giving a count.
        assertEquals("Inclusão do DDD desativada nas configurações.", text(main, R.id.tv_main_ddd_info));
        assertEquals("Inclusão da operadora desativada nas configurações.", text(main, R.id.tv_main_carrier_info));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_main_update).getVisibility());
        // The latest dialog is the scan's progress dialog, and it is no longer showing once the
        // scan ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theScanCountsOneAndNoneWithTheSettingsOn() throws Exception {
        // This number has no DDD, so with both settings on it counts once for the ninth digit and
        // once for the DDD. A count of one uses singular wording, and a count of zero uses the
        // "Nenhum" wording.
        Application app = TestHost.start("Daniel", "8765-4321");
        JPreferences.getInstance(app).setAddDDD(true);
        JPreferences.getInstance(app).setAddCarrier(true);
        JMainActivity main = TestHost.scan(app);
        assertEquals("1 número precisa do 9º dígito.", text(main, R.id.tv_main_ninth_info));
        assertEquals("1 número precisa do DDD.", text(main, R.id.tv_main_ddd_info));
        assertEquals("Nenhum número precisa do código da operadora.", text(main, R.id.tv_main_carrier_info));
    }

    @Test
    public void withNothingToChangeTheScanShowsOk() throws Exception {
        JMainActivity main = TestHost.scan(TestHost.start("Carla", "(11) 3210-5432"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ok).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_counter).getVisibility());
        // The update button is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_main_update).getVisibility());
    }

    @Test
    public void resumingDuringATaskShowsItsProgressOrList() throws Exception {
        Application app = TestHost.start();
        JPreferences preferences = JPreferences.getInstance(app);
        // A stored DDD stops setup from opening settings. Idle then lets the first run settle
        // before the flags are changed.
        preferences.setDDD("11");
        ActivityController<JMainActivity> main = Robolectric.buildActivity(JMainActivity.class).setup();
        TestHost.idle();

        // Only one flag is on at a time: each is cleared before the next is set.
        preferences.setReadInProgress(true);
        main.pause().resume();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        preferences.setReadInProgress(false);
        preferences.setUpdateInProgress(true);
        main.pause().resume();
        // With the update flag on, resume opens the update list instead of showing progress.
        assertEquals(JUpdateContactsListActivity.class.getName(), started(main.get()));

        preferences.setUpdateInProgress(false);
        preferences.setRestoreInProgress(true);
        main.pause().resume();
        assertEquals(JRestoreContactsListActivity.class.getName(), started(main.get()));
    }

    @Test
    public void theLinksOpenTheirScreens() throws Exception {
        JMainActivity main = TestHost.scan(TestHost.start());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(JAboutActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(JSettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.tv_settings_info).performClick();
        assertEquals(JSettingsActivity.class.getName(), started(main));
        // performClick calls the listener whatever the view's visibility, so update is reachable
        // here even with no contacts.
        main.findViewById(R.id.bt_main_update).performClick();
        assertEquals(JUpdateContactsListActivity.class.getName(), started(main));
        main.findViewById(R.id.bt_main_restore).performClick();
        assertEquals(JRestoreContactsListActivity.class.getName(), started(main));

        // This link opens a dialog, not an activity. Its title text is found in the dialog
        // window's decor view.
        main.findViewById(R.id.tv_anatel_info).performClick();
        Dialog schedule = ShadowDialog.getLatestDialog();
        assertTrue(schedule.isShowing());
        assertNotNull(TestHost.withText(schedule.getWindow().getDecorView(), "Cronograma da Anatel"));
    }
}
