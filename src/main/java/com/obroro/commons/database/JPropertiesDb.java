/*
 * Keeps the string key-value properties of one owner as property entity rows, indexed by key in a
 * map, and records which rows were changed so they can be saved. The constructor loads existing
 * rows. The set methods either update an existing row or create a new one by reflection on the
 * given entity class, tying it to the owner. Typed getters and setters convert through the string
 * form. getUpdated hands back the rows touched since construction so a caller can persist them.
 */
package com.obroro.commons.database;

import com.obroro.commons.utils.IProperties;
import com.obroro.commons.utils.JPropertyDesc;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementação para ler e armazenar propriedades para banco de dados.
 *
 * Por exemplo:
 *
 * <code>
 *    
 * Class User{ Id id; @OneToMany Set<UserProp> props;}
 *
 * JPropertiesDb<User> props =
 *		new JPropertiesDb(user, UserProp.class, user.getProps());
 *
 * Map<String,String> map = props.asMap();
 * </code>
 *
 * @param <Owner> Tipo do dono das propriedades.
 *
 */
public class JPropertiesDb<Owner extends Serializable> implements IProperties, Serializable{
	
	
	private static final long serialVersionUID = 1L;

	/**
	 * Entity class instantiated by reflection for keys not yet present; newInstance needs it to
	 * have an accessible no-argument constructor.
	 */
	private Class<? extends APropertyEntity<Owner>> clazz;
	private Owner owner;
	
	/**
	 * Every property row by key name, both loaded and newly created.
	 */
	private Map<String,APropertyEntity> mapProps = new HashMap<>();
	/**
	 * Rows written through set since construction, by key; nothing here removes entries, so it
	 * only grows.
	 */
	private Map<String,APropertyEntity> aux = new HashMap<>();

	public JPropertiesDb(final Owner owner, final Class<? extends APropertyEntity<Owner>> clazz){
		// Starts with no rows, so the first set of each key creates a new entity.
		init(owner,clazz,Collections.EMPTY_LIST);
	}

	public JPropertiesDb(final Owner owner, final Class<? extends APropertyEntity<Owner>> clazz, final List<? extends APropertyEntity<Owner>> list){
		init(owner,clazz,list);
	}

	private void init(final Owner owner, final Class<? extends APropertyEntity<Owner>> clazz, final List<? extends APropertyEntity<Owner>> list){
		this.clazz = clazz;
		this.owner = owner;
		// If two rows share a property name, the later one in the list replaces the earlier one in
		// the map.
		for(APropertyEntity<Owner> up: list){
			mapProps.put(up.getProperty(), up);
		}
	}

	@Override
	public boolean containsKey(String key){
		return mapProps.containsKey(key);
	}

	@Override
	public Map<String,String> asMap(){
		final Map<String,String> map = new HashMap<>(mapProps.size());
		for(String key: mapProps.keySet()){
			map.put(key, mapProps.get(key).getValue());
		}

		return map;
	}

	@Override
	public <T> T get(JPropertyDesc<T> desc) {
		
		APropertyEntity prop = mapProps.get(desc.name());
		// An absent key falls back to the descriptor's default value; a present one is parsed by
		// the descriptor.
		return prop != null ? desc.parse(prop.getValue()) : desc.defaultValue();
	}
	
	
	@Override
	public String get(String key) {
		final APropertyEntity p = mapProps.get(key);
		return p!=null ? p.getValue(): null;
	}

	@Override
	public Set<String> getKeys() {
		// Returns the live key set of the map, so it reflects keys added later.
		return mapProps.keySet();
	}

	@Override
	public void set(String key, String value) {
		// An existing row is changed in place and marked as updated; a missing one is created,
		// bound to the owner and added to both maps.
		if(mapProps.containsKey(key)){
			final APropertyEntity p = mapProps.get(key);
			p.setValue(value);
			aux.put(key, p);
		}else{
			try {
				final APropertyEntity p = clazz.newInstance();
				p.setOwner(owner);
				
				p.setProperty(key);
				p.setValue(value);
				mapProps.put(key, p);
				aux.put(key, p);
			} catch (Exception e) {
				// Reflection failures are wrapped in an unchecked IllegalStateException.
				throw new IllegalStateException(e);
			} 
		}
	}
	
	@Override
	public <T> void set(JPropertyDesc<T> desc, T value) {
		
		if(mapProps.containsKey(desc.name())){
			final APropertyEntity p = mapProps.get(desc.name());
			// desc.of turns the typed value into the stored form.
			p.setValue(desc.of(value));
			aux.put(desc.name(), p);
		}else{
			try {
				final APropertyEntity p = clazz.newInstance();
				p.setOwner(owner);
				p.setProperty(desc.name());
				p.setValue(desc.of(value));
				mapProps.put(desc.name(), p);
				aux.put(desc.name(), p);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			} 
		}		
	}

