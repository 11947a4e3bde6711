/*
 * Posts and cancels the app's one status-bar notification, which opens JMainActivity when tapped.
 * Every post uses the same fixed id, so a new message replaces the one showing, and
 * cancelMainNotification removes it. Channel creation, the expanded text style and most builder
 * settings are each chosen by Build.VERSION.SDK_INT.
 */
package com.obroro.nonodigito.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.activity.JMainActivity;

import java.util.Random;

public class JNotificationUtil {

    private static JNotificationUtil instance;

    /**
     * The single id shared by showMainNotification and cancelMainNotification.
     */
    private final int NOTIFICATION_MAIN_ID = 1001;


    /**
     * Android identifies the channel by this id. The name is the label shown in the system
     * settings.
     */
    private static final String ANDROID_CHANNEL_ID = "com.obroro.nonodigito.android";
    private static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public static JNotificationUtil getInstance() {
        if (instance == null) {
            instance = new JNotificationUtil();
        }

        return instance;
    }

    private JNotificationUtil() {
    }

    public void showMainNotification(Context context, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;

        Notification.Builder builder;
        Notification.BigTextStyle bigTextStyle = null;

        // BigTextStyle shows the full text when the notification is expanded, whereas the
        // collapsed single line may cut it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));
            bigTextStyle.bigText(text);
        }

        // From API 26 a notification must name a channel. The channel is registered on every call,
        // before the builder that refers to it is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(androidChannel);
            builder = new Notification.Builder(context, androidChannel.getId());
        } else {
            builder = new Notification.Builder(context);
        }

        // Icons, sound, title, text, lights and auto-cancel are set only on API 17 and above. The
        // light blinks in the primary color, 1000 ms on and 1000 ms off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setShowWhen(false)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setLights(context.getResources().getColor(R.color.primary_color), 1000, 1000)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle);
        }

        // A random request code gives each post its own PendingIntent instead of matching an
        // earlier one with the same intent.
        builder.setContentIntent(PendingIntent.getActivity(context, new Random().nextInt(),
                new Intent(context, JMainActivity.class), 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }

        // when is set on the built notification to the current time, in milliseconds.
        notification.when = System.currentTimeMillis();

        // Posting with the fixed id replaces any notification already shown under it.
        notificationManager.notify(NOTIFICATION_MAIN_ID, notification);
    }

    public void cancelMainNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification by the same fixed id, whatever text it had.
        notificationManager.cancel(NOTIFICATION_MAIN_ID);
    }
}
