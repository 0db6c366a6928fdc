/*
 * Beyond the Table layout, the row holds only a game id, which stays 0 until setGameId is called.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * One row of a games list. The caller fills it; the row keeps the id of the game it shows so its
 * click listener can select that game.
 */
public class GameRow extends Table {
	private int gameId;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
