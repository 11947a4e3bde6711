/*
 * Runs the update and restore flows end to end on seeded contacts. A scan builds the main screen,
 * and one of its buttons starts the list activity. Confirming through the alert dialog writes
 * numbers to the contacts provider. Each test then checks the provider's numbers, the backup
 * string left in JPreferences, the last analytics log entry, and that the list screen is
 * finishing.
 */
package com.obroro.nonodigito.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.TestHost;
import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.util.JPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Update and restore, each from the main screen's button through its list to the contacts provider.
 */
@RunWith(RobolectricTestRunner.class)
public class JContactsListsTest {

    /**
     * getNextStartedActivity takes the intent that the click queued on the main activity's shadow,
     * and the list activity is built from that intent. The intent is consumed, so each call
     * expects the click to have started exactly one activity.
     */
    private static <T extends Activity> T open(JMainActivity main, int button, Class<T> list) {
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(list, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Both clicks are needed, because the confirm button only raises the dialog and the writes
     * follow its positive button. TestHost.idle comes next, before any assertion reads the
     * provider or the preferences.
     */
    private static void confirm(Activity list) {
        list.findViewById(R.id.bt_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /**
     * ShadowLog keeps everything logged under the tag, so the newest entry is the last one. An
     * empty list makes get(-1) throw, which fails the test.
     */
    private static String lastAnalyticsEvent() {
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics - Event");
        return events.get(events.size() - 1).msg;
    }

    @Test
    public void updateWritesTheSelectedNewNumbersAndKeepsTheOldOnes() throws Exception {
        // Two of the three numbers lack the ninth digit. The third begins with 3, the fixed-line
        // form that JChangePhoneNumberTest leaves unchanged, so the list gets two rows.
        Application app = TestHost.start("Ana", "(11) 8765-4321", "Bruno", "+55 21 9988-7766", "Carla", "(11) 3210-5432");
        JMainActivity main = TestHost.scan(app);
        JUpdateContactsListActivity update = open(main, R.id.bt_main_update, JUpdateContactsListActivity.class);

        ListView list = update.findViewById(R.id.list_view_update_contacts);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 shows the formatted new number, not the stored one: the parenthesised DDD becomes
        // a leading 0 and a 9 is added.
        TextView newNumber = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_row_update_contact_new_number);
        assertEquals("011 98765-4321", newNumber.getText().toString());
        JContact ana = (JContact) list.getAdapter().getItem(0);
        // Rows start selected, and clicking row 0 turns its selection off.
        shadowOf(list).performItemClick(0);
        assertFalse(ana.isSelected());

        shadowOf(update).clickMenuItem(R.id.action_check);
        update.findViewById(R.id.bt_confirm).performClick();
        assertEquals("Selecione pelo menos um contato.", TestHost.alertMessage());
        shadowOf(update).clickMenuItem(R.id.action_check);
        assertTrue(ana.isSelected());
        // Row 0 is unselected again, so only the second contact should be written.
        shadowOf(list).performItemClick(0);

        confirm(update);
        // The provider gets the new number with its spaces and hyphen removed. The unselected
        // contact keeps its old value.
        assertEquals("+5521999887766", TestHost.number("Bruno"));
        assertEquals("(11) 8765-4321", TestHost.number("Ana"));
        // The backup records only the contacts that were written, with their old numbers.
        String backup = JPreferences.getInstance(app).getBackup();
        assertTrue(backup.contains("+55 21 9988-7766") && !backup.contains("Ana"));
        assertEquals("atualizar_numeros", lastAnalyticsEvent());
        assertTrue(update.isFinishing());
    }

    @Test
    public void restoreWritesTheBackupBackSortedByName() throws Exception {
        // The provider already holds the changed numbers. The backup JSON below lists the same
        // contacts with their original numbers as old numbers, in reverse name order.
        Application app = TestHost.start("Bruno", "+5521999887766", "Ana", "011987654321");
        JContact bruno = new JContact(1L, "Bruno", "+55 21 9988-7766");
        bruno.setNewNumber("+55 21 99988-7766");
        JContact ana = new JContact(2L, "Ana", "(11) 8765-4321");
        ana.setNewNumber("011 98765-4321");
        JPreferences preferences = JPreferences.getInstance(app);
        // The backup is stored before the scan builds the main screen, because the restore
        // button's label shows the backup's date.
        preferences.setBackup(new Gson().toJson(Arrays.asList(bruno, ana)));
        JMainActivity main = TestHost.scan(app);

        // The expected label uses the same stored date formatted with dd/MM/yy and HH:mm, so the
        // check holds whenever the test runs.
        long date = preferences.getBackupDate();
        assertEquals("Restaurar backup de " + new SimpleDateFormat("dd/MM/yy").format(date) + " às "
                + new SimpleDateFormat("HH:mm").format(date), ((Button) main.findViewById(R.id.bt_main_restore)).getText());
        JRestoreContactsListActivity restore = open(main, R.id.bt_main_restore, JRestoreContactsListActivity.class);
        ListView list = restore.findViewById(R.id.list_view_update_contacts);
        // Row 0 is the name that sorts first, though the backup listed it second.
        assertEquals("Ana", ((JContact) list.getAdapter().getItem(0)).getName());

        // Restore writes each old number back exactly as stored, formatting included, and then
        // clears the backup to an empty string.
        confirm(restore);
        assertEquals("(11) 8765-4321", TestHost.number("Ana"));
        assertEquals("+55 21 9988-7766", TestHost.number("Bruno"));
        assertEquals("", preferences.getBackup());
        assertEquals("restaurar_backup", lastAnalyticsEvent());
        assertTrue(restore.isFinishing());
    }
}
