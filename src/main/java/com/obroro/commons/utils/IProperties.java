package com.obroro.commons.utils;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Interface para objetos que encapsulam um tipo {@link java.util.Properties}
 * <p>
 * Permite recuperar propriedades através de enumerados, facilitando a troca de
 * implementação de objetos
 */
public interface IProperties {

    boolean containsKey(String key);

    /**
     * Retorna o objeto que representa esta propriedade.
     * 
     * @param prop
     *            Propriedade
     * @return Objeto que representa esta propriedade.
     */
    <T> T get(JPropertyDesc<T> prop);

    String get(String key);

    String get(String key, String defaultValue);

    Set<String> getKeys();

    <T extends Enum<T>> T getEnum(String key, Class<T> enumClass);

    <T extends Enum<T>> T getEnum(String key, Class<T> enumClass, T defaultValue);

    <T extends Enum<T>> T getEnumOrd(String key, Class<T> enumClass);

    <T extends Enum<T>> T getEnumOrd(String key, Class<T> enumClass, T defaultValue);

    Map<String, String> asMap();

    int getInt(String key);

    int getInt(String key, int defaultValue);

    /**
     * Atualiza o valor desta propriedade
     * 
     * @param prop
     *            Propriedade.
     * @param value
     *            Novo valor
     */
    <T> void set(JPropertyDesc<T> prop, T value);

    /**
     * Atualiza uma propriedade
     * 
     * @param key
     *            Propriedade
     * @param value
     *            Novo valor
     */
    void set(String key, String value);

    boolean getBool(String key);

    boolean getBool(String key, boolean defaultValue);

    byte getByte(String key);

    byte getByte(String key, byte defaultValue);

    Date getDate(String key);

    Date getDate(String key, Date defaultValue);

    double getDouble(String key);

    double getDouble(String key, double defaultValue);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    short getShort(String key);

    short getShort(String key, short defaultValue);

    void setBool(String key, boolean value);

    void setByte(String key, byte value);

    void setDate(String key, Date value);

    void setDouble(String key, double value);

    <T extends Enum<T>> void setEnum(String key, T value);

    <T extends Enum<T>> void setEnumOrd(String key, T value);

    void setFloat(String key, float value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setShort(String key, short value);


}
