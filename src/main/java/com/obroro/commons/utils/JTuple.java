/*
 * Holds a fixed, ordered group of values of any type that compares, hashes and prints by content,
 * nested arrays included. The constructor copies the argument array, so later changes to the
 * caller's array don't reach the tuple. get reads by index, either with an unchecked cast or a
 * checked one through a Class. The iterator walks the same array in order and refuses removal.
 */
package com.obroro.commons.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class JTuple implements Serializable, Iterable<Object> {
	private static final long serialVersionUID = 1L;

	private final Object[] values;

	public JTuple(final Object... values) {
		this.values = Arrays.copyOf(values, values.length);
	}

	/**
	 * The cast is unchecked here, so a wrong T surfaces as ClassCastException only where the
	 * caller uses the value.
	 */
	public <T> T get(int i) {
		return (T) values[i];
	}

	/**
	 * Class.cast throws ClassCastException at this call if the element is of another type; a null
	 * element comes back as null.
	 */
	public <T> T get(int i, Class<T> ctor) {
		return ctor.cast(values[i]);
	}

	public int size() {
		return values.length;
	}

	@Override
	public int hashCode() {
		return 679 + Arrays.deepHashCode(this.values);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class match; with the class final this equals an instanceof test once null is
		// ruled out above.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final JTuple other = (JTuple) obj;

		if (!Arrays.deepEquals(this.values, other.values)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return Arrays.deepToString(values);
	}

	@Override
	public Iterator<Object> iterator() {
		return new Iterator<Object>() {
			private int index = 0;

			@Override
			public boolean hasNext() {
				return index < values.length;
			}

			@Override
			public Object next() {
				if (index >= values.length) {
					throw new NoSuchElementException();
				}
				return values[index++];
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}
}
