/*
 * Loads the client's assets in groups before handing over to the screen with id 1. The constructor
 * blocks on the default assets and sets the language. render then polls the shared asset manager
 * each frame and, whenever its queue is empty, queues the next group. Skins, textures, a sound and
 * music therefore load one group at a time without blocking frames. loadStep counts the groups and
 * triggers the screen switch once all of them are done.
 */
package org.telrobex.client.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.telrobex.client.TelroBexGame;

public final class LoadingScreen implements Screen {
	/**
	 * Starts at -1, so the first frame with an empty queue raises it to 0 and queues the skins.
	 */
	private int loadStep = -1;
	/**
	 * Only acted in render and never drawn, so this screen shows just the black clear.
	 */
	private Stage stage = new Stage(new ScreenViewport());

	public LoadingScreen() {
		// Runs synchronously: finishLoading blocks until the initial assets are in memory, and
		// only then does setLanguage run.
		TelroBexGame.assets.loadDefaults(TelroBexGame.getInstance().getUserSession());
		TelroBexGame.assets.assets.finishLoading();
		TelroBexGame.assets.setLanguage(TelroBexGame.getInstance().getUserSession().getLanguage());
		Gdx.app.log("LoadingScreen", "loadInitialAssets");
	}

	@Override
	public final void dispose() {
	}

	/**
	 * The loading screen is never shown again, so its stage is released here, once. dispose(),
	 * which the game also calls on closing, has nothing left to release.
	 */
	@Override
	public final void hide() {
		this.stage.dispose();
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// queue the next group of assets once the previous one has finished loading
		if (TelroBexGame.assets.assets.update()) {
			this.loadStep++;
			// Trace: the constructor's finishLoading leaves the queue empty, so the first frame
			// reaches step 0. Each later step waits until update() reports that the previous group
			// has loaded. Step 4 queues nothing, so on the next frame update() is true at once and
			// step 5 switches screens.
			switch(this.loadStep) {
				case 0:
					Gdx.app.log("LoadingScreen", "Loading skin");
					// Each skin is loaded with its texture atlas as the SkinParameter, so the
					// skin's regions come from that atlas.
					TelroBexGame.assets.assets.load(TelroBexGame.assets.uiSkinPath, Skin.class,
							new SkinLoader.SkinParameter("skins/ui.atlas"));
					TelroBexGame.assets.assets.load(TelroBexGame.assets.gameSkinPath, Skin.class,
							new SkinLoader.SkinParameter("skins/sgx-ui.atlas"));
					break;
				case 1:
					Gdx.app.log("LoadingScreen", "Loading images");
					TelroBexGame.assets.assets.load("images/ui/ui_menu_background.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/ui_menu_foreground.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/create_game_background.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/view_game_background.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/logo_game_large.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/explosion1.png", Texture.class);
					TelroBexGame.assets.assets.load("images/ui/explosion2.png", Texture.class);
					break;
				case 2:
					Gdx.app.log("LoadingScreen", "Loading sounds");
					TelroBexGame.assets.assets.load("audio/ui/ui_click1.wav", Sound.class);
					break;
				case 3:
					Gdx.app.log("LoadingScreen", "Loading music");
					TelroBexGame.assets.assets.load("audio/ui/video_game_soldiers.mp3", Music.class);
					break;
				case 4:
					Gdx.app.log("LoadingScreen", "Finished");
			}

			// Reached only on the frame after the Finished step.
			if (this.loadStep > 4) {
				TelroBexGame.getInstance().setScreenById(1);
			}
		}

		this.stage.act();
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void show() {
	}
}