	public Collection<APropertyEntity> getUpdated(){
		// A view of the changed rows, so set calls made later also show up in it.
		return aux.values();
	}

    @Override
    public String get(String key, String defaultValue) {
        final String str = this.get(key);
        return str == null ? defaultValue : str;
    }

    @Override
    public <T extends Enum<T>> T getEnum(String key, Class<T> T) {
        // A missing key passes null to Enum.valueOf, which throws a NullPointerException; the
        // overload with a default returns that default instead.
        return Enum.valueOf(T, this.get(key));
    }

    @Override
    public <T extends Enum<T>> T getEnum(String key, Class<T> T, T defaultValue) {
        final String value = this.get(key);
        return value != null ? Enum.valueOf(T,value) : defaultValue;
    }

    @Override
    public <T extends Enum<T>> T getEnumOrd(String key, Class<T> T) {
        final int ord = Integer.parseInt(this.get(key));
        // The stored text is an ordinal index into the constants, as written by setEnumOrd; for
        // example, "2" picks the third constant.
        return T.getEnumConstants()[ord];
    }

    @Override
    public <T extends Enum<T>> T getEnumOrd(String key, Class<T> T, T defaultValue) {
        final String v = this.get(key);
        if(v != null){
            final int ordinal = Integer.parseInt(v);
            defaultValue = T.getEnumConstants()[ordinal];
        }

        return defaultValue;
    }

    @Override
    public int getInt(String key) {
        // Integer.parseInt throws NumberFormatException for a missing key as well as for
        // non-numeric text, because the null is passed straight on.
        return Integer.parseInt(this.get(key));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        final String str = this.get(key);
        return str != null ? Integer.parseInt(str) : defaultValue;
    }

    @Override
    public boolean getBool(String key) {
        return Boolean.parseBoolean(this.get(key));
    }

    @Override
    public boolean getBool(String key, boolean defaultValue) {
        final String str = this.get(key);
        return str != null ? Boolean.parseBoolean(str) : defaultValue;
    }

    @Override
    public byte getByte(String key) {
        return Byte.parseByte(this.get(key));
    }

    @Override
    public byte getByte(String key, byte defaultValue) {
        final String str = this.get(key);
        return str != null ? Byte.parseByte(str) : defaultValue;
    }

    @Override
    public Date getDate(String key) {
        // Dates are stored as milliseconds since the epoch, in the long form that setDate writes.
        return new Date(this.getLong(key));
    }

    @Override
    public Date getDate(String key, Date defaultValue) {
        final String str = this.get(key);
        return str != null ? new Date(Long.parseLong(str)) : defaultValue;
    }

    @Override
    public double getDouble(String key) {
        return Double.parseDouble(this.get(key));
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        final String str = this.get(key);
        return str != null ? Double.parseDouble(str) : defaultValue;
    }

    @Override
    public float getFloat(String key) {
        return Float.parseFloat(this.get(key));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        final String str = this.get(key);
        return str != null ? Float.parseFloat(str) : defaultValue;
    }

    @Override
    public long getLong(String key) {
        return Long.parseLong(this.get(key));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        final String str = this.get(key);
        return str != null ? Long.parseLong(str) : defaultValue;
    }

    @Override
    public short getShort(String key) {
        return Short.parseShort(this.get(key));
    }

    @Override
    public short getShort(String key, short defaultValue) {
        final String str = this.get(key);
        return str != null ? Short.parseShort(str) : defaultValue;
    }

    @Override
    public void setBool(String key, boolean value) {
        // Each numeric and boolean setter stores String.valueOf of the value, the form the
        // matching parse method reads back.
        this.set(key, String.valueOf(value));
    }

    @Override
    public void setByte(String key, byte value) {
        this.set(key, String.valueOf(value));
    }

    @Override
    public void setDate(String key, Date value) {
        // Stores getTime(), so a null date throws before anything is written.
        this.setLong(key,value.getTime());
    }

    @Override
    public void setDouble(String key, double value) {
        this.set(key, String.valueOf(value));
    }

    /**
     * Armazena o nome (name()) da constante do enum, que getEnum lê de volta.
     */
    @Override
    public <T extends Enum<T>> void setEnum(String key, T value) {
        this.set(key, value.name());
    }

    @Override
    public <T extends Enum<T>> void setEnumOrd(String key, T value) {
        // Stores the ordinal, so reordering the enum's constants changes what the stored values
        // mean.
        this.setInt(key,value.ordinal());
    }

    @Override
    public void setFloat(String key, float value) {
        this.set(key, String.valueOf(value));
    }

    @Override
    public void setInt(String key, int value) {
        this.set(key, String.valueOf(value));
    }

    @Override
    public void setLong(String key, long value) {
        this.set(key, String.valueOf(value));
    }

    @Override
    public void setShort(String key, short value) {
        this.set(key, String.valueOf(value));
    }


}
