/*
 * Defines a single spawn point, CAPITAL, built with the value 0.
 */
package org.telrobex.client.model;

public enum SpawnPoint {
	CAPITAL(0);

	SpawnPoint(int value) {}
}
