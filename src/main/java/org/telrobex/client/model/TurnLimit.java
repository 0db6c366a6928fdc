/*
 * Names a no-limit option and five turn caps, from 10 to 100.
 */
package org.telrobex.client.model;

public enum TurnLimit {
	NONE, TURNS10, TURNS20, TURNS30, TURNS50, TURNS100;
}
