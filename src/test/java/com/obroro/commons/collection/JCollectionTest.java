/*
 * Exercises three collection helpers through their public calls only: a fixed-capacity queue, a
 * left fold with and without a starting value, and a parser that turns a list's bracketed text
 * back into strings.
 */
package com.obroro.commons.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.NoSuchElementException;

public class JCollectionTest {

    @Test
    public void theCircularBufferIsABoundedFifo() {
        // Capacity 3: the three adds fill it, so offer reports false while add throws
        // IllegalStateException, as the Queue contract has it.
        JCircularBuffer<String> buffer = new JCircularBuffer<>(3);
        buffer.addAll(Arrays.asList("a", "b", "c"));
        assertTrue(buffer.isFull());
        assertFalse(buffer.offer("d"));
        try {
            buffer.add("d");
            throw new AssertionError("a full buffer took an element");
        } catch (IllegalStateException expected) {
        }
        // Polling "a" frees one slot, so "d" fits again and the order read back is b, c, d.
        assertEquals("a", buffer.poll());
        assertTrue(buffer.offer("d"));
        assertEquals("b", buffer.peek());
        assertEquals(Arrays.asList("b", "c", "d"), Arrays.asList(buffer.remove(), buffer.poll(), buffer.element()));
        assertTrue(buffer.contains("d"));

        buffer.clear();
        assertTrue(buffer.isEmpty());
        // After clear, available reports all three slots free; on empty, poll gives null while
        // remove throws.
        assertEquals(3, buffer.available());
        assertNull(buffer.poll());
        try {
            buffer.remove();
            throw new AssertionError("an empty buffer gave an element");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void theReductorFoldsWithAndWithoutASeed() {
        // Without a seed an empty list folds to null; with one, folding starts from it, so "" then
        // 1 then 2 gives "12" and an empty list gives the seed back.
        assertEquals(Integer.valueOf(6), JReductor.reduce((a, b) -> a + b, Arrays.asList(1, 2, 3)));
        assertNull(JReductor.reduce((Integer a, Integer b) -> a + b, Collections.<Integer>emptyList()));
        assertEquals("12", JReductor.reduce((String a, Integer b) -> a + b, Arrays.asList(1, 2), ""));
        assertEquals("seed", JReductor.reduce((String a, Integer b) -> a + b, Collections.<Integer>emptyList(), "seed"));
    }

    @Test
    public void listsAreReadFromTheirText() {
        assertEquals(Arrays.asList("a", "b", "c"), JLists.of("[a, b, c]"));
        assertTrue(JLists.of("[]").isEmpty());
        // Items are split on comma plus space, so "[a,b]" stays one element.
        assertEquals(Collections.singletonList("a,b"), JLists.of("[a,b]"));
    }
}
