package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.GameStage;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stage is created on the first show() and kept across later shows. Every delegating method
 * needs show() to have run first.
 */
public final class GameScreen implements Screen {
	private GameStage stage;

	public final void clearPanel() {
		this.stage.showDisconnectDialog();
	}

	public final void applyUpdate(int score, String newMorale) {
		this.stage.showInfoDialog(score, newMorale);
	}

	public final void showMessage(String message) {
		this.stage.applyFilter(message);
	}

	public final void showDialog(String message, String skinKey) {
		this.stage.showDialog(message, skinKey);
	}

	public final void applyArrayUpdate(JSONArray serverList) {
		this.stage.setGameList(serverList);
	}

	public final void applyJsonUpdate(JSONObject data) {
		this.stage.showDetailsDialog(data);
	}

	public final void refreshPanel() {
		this.stage.scrollListDown();
	}

	public final void selectItem(String action) {
		this.stage.filterInfo(action);
	}

	public final void handleArrayEvent(JSONArray characters) {
		this.stage.loadLobby(characters);
	}

	public final void handleJsonEvent(JSONObject game) {
		this.stage.showInfo(game);
	}

	public final void resetPanel() {
		this.stage.closeInfoDialog();
	}

	public final void selectTarget(String target) {
		this.stage.showTextDialog(target);
	}

	public final void handleArrayOpen(JSONArray players) {
		this.stage.updateSecondList(players);
	}

	public final void handleJsonOpen(JSONObject lobby) {
		this.stage.updateNotification(lobby);
	}

	public final void openPanel() {
		this.stage.scrollListUp();
	}

	public final void handleArrayRefresh(JSONArray units) {
		this.stage.updateArmies(units);
	}

	@Override
	public final void dispose() {
		// Exceptions are swallowed, including the NullPointerException when the stage was never
		// created.
		try {
			this.stage.dispose();
		} catch (Exception ignored) {
		}
	}

	public final void closePanel() {
		this.stage.refreshLobby();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.16470589F, 0.18039216F, 0.2F, 1.0F);
		// 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared, to the same color
		// MainScreen uses.
		Gdx.gl.glClear(16384);
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		this.stage.resize(width, height);
	}

	@Override
	public final void resume() {
		// Blocks until every queued asset has loaded.
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		if (this.stage == null) {
			this.stage = new GameStage();
		} else {
			// A re-show fades the kept stage back in over 0.7 s instead of rebuilding it.
			this.stage.addAction(Actions.fadeIn(0.7F));
		}

		// Input goes to the stage before a panel is restored. mode decides which panel that is,
		// and any mode other than GAME or ARMY refreshes the lobby.
		Gdx.input.setInputProcessor(this.stage);
		if (this.stage.mode == GameStage.Mode.GAME) {
			this.stage.showGamePanel();
		} else if (this.stage.mode == GameStage.Mode.ARMY) {
			this.stage.showArmyPanel();
		} else {
			this.stage.refreshLobby();
		}
	}
}
