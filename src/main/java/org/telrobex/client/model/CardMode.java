/*
 * Names seven card modes, from NO_CARDS through to ANNIHILATION.
 */
package org.telrobex.client.model;

public enum CardMode {
	NO_CARDS, FLAT_RATE, ESCALATING, ESCALATING_ONE, REPEATING, CONSTANT,
	ANNIHILATION;
}
