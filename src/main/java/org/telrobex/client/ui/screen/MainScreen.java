package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.DeploymentDialog;
import org.telrobex.client.ui.input.KeyboardShortcutHandler;
import org.json.JSONObject;

/**
 * The panels are built in show(). Every delegating method below needs show() to have run first,
 * because topPanel is null before it.
 */
public final class MainScreen implements Screen {
	private DeploymentDialog topPanel;
	private KeyboardShortcutHandler sidePanel;
	private InputMultiplexer inputMultiplexer;
	private float elapsedTime = 0.0F;

	public final void refreshPanels() {
		this.topPanel.refreshPanels();
	}

	public final void applyUpdate(int score, String newMorale) {
		this.topPanel.applyUpdate(score, newMorale);
	}

	public final void showPanel(String panelType) {
		this.topPanel.showPanel(panelType);
	}

	public final void showDialog(String message, String skinKey) {
		this.topPanel.showDialog(message, skinKey);
	}

	public final void applyJsonUpdate(JSONObject data) {
		this.topPanel.applyJsonUpdate(data);
	}

	public final void reloadPanels() {
		this.topPanel.reloadPanels();
	}

	public final void hidePanel(String panelType) {
		this.topPanel.hidePanel(panelType);
	}

	public final void handleJsonEvent(JSONObject event) {
		this.topPanel.handleJsonEvent(event);
	}

	public final void resetPanels() {
		this.topPanel.resetPanels();
	}

	public final void selectItem(String item) {
		this.topPanel.selectItem(item);
	}

	public final void handleJsonSelect(JSONObject data) {
		this.topPanel.handleJsonSelect(data);
	}

	public final void handleJsonRefresh(JSONObject data) {
		this.topPanel.handleJsonRefresh(data);
	}

	@Override
	public final void dispose() {
		// Exceptions are swallowed, including the NullPointerException when show() never ran. If
		// topPanel.dispose throws, the multiplexer is left uncleared.
		try {
			this.topPanel.dispose();
			this.inputMultiplexer.clear();
		} catch (Exception ignored) {
		}
	}

	public final void handleJsonOpen(JSONObject data) {
		this.topPanel.handleJsonOpen(data);
	}

	public final void handleJsonClose(JSONObject data) {
		this.topPanel.handleJsonClose(data);
	}

	public final void handleJsonNotice(JSONObject data) {
		this.topPanel.handleJsonNotice(data);
	}

	public final void handleJsonAlert(JSONObject data) {
		this.topPanel.handleJsonAlert(data);
	}

	@Override
	public final void hide() {
	}

	public final void handleJsonState(JSONObject data) {
		this.topPanel.handleJsonState(data);
	}

	public final void handleJsonUpdate(JSONObject data) {
		this.topPanel.handleJsonUpdate(data);
	}

	public final void handleJsonReset(JSONObject data) {
		this.topPanel.handleJsonReset(data);
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.16470589F, 0.18039216F, 0.2F, 1.0F);
		// 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared. The clear color is
		// the same one GameScreen uses.
		Gdx.gl.glClear(16384);
		this.sidePanel.update();
		this.topPanel.act();
		this.elapsedTime += Gdx.graphics.getDeltaTime();
		// once per second
		if (this.elapsedTime >= 1.0F) {
			// Resetting to zero drops the overshoot. At 1.03 s the extra 0.03 s is lost, so ticks
			// fall slightly under once per second.
			this.elapsedTime = 0.0F;
			this.topPanel.tick();
		}

		this.topPanel.draw();
	}

	@Override
	public final void resize(int width, int height) {
		this.topPanel.resize(width, height);
	}

	@Override
	public final void resume() {
		// Blocks until every queued asset has loaded before frames continue.
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		this.topPanel = new DeploymentDialog();
		this.sidePanel = new KeyboardShortcutHandler(this.topPanel);
		this.inputMultiplexer = new InputMultiplexer();
		// The multiplexer offers each event to topPanel first. sidePanel only sees events that
		// topPanel does not handle.
		this.inputMultiplexer.addProcessor(this.topPanel);
		this.inputMultiplexer.addProcessor(this.sidePanel);
		Gdx.input.setInputProcessor(this.inputMultiplexer);
	}
}
