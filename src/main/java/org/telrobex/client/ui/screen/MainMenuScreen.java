package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stage is created on the first show() and reused on later ones. The delegating methods assume
 * show() has already run once.
 */
public final class MainMenuScreen implements Screen {
	private MainMenuStage stage;

	public final void refreshView() {
		this.stage.showOnline();
	}

	public final void applyUpdate(int score, String newMorale) {
		this.stage.showNews(score, newMorale);
	}

	public final void showMessage(String message) {
		this.stage.showMessageKey(message);
	}

	public final void showDialog(String message, String skinKey) {
		this.stage.showError(message, skinKey);
	}

	public final void applyArrayUpdate(JSONArray serverList) {
		this.stage.showLeaderboard(serverList);
	}

	public final void applyJsonUpdate(JSONObject announcement) {
		this.stage.showAnnouncement(announcement);
	}

	public final void reloadView() {
		this.stage.showHome();
	}

	public final void handleArrayEvent(JSONArray serverList) {
		this.stage.showServers(serverList);
	}

	public final void hideMessage(String message) {
		this.stage.showLargeMessage(message);
	}

	public final void selectItem(String action, String data) {
		this.stage.forwardText(action);
	}

	public final void resetView() {
		this.stage.showRegister();
	}

	public final void selectTarget(String target) {
		this.stage.showSuccess(target);
	}

	public final void clearView() {
		this.stage.showDisconnected();
	}

	public final void selectUnit(String type) {
		this.stage.updateMessage(type);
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

	public final void openView() {
		this.stage.onAccountCreated();
	}

	public final void closeView() {
		this.stage.onRecoverSuccess();
	}

	public final void advanceView() {
		this.stage.showEmailDialog();
	}

	public final void pauseView() {
		this.stage.closeMessage();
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
		// Passing true recenters the camera on the new viewport size.
		this.stage.getViewport().update(width, height, true);
	}

	@Override
	public final void resume() {
		// Blocks until every queued asset has loaded.
		TelroBexGame.assets.assets.finishLoading();
	}

	@Override
	public final void show() {
		if (this.stage == null) {
			this.stage = new MainMenuStage();
		} else {
			// A later show keeps the existing stage and its state. A zero-duration fadeIn sets
			// alpha to full at once.
			this.stage.addAction(Actions.fadeIn(0.0F));
		}

		// Must be set on every show, because other screens install their own input processor.
		Gdx.input.setInputProcessor(this.stage);
	}
}
