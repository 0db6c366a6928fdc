/*
 * Names three settings for computer players: none, two or three.
 */
package org.telrobex.client.model;

public enum AiPlayers {
	NONE, TWO_PLAYERS, THREE_PLAYERS;
}
