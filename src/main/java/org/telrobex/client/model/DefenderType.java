/*
 * Names three defender kinds: leader, artillery and fortification.
 */
package org.telrobex.client.model;

public enum DefenderType {
	LEADER, ARTILLERY, FORTIFICATION;
}
