/*
 * Reports restore and number-update outcomes as Firebase Analytics events, each with a single
 * result parameter, and mirrors every event and its parameters to Logcat. Each report method first
 * loads the FirebaseAnalytics instance for the given context into a static field, then builds a
 * fresh static Bundle, then calls sendEvent. The fetch must come first because sendEvent reads
 * that field.
 */
package com.obroro.nonodigito.android.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JFirebaseAnalyticsUtil {

    /**
     * Public result strings for the result argument of the report methods.
     */
    public static final String TRUE = "sucesso";
    public static final String FALSE = "falha";
    private static final String LOG_TAG = "Analytics";
    private static final String LOG_TAG_EVENT = "Analytics - Event";
    private static final String LOG_TAG_PARAM = "Analytics - Param";
    private static JFirebaseAnalyticsUtil sInstance;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final String RESTORE = "restaurar_backup";
    private static final String UPDATE = "atualizar_numeros";
    private static final String RESULT = "resultados";
    private static Bundle bundle;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized JFirebaseAnalyticsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new JFirebaseAnalyticsUtil();
        }

        return sInstance;
    }

    private void getFirebaseAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    /**
     * Logs the event with no parameters, so createLog prints only the event name and the
     * separator.
     */
    private void sendEvent(FirebaseAnalytics firebaseAnalytics, Bundle bundle, String firebaseEventName, Context context) {
        firebaseAnalytics.logEvent(firebaseEventName, bundle);
        createLog(firebaseEventName, null);
    }

    private void sendEvent(FirebaseAnalytics firebaseAnalytics, Bundle bundle, String
            firebaseEventName, Map<String, String> parameters, Context context) {
        firebaseAnalytics.logEvent(firebaseEventName, bundle);
        createLog(firebaseEventName, parameters);
    }


    /**
     * Writes the event name, then every pair whose key and value are both non-null, then a
     * separator, all at verbose level. Pairs with a null key or value are skipped silently.
     */
    private void createLog(String firebaseEventName, Map<String, String> params) {
        Log.v(LOG_TAG_EVENT, firebaseEventName);

        if (params != null) {
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                String key = (String) pair.getKey();
                String value = (String) pair.getValue();
                if (key != null && value != null) {
                    Log.v(LOG_TAG_PARAM, key + " - " + value);
                }
            }
        }
        Log.v(LOG_TAG, "------------------------------------------");
    }

    public void reportRestoreToAnalytics(Context context, String result) {
        getFirebaseAnalytics(context);

        // The static bundle is replaced on each call. Firebase receives the bundle, while the map
        // below only feeds the Logcat output.
        bundle = new Bundle();
        bundle.putString(RESULT, result);

        Map<String, String> params = new HashMap<>();
        params.put(RESULT, result);

        sendEvent(
                mFirebaseAnalytics,
                bundle,
                RESTORE,
                params,
                context
        );

    }

    /**
     * Same flow as the restore report but logged under the UPDATE event name.
     */
    public void reportUpdateToAnalytics(Context context, String result) {
        getFirebaseAnalytics(context);

        bundle = new Bundle();
        bundle.putString(RESULT, result);

        Map<String, String> params = new HashMap<>();
        params.put(RESULT, result);

        sendEvent(
                mFirebaseAnalytics,
                bundle,
                UPDATE,
                params,
                context
        );

    }
}
