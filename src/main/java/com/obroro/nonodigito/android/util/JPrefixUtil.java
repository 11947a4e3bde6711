/*
 * On first use, loads two JSON integer arrays from the app assets, one of mobile prefixes and one
 * of fixed-line prefixes, and keeps them in a singleton. verifyIsMobile uses them to classify a
 * number. Because the fixed list is checked first, a prefix found in both lists is treated as not
 * mobile.
 */
package com.obroro.nonodigito.android.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JPrefixUtil {

    private static JPrefixUtil instance;

    private List<Integer> listMoveis = new ArrayList<>();
    private List<Integer> listFixos = new ArrayList<>();

    /**
     * Reads each asset whole and parses it with Gson. An IOException is rethrown unchecked, so a
     * missing asset makes getInstance fail rather than leaving the lists empty.
     */
    private JPrefixUtil(Context context) {
        try {
            InputStream is = context.getAssets().open("prefixos_moveis.txt");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer);

            listMoveis = new Gson().fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());

            is = context.getAssets().open("prefixos_fixos.txt");

            size = is.available();

            buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);

            listFixos = new Gson().fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only the first context is used for loading, and later contexts are ignored.
     */
    public static JPrefixUtil getInstance(Context context) {
        if (instance == null) {
            instance = new JPrefixUtil(context);
        }

        return instance;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric prefix or piscina, and the
     * exception reaches the caller. piscina is compared only against the mobile list. For example,
     * a prefix in neither list with a piscina in the mobile list returns true.
     */
    public boolean verifyIsMobile(String prefix, String piscina) {
        //SAFETY FIRST
        if (listFixos.contains(Integer.parseInt(prefix))) {
            return false;
        }

        //Verificar prefixo
        return (listMoveis.contains(Integer.parseInt(prefix))
                || listMoveis.contains(Integer.parseInt(piscina)));
    }
}
