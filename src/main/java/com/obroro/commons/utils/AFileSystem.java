/*
 * Copy, delete and move are done by running external commands, and each returns true only when the
 * command exits with status 0. The private constructor limits subclasses to nested types, and
 * newFileSystem always returns the Linux variant, which builds cp, rm or mv argument lists for
 * run. The String overloads of copy and delete wrap their arguments in File, while move(File,
 * File) goes the other way, through absolute paths.
 */
package com.obroro.commons.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AFileSystem {

    private AFileSystem() {}

    public static AFileSystem newFileSystem() {
        return new LinuxFileSystem();
    }

    protected boolean run(String... command) throws IOException, InterruptedException {
        Runtime runtime = Runtime.getRuntime();
        // The array form runs the program directly, without a shell, so a path containing spaces
        // stays one argument. waitFor blocks until the process ends.
        Process proc = runtime.exec(command);
        return proc.waitFor() == 0;
    }

    public abstract boolean copy(File src, File dst) throws IOException, InterruptedException;

    public abstract boolean copy(String src, String dst) throws IOException, InterruptedException;

    public abstract boolean delete(File file) throws IOException, InterruptedException;

    public abstract boolean delete(String file) throws IOException, InterruptedException;

    public abstract boolean move(File src, File dst) throws IOException, InterruptedException;

    public abstract boolean move(String src, String dst) throws IOException, InterruptedException;


    static class LinuxFileSystem extends AFileSystem {

        LinuxFileSystem() {
            super();
        }

        @Override
        public boolean copy(File src, File dst) throws IOException, InterruptedException {
            List<String> command = new ArrayList<>();
            command.add("cp");
            // Verifica se é um diretório
            if (src.isDirectory()) {
                // -R is added only if the source is a directory when the call is made. A missing
                // source is treated as a plain file, and cp reports the failure through its exit
                // code.
                command.add("-R");
            }
            command.add(src.getPath());
            command.add(dst.getPath());
            return run(command.toArray(new String[0]));
        }

        @Override
        public boolean copy(String src, String dst) throws IOException, InterruptedException {
            return copy(new File(src), new File(dst));
        }

        @Override
        public boolean delete(File file) throws IOException, InterruptedException {
            List<String> command = new ArrayList<>();
            command.add("rm");
            // Verifica se é um diretório
            if (file.isDirectory()) {
                // Directories get -Rf, while files get plain rm, so a file path that doesn't exist
                // returns false.
                command.add("-Rf");
            }
            command.add(file.getPath());
            return run(command.toArray(new String[0]));
        }

        @Override
        public boolean delete(String file) throws IOException, InterruptedException {
            return delete(new File(file));
        }

        @Override
        public boolean move(File src, File dst) throws IOException, InterruptedException {
            return move(src.getAbsolutePath(), dst.getAbsolutePath());
        }

        @Override
        public boolean move(String src, String dst) throws IOException, InterruptedException {
            return run("mv", src, dst);
        }
    }
}
