package com.obroro.nonodigito.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JNineUtil {

    private static JNineUtil instance;

    public static JNineUtil getInstance() {
        if (instance == null) {
            instance = new JNineUtil();
        }

        return instance;
    }

    private JNineUtil() {
    }

    /**
     * Este metodo verificará, pelo numero da "piscina" (primeiro numero sequencial depois do prefixo),
     * se é necessário o acréscimo do nono dígito.
     *
     * @param piscinaNumber Número da piscina.
     * @return TRUE - acontecerá o acrescimo de nono digito.
     */
    public boolean isNecessary(int piscinaNumber) throws ParseException {

        // DateFormat.parse ignores text after the date, so the trailing non-breaking space causes
        // no ParseException.
        String portabilidadeVivo = "06-11-2016\u00a0";
        String portabilidadeNextel = "29-05-2016";

        boolean responseVivo = false;
        boolean responseNextel = false;

        java.util.Calendar agora = java.util.Calendar.getInstance();

        // Parsed dates are midnight in the default time zone, so 61–69 here and 41–55 below
        // qualify from the start of their day.
        responseNextel = (agora.getTime().after(new SimpleDateFormat("dd-MM-yyyy")
                .parse(portabilidadeNextel)) && (piscinaNumber > 60 && piscinaNumber < 70));

        responseVivo = (agora.getTime().after(new SimpleDateFormat("dd-MM-yyyy")
                .parse(portabilidadeVivo)) && (piscinaNumber > 40 && piscinaNumber < 56));

        return
                (piscinaNumber > 10 && piscinaNumber < 20)
                        || (piscinaNumber > 20 && piscinaNumber < 30)
                        || (piscinaNumber > 30 && piscinaNumber < 40)
                        || (piscinaNumber > 70 && piscinaNumber < 80)
                        || (piscinaNumber > 80 && piscinaNumber < 90)
                        || (piscinaNumber > 90 && piscinaNumber < 100)

                        //VIVO DIA 06-11-2016
                        || (responseVivo)
                        //NEXTEL DIA 29-05-2016
                        || (responseNextel);
    }
}
