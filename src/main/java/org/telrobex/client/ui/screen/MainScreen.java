/*
 * Runs the in-game deployment view: a DeploymentDialog stage and a KeyboardShortcutHandler, joined
 * by an InputMultiplexer. Game, country, player, attack, log and chat events are forwarded to the
 * stage. Each frame, render polls shortcuts, acts the stage, fires stage.tick() about once a
 * second from accumulated frame time, then draws. show() rebuilds all three objects on every call,
 * so no stage state carries over between showings.
 */
package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.DeploymentDialog;
import org.telrobex.client.ui.input.KeyboardShortcutHandler;
import org.json.JSONObject;

/**
 * The panels are built in show(). Every delegating method below needs show() to have run first,
 * because stage is null before it.
 */
public final class MainScreen implements Screen {
	private DeploymentDialog stage;
	private KeyboardShortcutHandler shortcutHandler;
	private InputMultiplexer inputMultiplexer;
	/**
	 * Seconds of frame time since the last tick; reset to zero on each tick.
	 */
	private float elapsedTime = 0.0F;

	public final void showDisconnected() {
		this.stage.showDisconnected();
	}

	public final void startChat(int userId, String username) {
		this.stage.startChat(userId, username);
	}

	public final void appendChat(String message) {
		this.stage.appendChat(message);
	}

	public final void showDialog(String key, String param) {
		this.stage.showDialog(key, param);
	}

	public final void showUser(JSONObject user) {
		this.stage.showUser(user);
	}

	public final void onChatAccepted() {
		this.stage.onChatAccepted();
	}

	public final void showBroadcast(String key) {
		this.stage.showBroadcast(key);
	}

	public final void showChatRequest(JSONObject request) {
		this.stage.showChatRequest(request);
	}

	public final void reloadGame() {
		this.stage.reloadGame();
	}

	public final void showChatNotify(String message) {
		this.stage.showChatNotify(message);
	}

	public final void showDeploy(JSONObject data) {
		this.stage.showDeploy(data);
	}

	public final void updateCountry(JSONObject data) {
		this.stage.updateCountry(data);
	}

	@Override
	public final void dispose() {
		// Exceptions are swallowed, including the NullPointerException when show() never ran. If
		// stage.dispose throws, the multiplexer is left uncleared.
		try {
			this.stage.dispose();
			this.inputMultiplexer.clear();
		} catch (Exception ignored) {
		}
	}

	public final void showLog(JSONObject data) {
		this.stage.showLog(data);
	}

	public final void showCountryCaptured(JSONObject data) {
		this.stage.showCountryCaptured(data);
	}

	public final void showChat(JSONObject data) {
		this.stage.showChat(data);
	}

	public final void showAttack(JSONObject data) {
		this.stage.showAttack(data);
	}

	@Override
	public final void hide() {
	}

	public final void showGame(JSONObject data) {
		this.stage.showGame(data);
	}

	public final void updateGame(JSONObject data) {
		this.stage.updateGame(data);
	}

	public final void updatePlayer(JSONObject data) {
		this.stage.updatePlayer(data);
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.16470589F, 0.18039216F, 0.2F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Polled each frame, in addition to the key events the handler receives through the
		// multiplexer.
		this.shortcutHandler.update();
		this.stage.act();
		this.elapsedTime += Gdx.graphics.getDeltaTime();
		// once per second
		if (this.elapsedTime >= 1.0F) {
			// Resetting to zero drops the overshoot: 0.98 + 0.05 = 1.03 fires a tick and restarts
			// at 0, losing 0.03, so ticks come slightly more than a second apart.
			this.elapsedTime = 0.0F;
			// tick runs after act and before draw, so its changes appear in this frame.
			this.stage.tick();
		}

		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		this.stage.resize(width, height);
	}

	@Override
	public final void resume() {
		// Blocks until all queued assets are loaded before rendering resumes.
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		// Built anew on every show(), whereas GameScreen and MainMenuScreen reuse theirs.
		this.stage = new DeploymentDialog();
		this.shortcutHandler = new KeyboardShortcutHandler(this.stage);
		this.inputMultiplexer = new InputMultiplexer();
		// The multiplexer offers each event to stage first. shortcutHandler only sees events that
		// stage does not handle.
		this.inputMultiplexer.addProcessor(this.stage);
		this.inputMultiplexer.addProcessor(this.shortcutHandler);
		// The multiplexer, not the stage, becomes the input processor, so both receive events in
		// the order they were added.
		Gdx.input.setInputProcessor(this.inputMultiplexer);
	}
}
