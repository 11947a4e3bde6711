/*
 * Factory methods that build an anonymous JPropertyDesc subclass per value type. Each passes name
 * and default to the superclass and overrides parse, which turns stored text into the typed value.
 * The Date and both enum factories also override of, the text that set writes, while the other
 * types keep the inherited of. The enum factories capture enumClass for parsing.
 */
package com.obroro.commons.utils;

import java.util.Date;

/**
 * Define as descrições de propriedades comumente utilizadas.
 */
public class JPropertyDescs {

    public static JPropertyDesc<Boolean> newBooleanProperty(String name, Boolean defaultValue) {
        return new JPropertyDesc<Boolean>(name, defaultValue) {
            @Override
            public Boolean parse(String value) {
                // Any text other than "true", ignoring case, parses to false instead of failing.
                return Boolean.parseBoolean(value);
            }
        };
    }

    public static JPropertyDesc<Byte> newByteProperty(String name, Byte defaultValue) {
        return new JPropertyDesc<Byte>(name, defaultValue) {
            @Override
            public Byte parse(String value) {
                // Text outside -128..127, or text that isn't a number, throws
                // NumberFormatException. The other numeric parsers likewise throw on bad text.
                return Byte.parseByte(value);
            }
        };
    }

    public static JPropertyDesc<Date> newDateProperty(String name, Date defaultValue) {
        return new JPropertyDesc<Date>(name, defaultValue) {
            @Override
            public Date parse(String value) {
                // Date text is epoch milliseconds in both directions: "1000" parses to one second
                // after the epoch, and of writes getTime() back.
                final long mills = Long.parseLong(value);
                return new Date(mills);
            }

            @Override
            public String of(Date value) {
                final StringBuilder sb = new StringBuilder();
                sb.append(value.getTime());
                return sb.toString();
            }
        };
    }

    public static JPropertyDesc<Double> newDoubleProperty(String name, Double defaultValue) {
        return new JPropertyDesc<Double>(name, defaultValue) {
            @Override
            public Double parse(String value) {
                return Double.parseDouble(value);
            }
        };
    }

    public static <E extends Enum<E>> JPropertyDesc<E> newEnumProperty(
            final String name,
            final E defaultValue,
            final Class<E> enumClass) {
        return new JPropertyDesc<E>(
                name,
                defaultValue) {
            @Override
            public E parse(String value) {
                // Matches the exact, case-sensitive constant name. Since of writes name(), values
                // round-trip.
                return Enum.valueOf(enumClass, value);
            }

            @Override
            public String of(E value) {
                return value.name();
            }
        };
    }

    public static <E extends Enum<E>> JPropertyDesc<E> newEnumOrdProperty(
            final String name,
            final E defaultValue,
            final Class<E> enumClass) {
        return new JPropertyDesc<E>(
                name,
                defaultValue) {
            @Override
            public E parse(String value) {
                final int ordinal = Integer.parseInt(value);
                // The text is an index into the declared constants, so "0" is the first.
                // Reordering the constants changes its meaning, and an out-of-range index throws
                // ArrayIndexOutOfBoundsException.
                return enumClass.getEnumConstants()[ordinal];
            }

            @Override
            public String of(E value) {
                final StringBuilder sb = new StringBuilder();
                sb.append(value.ordinal());
                return sb.toString();
            }
        };
    }

    public static JPropertyDesc<Float> newFloatProperty(String name, Float defaultValue) {
        return new JPropertyDesc<Float>(name, defaultValue) {
            @Override
            public Float parse(String value) {
                return Float.parseFloat(value);
            }
        };
    }

    public static JPropertyDesc<Integer> newIntProperty(String name, Integer defaultValue) {
        return new JPropertyDesc<Integer>(name, defaultValue) {
            @Override
            public Integer parse(String value) {
                return Integer.parseInt(value);
            }
        };
    }

    public static JPropertyDesc<Long> newLongProperty(String name, Long defaultValue) {
        return new JPropertyDesc<Long>(name, defaultValue) {
            @Override
            public Long parse(String value) {
                return Long.parseLong(value);
            }
        };
    }

    public static JPropertyDesc<Short> newShortProperty(String name, Short defaultValue) {
        return new JPropertyDesc<Short>(
                name,
                defaultValue) {
            @Override
            public Short parse(String value) {
                return Short.parseShort(value);
            }
        };
    }

    public static JPropertyDesc<String> newStringProperty(String name, String defaultValue) {
        return new JPropertyDesc<String>(name, defaultValue) {
            @Override
            public String parse(String value) {
                // Returned unchanged, and this descriptor keeps the inherited of.
                return value;
            }
        };
    }
}
