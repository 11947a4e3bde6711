package com.obroro.commons.collection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 *
 * Circular buffer implementation of Queue.
 *
 * @param <T> Type of object.
 */
public class JCircularBuffer<T> implements Queue<T>
{
	/**
	 * f_head is the slot just before the oldest element and f_tail is the slot of the newest, so
	 * an empty buffer has f_head == f_tail. The count is kept separately in f_bufferCurrentSize.
	 */
	private int f_head = 0;
	private int f_tail = 0; //indica onde o último elemento foi inserido
	private int f_bufferCurrentSize = 0;
	private int f_bufferMaxSize;
	private Object[] f_buffer;

	/**
	 * Builds the circular buffer of a given size.
	 * @param size Size of the buffer.
	 */
	public JCircularBuffer(final int size)
	{
		this.f_bufferMaxSize = size;

		this.f_head = 0;
		this.f_tail = 0;
		this.f_bufferCurrentSize = 0;

		// A size of 0 makes the buffer both full and empty at once, so offer always returns false.
		// A negative size throws NegativeArraySizeException.
		this.f_buffer = new Object[this.f_bufferMaxSize];
	}


	/**
	 * Whether the buffer has no free positions left.
	 * @return true if the buffer is full.
	 */
	public boolean isFull()
	{
		return this.f_bufferCurrentSize == this.f_bufferMaxSize;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public boolean add(T element)
	{
		if (!offer(element))
		{
			throw new IllegalStateException();
		}

		return true;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public boolean offer(T element)
	{
		boolean isFull = isFull();
		boolean dontDiscardHead = !isFull;

		if (dontDiscardHead)
		{
			++this.f_bufferCurrentSize;
			// The tail advances before the write: with size 4 and tail 3, the next element goes to
			// slot (3 + 1) % 4 = 0.
			this.f_tail = (this.f_tail + 1) % this.f_bufferMaxSize;
			this.f_buffer[this.f_tail] = element;
		}

		// When full, the new element is rejected and nothing already stored is overwritten.
		return dontDiscardHead;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public T remove()
	{
		T polled = poll();

		if (polled == null)
		{
			throw new NoSuchElementException();
		}

		return polled;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public T poll()
	{
		if (!isEmpty())
		{
			--this.f_bufferCurrentSize;
			// The head moves onto the oldest element's slot, which then becomes the new slot
			// before the oldest.
			this.f_head = (this.f_head + 1) % this.f_bufferMaxSize;

			Object polledObject = this.f_buffer[this.f_head];

			// garbage collection
			this.f_buffer[this.f_head] = null;

			return (T)polledObject;
		}

		return null;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public T element()
	{
		T elem = peek();

		if (elem == null)
		{
			throw new NoSuchElementException();
		}

		return elem;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public T peek()
	{
		// Reads the slot after f_head, the same one the next poll would return.
		return isEmpty() ? null : (T)this.f_buffer[(this.f_head + 1) % this.f_bufferMaxSize];
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public int size()
	{
		return this.f_bufferCurrentSize;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	public boolean isEmpty()
	{
		return this.f_bufferCurrentSize == 0;
	}

	/**
	 * Number of spaces available in buffer.
	 * @return Number of unoccupied positions in thebuffer.
	 */
	public int available()
	{
		return this.f_bufferMaxSize - this.f_bufferCurrentSize;
	}

	@Override
	public Iterator<T> iterator()
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object[] toArray()
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public <T> T[] toArray(T[] ts)
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean remove(Object o)
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean containsAll(Collection<?> clctn)
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean addAll(Collection<? extends T> clctn)
	{
		// Stops with IllegalStateException at the first element that does not fit; elements added
		// before it stay in the buffer.
		for (T element : clctn)
		{
			add(element);
		}

		return true;
	}

	@Override
	public boolean removeAll(Collection<?> clctn)
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean retainAll(Collection<?> clctn)
	{
		// Dont want to implement this method
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void clear()
	{
		//Forget head and current size; just rewrite over later
		this.f_head = this.f_tail;
		// Setting head to tail restores the empty state without moving either index back to slot
		// 0.
		this.f_bufferCurrentSize = 0;
		Arrays.fill(this.f_buffer, null);
	}

	@SuppressWarnings("StringConcatenationMissingWhitespace")
	/**
     * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		StringBuffer toStr = new StringBuffer("Size: " + this.f_bufferCurrentSize + ", "
													+ "tail: " + this.f_tail + ", "
													+ "head: " + this.f_head + ", " + "buffer:\n");

		// This list could be not filled. It's ok
		for (int i = 0; i < this.f_bufferMaxSize; ++i)
		{
			toStr.append("buffer[" + i + "]=" + this.f_buffer[i] + ";\n");
		}

		return toStr.toString();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean contains(Object o)
	{
		// Scans every slot, free ones included; polled and cleared slots are nulled, so they
		// cannot match.
		for (Object data : this.f_buffer)
		{
			if ((data != null) && data.equals(o))
			{
				return true;
			}
		}

		return false;
	}
}
