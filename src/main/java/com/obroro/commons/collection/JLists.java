package com.obroro.commons.collection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utilitários para listas.
 */
public class JLists
{
	private JLists(){ throw new AssertionError();}

	/**
	 * Converte uma lista no formato "[a, b, c]" numa lista de strings.
	 */
	public static List<String> of(String value){

		// Drops the first and last characters; input shorter than two characters throws.
		String inner = value.substring(1,value.length()-1);
		// Splits only on a comma followed by one whitespace character, so "[a,b]" stays one item.
		return inner.isEmpty() ? Collections.EMPTY_LIST : Arrays.asList(inner.split(",\\s"));
	}
}
