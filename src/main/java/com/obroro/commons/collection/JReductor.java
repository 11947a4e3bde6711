/*
 * Folds an iterable left to right into one value, starting either from its first element or from a
 * given seed.
 */
package com.obroro.commons.collection;

import java.util.Iterator;

/**
 * Reduz à um único item os itens fornecidos a partir de um iterable.
 *
 *
 */
public class JReductor
{
	public static <T> T reduce(
		final IReducer<T,T> op,
		final Iterable<? extends T> iterable)
	{
		T acc;
		Iterator<? extends T> iter = iterable.iterator();
		if (iter.hasNext())
		{
			acc = iter.next();
			while(iter.hasNext())
			{
				acc = op.apply(acc, iter.next());
			}
		}
		else
		{
			// An empty iterable yields null, since there is no first element to start from.
			acc = null;
		}

		return acc;
	}
	
	
	public static <A,T> A reduce(
		final IReducer<A,T> op,
		final Iterable<? extends T> iterable,
		A seed)
	{
		A acc = seed;
		for(T elem: iterable)
		{
			acc = op.apply(acc, elem);
		}
		
		return acc;
	}
}
