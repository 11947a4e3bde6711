/*
 * Tests the general utilities: typed properties over a Properties object, file copy, move and
 * delete, the application info read at class load, pairs to a map, shell commands, text between
 * markers and the tuple value type. Most checks are round trips or worked values; the shell test
 * needs a Unix shell with echo, head, dd and /dev/zero.
 */
package com.obroro.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class JUtilsTest {

    @Test
    public void typedPropertiesRoundTripAndFallBackToDefaults() {
        Properties backing = new Properties();
        JPropertiesUtil properties = new JPropertiesUtil(backing);
        // A null default is allowed; the store writes through to backing, which the test reads
        // directly.
        JPropertyDesc<Date> since = JPropertyDescs.newDateProperty("since", null);
        JPropertyDesc<TimeUnit> unit = JPropertyDescs.newEnumOrdProperty("unit", TimeUnit.DAYS, TimeUnit.class);
        JPropertyDesc<Double> rate = JPropertyDescs.newDoubleProperty("rate", 0.5);
        // Nothing is set yet, so each get returns the descriptor's default or the fallback given.
        assertEquals(TimeUnit.DAYS, properties.get(unit));
        assertEquals(Double.valueOf(0.5), properties.get(rate));
        assertEquals(9, properties.getInt("missing", 9));

        properties.set(since, new Date(1000));
        properties.set(unit, TimeUnit.SECONDS);
        properties.setEnum("mode", TimeUnit.HOURS);
        properties.setLong("big", 1L << 40);
        properties.setBool("on", true);
        // Dates are stored as their millisecond count and ordinal properties as the enum's
        // ordinal.
        assertEquals("1000", backing.getProperty("since"));
        assertEquals(String.valueOf(TimeUnit.SECONDS.ordinal()), backing.getProperty("unit"));
        assertEquals(new Date(1000), properties.get(since));
        assertEquals(TimeUnit.SECONDS, properties.getEnumOrd("unit", TimeUnit.class));
        assertEquals(TimeUnit.HOURS, properties.getEnum("mode", TimeUnit.class));
        assertEquals(1L << 40, properties.getLong("big"));
        assertTrue(properties.getBool("on"));
        // getProperties returns the very object passed in.
        assertTrue(properties.getProperties() == backing);
    }

    @Test
    public void theFileSystemCopiesMovesAndDeletes() throws Exception {
        File dir = Files.createTempDirectory("fs").toFile();
        File file = new File(dir, "a.txt");
        Files.write(file.toPath(), "oi".getBytes());
        AFileSystem fileSystem = AFileSystem.newFileSystem();
        // copy and move report success as true; after the move the source name is gone.
        assertTrue(fileSystem.copy(file, new File(dir, "b.txt")));
        assertTrue(fileSystem.move(new File(dir, "b.txt"), new File(dir, "c.txt")));
        assertEquals("oi", new String(Files.readAllBytes(new File(dir, "c.txt").toPath())));
        assertFalse(new File(dir, "b.txt").exists());
        // Names with spaces must work too.
        File spaced = new File(dir, "c d.txt");
        assertTrue(fileSystem.copy(new File(dir, "c.txt"), spaced));
        assertTrue(fileSystem.move(spaced, new File(dir, "e f.txt")));
        assertTrue(fileSystem.delete(new File(dir, "e f.txt")));
        assertFalse(new File(dir, "e f.txt").exists());
        File copy = new File(dir.getPath() + "-copy");
        // Copying a directory copies the files in it, and delete removes a directory together with
        // its contents.
        assertTrue(fileSystem.copy(dir, copy));
        assertTrue(new File(copy, "c.txt").exists());
        assertTrue(fileSystem.delete(copy));
        assertTrue(fileSystem.delete(dir));
        assertFalse(dir.exists() || copy.exists());
    }

    @Test
    public void applicationInfoComesFromAppinfoProperties() throws Exception {
        // The expected values come from appinfo.properties in the test resources, read when
        // INSTANCE is built.
        JApplicationInfo info = JApplicationInfo.INSTANCE;
        assertEquals("commons", info.getApplicationTitle());
        assertEquals(13, info.getApplicationVersionInt());
        assertTrue(info.isBetaVersion());
        assertEquals(42, info.getApplicationBuild());
        assertEquals("obroro-commons", info.getApplicationId());
        assertEquals(JApplicationInfo.EEnvironment.DEVELOPMENT, info.getEnvironment());
        assertTrue(info.getApplicationHome().endsWith(".obroro" + File.separator + "commons"));

        // Without a version property: loaded anew, away from appinfo.properties.
        String version = System.clearProperty("Implementation-Version");
        URL classes = JApplicationInfo.class.getProtectionDomain().getCodeSource().getLocation();
        // A loader with no parent that sees only the main classes builds a second INSTANCE without
        // the test resources; reflection is needed because that class is a different type from the
        // one imported here.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, null)) {
            Object unversioned = loader.loadClass(JApplicationInfo.class.getName()).getField("INSTANCE").get(null);
            assertEquals(0, unversioned.getClass().getMethod("getApplicationVersionInt").invoke(unversioned));
        } finally {
            System.setProperty("Implementation-Version", version);
        }
    }

    @Test
    public void pairsBecomeAnOrderedMap() {
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("b", 2);
        expected.put("a", 1);
        Map<String, Integer> map = JPairs.toMap(Arrays.asList(new JPair<>("b", 2), new JPair<>("a", 1)));
        assertEquals(expected, map);
        // Beyond the maps being equal, the key order must follow the list.
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
    }

    /**
     * The timeout turns a command that blocks forever into a failure instead of a hang.
     */
    @Test(timeout = 20000)
    public void theShellRunsCommands() {
        // exec returns standard output; sh reports the exit status as a boolean.
        assertEquals("ola\n", JShell.exec("echo ola"));
        assertTrue(JShell.sh("true"));
        assertFalse(JShell.sh("false"));
        // A megabyte of output, on stdout for sh or on stderr for exec, must not stall the call,
        // and stderr is not part of exec's result.
        assertTrue(JShell.sh("head -c 1000000 /dev/zero"));
        assertEquals("", JShell.exec("dd if=/dev/zero of=/dev/stderr bs=1000 count=1000"));
        try {
            // A nonzero exit makes exec throw IllegalArgumentException.
            JShell.exec("false");
            throw new AssertionError("a failing command passed");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void substringBetweenTakesTheTextBetweenTheMarks() {
        assertEquals("11", JStrings.substringBetween("(11) 8765", "(", ")"));
        assertEquals("negrito", JStrings.substringBetween("<b>negrito</b>", "<b>", "</b>"));
        // A missing opening or closing mark gives an empty string.
        assertEquals("", JStrings.substringBetween("(11", "(", ")"));
        assertEquals("", JStrings.substringBetween("11) 8765", "(", ")"));
    }

    @Test
    public void tuplesCompareNestedArraysByContent() {
        Object[] values = {1, new int[]{2, 3}};
        JTuple tuple = new JTuple(values);
        // Writing into the array after construction must leave the tuple as it was.
        values[0] = 9;
        JTuple same = new JTuple(1, new int[]{2, 3});
        // The nested int array is compared and hashed by content.
        assertEquals(same, tuple);
        assertEquals(same.hashCode(), tuple.hashCode());
        assertNotEquals(new JTuple(1, new int[]{2, 4}), tuple);
        Iterator<Object> iterator = tuple.iterator();
        assertEquals(1, iterator.next());
        iterator.next();
        assertFalse(iterator.hasNext());
        // Past the last of the two values, next throws NoSuchElementException.
        try {
            iterator.next();
            throw new AssertionError("the iterator went past the end");
        } catch (NoSuchElementException expected) {
        }
    }
}
