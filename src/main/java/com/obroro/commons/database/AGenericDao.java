/*
 * Provides a generic JPA data access object for one entity class, working through an injected
 * EntityManager. The class passed to the constructor names the entity in the JPQL strings built
 * for delete and findAll. The bulk methods loop over the single-item ones, so each item goes
 * through persist or merge in turn.
 */
package com.obroro.commons.database;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

public abstract class AGenericDao<Entity, PK extends Serializable> implements IGenericDao<Entity, PK>
{

	private Class<Entity> persistentClass;
	@PersistenceContext
	protected EntityManager entityManager = null;


	public AGenericDao(Class<Entity> persistentClass)
	{
		this.persistentClass = persistentClass;
	}


	@Override
	public void insert(Entity entity)
	{
		entityManager.persist (entity);
	}

	@Override
	public void insertAll(Collection<Entity> allEntity)
	{
		for (Entity e : allEntity)
		{
			insert(e);
		}
	}

	@Override
	public Entity update(Entity entity)
	{
		// Callers should keep the returned instance, which merge gives back as the managed one.
		return entityManager.merge (entity);
	}

	@Override
	public void updateAll(Collection<Entity> allEntity)
	{
		for (Entity e : allEntity)
		{
			update(e);
		}
	}

	@Override
	public void delete(Entity entity)
	{
		try
		{
			// The simple class name serves as the JPQL entity name, and the bulk delete removes
			// the row equal to the given entity.
			entityManager.createQuery ("delete from " + this.persistentClass.getSimpleName () + " e where e = :entity").setParameter ("entity", entity).executeUpdate ();
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	@Override
	public Entity find(PK id)
	{

		Entity result = null;
		try
		{
			result = entityManager.find (persistentClass, id);
		}
		catch (NoResultException e)
		{

		}
		return result;
	}

	@Override
	public List<Entity> findAll()
	{

		List<Entity> result = null;
		try
		{
			String query = "select e from " + this.persistentClass.getSimpleName () + " e";
			result = entityManager.createQuery (query).getResultList ();
		}
		catch (NoResultException e)
		{
			result = Collections.emptyList ();
		}
		return result;
	}
}
