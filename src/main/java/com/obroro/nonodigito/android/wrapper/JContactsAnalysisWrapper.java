/*
 * Keeps one shared result of a contacts analysis, a contact list plus three counters, that every
 * caller reads through the single instance. setValues replaces all four together, and until its
 * first call the getters return null and zeros.
 */
package com.obroro.nonodigito.android.wrapper;

import com.obroro.nonodigito.android.entity.JContact;

import java.util.List;

public class JContactsAnalysisWrapper {
    private static JContactsAnalysisWrapper instance;
    private List<JContact> contacts;
    private int counterDDD;
    private int counterCarrier;
    private int counterNine;

    private JContactsAnalysisWrapper() {

    }

    /**
     * Creates the instance on first call; later calls return that same object, so all readers see
     * the latest setValues.
     */
    public static JContactsAnalysisWrapper getInstance() {
        if (instance == null) {
            instance = new JContactsAnalysisWrapper();
        }
        return instance;
    }

    public void setValues(List<JContact> contacts, int counterDDD, int counterCarrier, int counterNine) {
        // The list reference is kept as given.
        this.contacts = contacts;
        this.counterDDD = counterDDD;
        this.counterCarrier = counterCarrier;
        this.counterNine = counterNine;
    }

    public List<JContact> getContacts() {
        return contacts;
    }

    public int getCounterDDD() {
        return counterDDD;
    }

    public int getCounterCarrier() {
        return counterCarrier;
    }

    public int getCounterNine() {
        return counterNine;
    }
}
