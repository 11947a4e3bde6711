/*
 * Edits the user's DDD, carrier code and the two flags that add them, loading the values from
 * JPreferences and writing them back only when the fields pass validation. Back, the home button
 * and the confirm menu item all go through verifyFields, so none of them leaves the screen while a
 * field is invalid. Each value that differs from the stored one is saved and sets
 * JMainActivity.update. The carrier field, its label and its row are enabled only while the
 * add-carrier box is checked, kept in step by changeCarrierEnable.
 */
package com.obroro.nonodigito.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.util.JPreferences;
import com.obroro.nonodigito.android.util.JToastUtil;

public class JSettingsActivity extends AppCompatActivity {

    private EditText myDDD;
    private CheckBox addDDD;
    private CheckBox addCarrier;
    private TextView eraseCarrierInfo;
    private EditText myCarrier;
    private JPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        preferences = JPreferences.getInstance(this);
        // While verifySettings is false the title is blanked, and onCreateOptionsMenu adds the
        // confirm menu.
        if (!preferences.verifySettings()) {
            getSupportActionBar().setTitle("");
        }
        initComponents();
        // Run once here because setChecked in initComponents happens before the change listener is
        // attached, so it does not fire then.
        changeCarrierEnable();
        // Reset so that only values actually changed on this screen raise the flag.
        JMainActivity.update = false;
    }

    private void initComponents() {
        myDDD = (EditText) findViewById(R.id.et_settings_my_ddd);
        myDDD.setText(preferences.getDDD());
        addDDD = (CheckBox) findViewById(R.id.cb_settings_add_ddd);
        addDDD.setChecked(preferences.getAddDDD());
        addCarrier = (CheckBox) findViewById(R.id.cb_settings_add_carrier);
        addCarrier.setChecked(preferences.getAddCarrier());
        myCarrier = (EditText) findViewById(R.id.et_settings_carrier);
        myCarrier.setText(preferences.getCarrier());
        eraseCarrierInfo = (TextView) findViewById(R.id.tv_settings_erase_carrier_info);

        // Taps on each row are forwarded to its control: text rows focus the field and force the
        // keyboard open, checkbox rows flip the box.
        findViewById(R.id.layout_my_ddd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDDD.requestFocus();
                showKeyBoard();
            }
        });

        findViewById(R.id.layout_add_ddd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDDD.setChecked(!addDDD.isChecked());
            }
        });

        findViewById(R.id.layout_add_carrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This setChecked also fires the listener attached below, so changeCarrierEnable
                // runs twice, both times reading the same checked state.
                addCarrier.setChecked(!addCarrier.isChecked());
                changeCarrierEnable();
            }
        });

        findViewById(R.id.layout_carrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCarrier.requestFocus();
                showKeyBoard();
            }
        });

        // Covers taps on the checkbox itself, which do not pass through the row's click listener.
        addCarrier.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                changeCarrierEnable();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item exists only while verifySettings is false; otherwise the home button or
        // back is the way to save.
        if (!preferences.verifySettings()) {
            getMenuInflater().inflate(R.menu.menu_settings, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_confirm) {
            verifyFields();
        }
        // Consumes every item; only home and confirm trigger validation.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so back closes the screen only through
        // verifyFields when every field is valid.
        verifyFields();
    }

    /**
     * DDD must be non-empty and at least two characters. A non-empty carrier must parse to 10 or
     * more, so "7" fails, "15" passes and "05", read as 5, fails. The carrier is checked even
     * while its box is unchecked and the field is disabled.
     */
    private void verifyFields() {
        if (TextUtils.isEmpty(myDDD.getText().toString())) {
            JToastUtil.showAlert(this, getString(R.string.fill_ddd));
        } else if (myDDD.getText().toString().length() < 2) {
            JToastUtil.showAlert(this, getString(R.string.incomplete_ddd));
        } else if (!myCarrier.getText().toString().isEmpty() && Integer.parseInt(myCarrier.getText().toString()) < 10) {
            JToastUtil.showAlert(this, getString(R.string.incomplete_carrier));
        } else {
            // Each of the four settings is compared with the stored value, and only those that
            // differ are written and flag the main screen.
            if (!preferences.getDDD().equals(myDDD.getText().toString())) {
                preferences.setDDD(myDDD.getText().toString());
                JMainActivity.update = true;
            }
            if (!preferences.getCarrier().equals(myCarrier.getText().toString())) {
                preferences.setCarrier(myCarrier.getText().toString());
                JMainActivity.update = true;
            }
            if (preferences.getAddDDD() != addDDD.isChecked()) {
                preferences.setAddDDD(addDDD.isChecked());
                JMainActivity.update = true;
            }
            if (preferences.getAddCarrier() != addCarrier.isChecked()) {
                preferences.setAddCarrier(addCarrier.isChecked());
                JMainActivity.update = true;
            }
            // Closes the screen through the normal back handling, for the home and confirm paths
            // too.
            super.onBackPressed();
        }
    }

    private void changeCarrierEnable() {
        boolean enabled = addCarrier.isChecked();
        myCarrier.setEnabled(enabled);
        findViewById(R.id.tv_settings_carrier).setEnabled(enabled);
        findViewById(R.id.layout_carrier).setClickable(enabled);

        // The erase-carrier info text is shown only while the carrier can be edited.
        if (enabled) {
            eraseCarrierInfo.setVisibility(View.VISIBLE);
        } else {
            eraseCarrierInfo.setVisibility(View.GONE);
        }
    }

    private void showKeyBoard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyboard(View layout) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
