/*
 * Holds the int constants ONE and TWO and a private array of both.
 */
package org.telrobex.client.model;

public final class NumericOptions {
 
	public static final int ONE = 1;
	public static final int TWO = 2;
 
	private static final int[] VALUES = {
		ONE, TWO
	};

	protected NumericOptions() {}
 
}
