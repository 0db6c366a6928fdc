/*
 * Names three turn orders: sequential, simultaneous and alternating.
 */
package org.telrobex.client.model;

public enum TurnOrder {
	SEQUENTIAL, SIMULTANEOUS, ALTERNATING;
}
