package com.obroro.commons.database;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Base JPA de uma propriedade (nome e valor) de um dono, lida e gravada por {@link JPropertiesDb}.
 * A entidade que a estende mapeia o id e o dono, e precisa de um construtor sem argumentos.
 *
 * @param <Owner> Tipo do dono das propriedades.
 */
@MappedSuperclass
public abstract class APropertyEntity<Owner> implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private String property;

	@Column(name = "property_value")
	private String value;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public abstract void setOwner(Owner owner);
}
