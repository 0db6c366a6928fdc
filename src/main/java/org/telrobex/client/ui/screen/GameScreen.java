/*
 * Forwards lobby and chat events from the rest of the client to a GameStage, and runs that stage
 * as a libGDX screen. The stage is created on the first show() and then kept across hide/show, so
 * its mode and panels persist. Every forwarding method needs show() to have run first, since stage
 * is null until then. render clears the screen, then acts and draws the stage each frame, and
 * show() chooses which panel to restore.
 */
package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.GameStage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameScreen implements Screen {
	/**
	 * Created lazily in show() and never replaced, so one GameStage serves every showing of this
	 * screen.
	 */
	private GameStage stage;

	public final void showDisconnected() {
		this.stage.showDisconnectDialog();
	}

	public final void startChat(int userId, String username) {
		this.stage.startChat(userId, username);
	}

	public final void showChatLobby(String message) {
		this.stage.showChatLobby(message);
	}

	public final void showDialog(String key, String param) {
		this.stage.showDialog(key, param);
	}

	public final void showOpenGames(JSONArray games) {
		this.stage.showOpenGames(games);
	}

	public final void showUser(JSONObject user) {
		this.stage.showUser(user);
	}

	public final void requeryOpenGames() {
		this.stage.requeryOpenGames();
	}

	public final void appendChat(String message) {
		this.stage.appendChat(message);
	}

	public final void showMyGames(JSONArray games) {
		this.stage.showMyGames(games);
	}

	public final void showChatRequest(JSONObject request) {
		this.stage.showChatRequest(request);
	}

	public final void onChatAccepted() {
		this.stage.onChatAccepted();
	}

	/**
	 * Broadcasts go to the stage's plain text dialog, keyed by the given key.
	 */
	public final void showBroadcast(String key) {
		this.stage.showTextDialog(key);
	}

	public final void showSearchGames(JSONArray games) {
		this.stage.showSearchGames(games);
	}

	public final void setMapData(JSONObject map) {
		this.stage.setMapData(map);
	}

	public final void queryOpenGames() {
		this.stage.queryOpenGames();
	}

	public final void showTopGames(JSONArray games) {
		this.stage.showTopGames(games);
	}

	@Override
	public final void dispose() {
		// Exceptions are swallowed, including the NullPointerException raised when show() never
		// ran and stage is still null.
		try {
			this.stage.dispose();
		} catch (Exception ignored) {
		}
	}

	public final void requestMyGames() {
		this.stage.requestMyGames();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		// Same clear colour as MainScreen.render; clearing before drawing keeps the previous frame
		// from showing through.
		Gdx.gl.glClearColor(0.16470589F, 0.18039216F, 0.2F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		this.stage.resize(width, height);
	}

	@Override
	public final void resume() {
		// Blocks until the shared asset manager has finished every queued load before rendering
		// continues.
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		if (this.stage == null) {
			this.stage = new GameStage();
		} else {
			// On a return visit the existing stage fades in over 0.7 seconds instead of being
			// rebuilt.
			this.stage.addAction(Actions.fadeIn(0.7F));
		}

		// Input goes to the stage before a panel is restored. mode decides which panel that is,
		// and any mode other than SEARCH or TOP_GAMES refreshes the lobby.
		Gdx.input.setInputProcessor(this.stage);
		if (this.stage.mode == GameStage.Mode.SEARCH) {
			this.stage.showSearchPanel();
		} else if (this.stage.mode == GameStage.Mode.TOP_GAMES) {
			this.stage.showTopGamesPanel();
		} else {
			this.stage.requestMyGames();
		}
	}
}
