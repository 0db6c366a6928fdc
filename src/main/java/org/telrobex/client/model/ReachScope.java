/*
 * Names four reach scopes, from ADJACENT through BORDERING, CONNECTED to UNLIMITED.
 */
package org.telrobex.client.model;

public enum ReachScope {
	ADJACENT, BORDERING, CONNECTED, UNLIMITED;
}
