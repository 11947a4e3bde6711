/*
 * Provides the same generic JPA data access object as a Spring-managed bean. Each write method
 * joins the caller's transaction, or starts one, through @Transactional with REQUIRED propagation.
 * Reads carry no annotation, so they run in whatever transaction the caller holds, if any. The
 * constructor's class argument names the entity in the built JPQL and is the type passed to find.
 */
package com.obroro.commons.database;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract class AGenericJpaDao<Entity, PK extends Serializable> implements IGenericDao<Entity, PK>
{

	private Class<Entity> persistentClass;
	@PersistenceContext
	protected EntityManager entityManager = null;


	public AGenericJpaDao(Class<Entity> persistentClass)
	{
		this.persistentClass = persistentClass;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void insert(Entity entity)
	{
		entityManager.persist (entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void insertAll(Collection<Entity> allEntity)
	{
		// insert is called on this rather than through the Spring proxy, so every element runs
		// inside the one transaction opened for insertAll.
		for (Entity e : allEntity)
		{
			insert(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Entity update(Entity entity)
	{
		return entityManager.merge (entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateAll(Collection<Entity> allEntity)
	{
		for (Entity e : allEntity)
		{
			update(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(Entity entity)
	{
		try
		{
			// Deletes through a JPQL bulk statement that matches the given entity.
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
