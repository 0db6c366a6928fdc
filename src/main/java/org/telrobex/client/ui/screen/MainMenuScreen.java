/*
 * Runs a MainMenuStage as a libGDX screen and forwards menu, account, leaderboard and chat events
 * to it. The stage is built on the first show() and reused afterwards, so each forwarding method
 * needs show() to have run once. render only acts and draws the stage and does no clear of its
 * own.
 */
package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MainMenuScreen implements Screen {
	private MainMenuStage stage;

	public final void showOnline() {
		this.stage.showOnline();
	}

	public final void startChat(int userId, String username) {
		this.stage.startChat(userId, username);
	}

	public final void showMessage(String message) {
		// The message argument is passed on as a key to the stage's showMessageKey.
		this.stage.showMessageKey(message);
	}

	public final void showDialog(String key, String param) {
		this.stage.showError(key, param);
	}

	public final void showLeaderboard(JSONArray leaderboard) {
		this.stage.showLeaderboard(leaderboard);
	}

	public final void showChatRequest(JSONObject request) {
		this.stage.showChatRequest(request);
	}

	public final void showHome() {
		this.stage.showHome();
	}

	public final void showLeaderboardDetail(JSONArray leaderboard) {
		this.stage.showLeaderboardDetail(leaderboard);
	}

	public final void showLargeMessage(String message) {
		this.stage.showLargeMessage(message);
	}

	public final void showAccountMessage(String key, String param) {
		// Only the key reaches the stage; param is not used.
		this.stage.showAccountMessage(key);
	}

	public final void showRegister() {
		this.stage.showRegister();
	}

	public final void showBroadcast(String key) {
		this.stage.showBroadcast(key);
	}

	public final void showDisconnected() {
		this.stage.showDisconnected();
	}

	public final void appendChat(String message) {
		this.stage.appendChat(message);
	}

	@Override
	public final void dispose() {
		try {
			// Exceptions are swallowed, including the NullPointerException raised when show()
			// never ran.
			this.stage.dispose();
		} catch (Exception ignored) {
		}
	}

	public final void onAccountCreated() {
		this.stage.onAccountCreated();
	}

	public final void onRecoverSuccess() {
		this.stage.onRecoverSuccess();
	}

	public final void showAdminDialog() {
		this.stage.showAdminDialog();
	}

	public final void onChatAccepted() {
		this.stage.onChatAccepted();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		// Passing true recentres the camera on the new viewport size.
		this.stage.getViewport().update(width, height, true);
	}

	@Override
	public final void resume() {
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		if (this.stage == null) {
			this.stage = new MainMenuStage();
		} else {
			// A fade-in with zero duration sets the stage's alpha to full on its next act.
			this.stage.addAction(Actions.fadeIn(0.0F));
		}

		Gdx.input.setInputProcessor(this.stage);
	}
}
