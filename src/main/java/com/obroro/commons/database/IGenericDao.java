/*
 * Declares the create, update, delete and lookup operations that a data access object offers for
 * one entity type keyed by a serializable id.
 */
package com.obroro.commons.database;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface IGenericDao<Entity, PK extends Serializable>
{

	void insert(Entity entity);

	void insertAll(Collection<Entity> entity);

	Entity update(Entity entity);

	void updateAll(Collection<Entity> entity);

	void delete(Entity id);

	Entity find(PK id);

	List<Entity> findAll();
}
