/*
 * Names five turn timers, from five minutes up to twenty-four hours.
 */
package org.telrobex.client.model;

public enum TurnTimer {
	MINUTES5, MINUTES7, MINUTES15, HOURS18, HOURS24;
}
