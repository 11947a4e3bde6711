/*
 * Typed get and set over a String-to-String map: setters store text and getters parse it back with
 * the matching wrapper parser. Getters without a default hand whatever the map returns straight to
 * the parser. Getters with a default return it only when the key is absent, so a present but
 * malformed value still throws. The JPropertyDesc overloads take the key and the text conversion
 * from the descriptor.
 */
package com.obroro.commons.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Util to improve {@link Properties} usage.
 */
public class JPropertiesUtil implements IProperties {

    /**
     * The Map and Properties constructors keep the caller's object, so a change made through
     * either side is seen by both.
     */
    private final Map<String, String> properties;

    public JPropertiesUtil() {
        this.properties = new HashMap<String, String>();
    }

    public JPropertiesUtil(Properties properties) {
        // Properties maps Object to Object, so this unchecked cast relies on it holding only
        // Strings; a non-String value throws ClassCastException when read as a String here. As a
        // Hashtable, it also rejects null keys and values in set.
        this.properties = (Map<String, String>) (Map) properties;
    }

    public JPropertiesUtil(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public boolean containsKey(String key) {
        return this.properties.containsKey(key);
    }

    public Properties getProperties() {
        // A backing Properties is returned as is, so edits to it reach this object. Any other map
        // is copied, and later edits are not shared.
        if (Properties.class.isInstance(this.properties)) {
            return Properties.class.cast(this.properties);
        } else {
            final Properties p = new Properties();
            p.putAll(this.properties);
            return p;
        }
    }

    @Override
    public Map<String, String> asMap() {
        // This is the live map, not a copy. getKeys likewise returns the live key set.
        return this.properties;
    }

    @Override
    public <T> T get(JPropertyDesc<T> prop) {
        // An absent key yields the descriptor's default. A present value goes through prop.parse,
        // and any exception it throws propagates.
        final String value = this.properties.get(prop.name());
        if (value != null) {
            return prop.parse(value);
        } else {
            return prop.defaultValue();
        }
    }

    @Override
    public String get(String key) {
        return this.properties.get(key);
    }

    @Override
    public String get(String key, String defaultValue) {
        final String value = this.properties.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    @Override
    public Set<String> getKeys() {
        return this.properties.keySet();
    }

    @Override
    public <T extends Enum<T>> T getEnum(final String key, final Class<T> enumClass) {
        // A missing key passes null to Enum.valueOf, which throws NullPointerException. An unknown
        // name throws IllegalArgumentException.
        return Enum.valueOf(enumClass, this.properties.get(key));
    }

    @Override
    public <T extends Enum<T>> T getEnum(final String key, final Class<T> enumClass, final T defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Enum.valueOf(enumClass, value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public <T extends Enum<T>> T getEnumOrd(
            final String key,
            final Class<T> enumClass) {
        final int value = Integer.parseInt(this.properties.get(key));
        // The stored text is an index into the declared constants: with A, B, C, the value "1"
        // returns B and "3" throws ArrayIndexOutOfBoundsException.
        return enumClass.getEnumConstants()[value];
    }

    @Override
    public <T extends Enum<T>> T getEnumOrd(
            final String key,
            final Class<T> enumClass,
            final T defaultValue) {
        final String value = this.properties.get(key);
        T result = defaultValue;
        if (value != null) {
            result = enumClass.getEnumConstants()[Integer.parseInt(value)];
        }
        return result;
    }

    @Override
    public int getInt(String key) {
        // A missing key reaches Integer.parseInt as null and throws NumberFormatException.
        // getByte, getShort and getLong do the same, while getDouble and getFloat throw
        // NullPointerException instead.
        return Integer.parseInt(this.properties.get(key));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Integer.parseInt(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public void set(String key, String value) {
        this.properties.put(key, value);
    }

    @Override
    public <T> void set(JPropertyDesc<T> prop, T value) {
        // Stores the descriptor's text form under its name, as the counterpart of
        // get(JPropertyDesc).
        this.properties.put(prop.name(), prop.of(value));
    }

    @Override
    public boolean getBool(String key) {
        // Boolean.parseBoolean reads null, and any text other than "true" in any case, as false,
        // so a missing key reads false instead of throwing.
        return Boolean.parseBoolean(this.properties.get(key));
    }

    @Override
    public boolean getBool(String key, boolean defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public byte getByte(String key) {
        return Byte.parseByte(this.properties.get(key));
    }

    @Override
    public byte getByte(String key, byte defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Byte.parseByte(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public Date getDate(String key) {
        // Dates are stored as epoch milliseconds, so setDate(key, new Date(1000)) writes "1000"
        // and this reads it back.
        return new Date(this.getLong(key));
    }

    @Override
    public Date getDate(String key, Date defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return new Date(Long.parseLong(value));
        } else {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(String key) {
        return Double.parseDouble(this.properties.get(key));
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Double.parseDouble(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public float getFloat(String key) {
        return Float.parseFloat(this.properties.get(key));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Float.parseFloat(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key) {
        return Long.parseLong(this.properties.get(key));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Long.parseLong(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public short getShort(String key) {
        return Short.parseShort(this.properties.get(key));
    }

    @Override
    public short getShort(String key, short defaultValue) {
        final String value = this.properties.get(key);
        if (value != null) {
            return Short.parseShort(value);
        } else {
            return defaultValue;
        }
    }

    @Override
    public void setBool(String key, boolean value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public void setByte(String key, byte value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public void setDate(String key, Date value) {
        this.setLong(key, value.getTime());
    }

    @Override
    public void setDouble(String key, double value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public <T extends Enum<T>> void setEnum(String key, T value) {
        this.properties.put(key, value.name());
    }

    @Override
    public <T extends Enum<T>> void setEnumOrd(String key, T value) {
        // Stores the ordinal as text, so reordering the enum's constants changes what stored
        // values mean. setEnum stores the name instead.
        this.setInt(key, value.ordinal());
    }

    @Override
    public void setFloat(String key, float value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public void setInt(String key, int value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public void setLong(String key, long value) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public void setShort(String key, short value) {
        this.properties.put(key, String.valueOf(value));
    }

}
