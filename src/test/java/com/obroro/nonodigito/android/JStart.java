package com.obroro.nonodigito.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obroro.nonodigito.android.activity.JSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, with Robolectric as the host: puts a few contacts into the stand-in contacts
 * provider, grants the contact permissions as a user would, launches the manifest's launcher
 * activity and prints what each screen shows. On a first start the main screen opens settings;
 * there the DDD of -Dddd (11 if none) is typed in and back pressed, and the main screen scans.
 * Run: mvn -q test -Dtest=JStart
 */
@RunWith(RobolectricTestRunner.class)
public class JStart {

    @Test
    public void start() throws ReflectiveOperationException {
        Application app = TestHost.start("Ana Souza", "(11) 8765-4321", "Bruno Lima", "+55 21 9988-7766",
                "Carla Dias", "(11) 3210-5432", "Daniel Rocha", "8877-6655", "Eva Melo", "123");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcher, launch).setup();
        print(main.get());

        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(JSettingsActivity.class.getName())) {
            main.pause();
            Activity settings = Robolectric.buildActivity(JSettingsActivity.class, next).setup().get();
            ((EditText) settings.findViewById(R.id.et_settings_my_ddd)).setText(System.getProperty("ddd", "11"));
            print(settings);
            settings.onBackPressed();
            main.resume();
            TestHost.idle();
            print(main.get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        System.out.println();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            System.out.println((checkBox.isChecked() ? "[x] " : "[ ] ") + checkBox.getText());
        } else if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
