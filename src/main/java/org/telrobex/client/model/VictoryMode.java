/*
 * Names three victory modes: none, winner takes all, and elimination.
 */
package org.telrobex.client.model;

public enum VictoryMode {
	NONE, WINNER_TAKES_ALL, ELIMINATION;
}
