package com.obroro.commons.collection;

/**
 * Reduz o iterator à um único resultado. O reducer é assegurado de que visita
 * os itens na mesma sequência que o iterator lê-os do iterable.
 *
 *
 * @param <T> Tipo dos elementos.
 * @param <A> Tipo acumulado. Pode ser uma coleção de T, por exemplo.
 */
public interface IReducer<A, T>
{
	/**
	 * Aplica a operação de reduzir a dois elementos. Por exemplo, uma soma
	 * atualizaria o 'a' prévio com o 't' atual.
	 */
	A apply(A a, T t);	
}
