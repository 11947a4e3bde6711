package com.obroro.commons.utils;

import java.lang.ProcessBuilder.Redirect;
import java.util.Scanner;

/**
 * Classe para interação com o shell.
 */
public class JShell {

    @SuppressWarnings("unused")
    private JShell() {
        throw new AssertionError();
    }

    /**
     * Executa o comando do shell.
     * 
     * @param command
     *            Comando a ser executado.
     * @return <b>true</b> quando o comando foi executado com sucesso.
     */
    public static boolean sh(final String command) {
        int exitCode = -1;
        try {
            final Process process = new ProcessBuilder(command.trim().split("\\s+"))
                    .redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
            exitCode = process.waitFor();
        } catch (final Exception e) {
            // do nothing
        }
        return exitCode == 0;
    }

    /**
     * Executa o comando do shell e retorna a saída.
     * 
     * @param command
     *            Comando a ser executado.
     * @return Saída do comando executado.
     */
    public static String exec(final String command) {
        final StringBuilder out = new StringBuilder();
        int exitCode = -1;
        try {
            final Process process = new ProcessBuilder(command.trim().split("\\s+"))
                    .redirectError(Redirect.DISCARD).start();
            try (final Scanner scanner = new Scanner(process.getInputStream())) {
                while (scanner.hasNext()) {
                    out.append(scanner.nextLine());
                    out.append('\n');
                }
            }
            exitCode = process.waitFor();
        } catch (final Exception e) {
            // do nothing
        }
        if (exitCode == 0) {
            return out.toString();
        } else {
            throw new IllegalArgumentException("exit " + exitCode + " for '"
                    + command + "'");
        }
    }
}
