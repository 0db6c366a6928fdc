/*
 * Holds the client's sound effects and plays them according to the user's sound setting. All
 * seventeen sounds are created when an instance is built, which needs Gdx.audio and Gdx.files to
 * be set up. They stay loaded until disposeAll releases them. playMarch and playExplosion pick one
 * of several variants at random, while callers play the public fields directly or through
 * playSound.
 */
package org.telrobex.client.ui.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.Random;

import org.telrobex.client.TelroBexGame;

public final class UiSounds {
	/**
	 * Prefix for every internal file path below.
	 */
	private static final String SFX_PATH = "audio/ui/";
	public Sound cavalryCallSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "cavalry_call.mp3"));
	private Sound march1Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "march1.mp3"));
	private Sound march2Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "march2.mp3"));
	private Sound march3Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "march3.mp3"));
	private Sound explosion1Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion1.wav"));
	private Sound explosion2Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion2.wav"));
	private Sound explosion3Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion3.wav"));
	private Sound explosion4Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion4.wav"));
	private Sound explosion5Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion5.wav"));
	private Sound explosion6Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "explosion6.wav"));
	public Sound uiClick1Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "ui_click1.wav"));
	public Sound uiClick2Sound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "ui_click2.wav"));
	public Sound notificationSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "notification.wav"));
	public Sound alarmSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "alarm.wav"));
	public Sound cardSetSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "card_set.wav"));
	public Sound turnSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "turn.wav"));
	public Sound chatSound = Gdx.audio.newSound(Gdx.files.internal(SFX_PATH + "chat.mp3"));

	/**
	 * Releases all seventeen sounds; they must not be played afterwards.
	 */
	public final void disposeAll() {
		this.cavalryCallSound.dispose();
		this.march1Sound.dispose();
		this.march2Sound.dispose();
		this.march3Sound.dispose();
		this.explosion1Sound.dispose();
		this.explosion2Sound.dispose();
		this.explosion3Sound.dispose();
		this.explosion4Sound.dispose();
		this.explosion5Sound.dispose();
		this.explosion6Sound.dispose();
		this.uiClick1Sound.dispose();
		this.uiClick2Sound.dispose();
		this.notificationSound.dispose();
		this.alarmSound.dispose();
		this.cardSetSound.dispose();
		this.turnSound.dispose();
		this.chatSound.dispose();
	}

	/**
	 * Static, so it can gate any sound, not only this instance's. It reads the session setting on
	 * each call, so toggling sound takes effect at once.
	 */
	public static void playSound(Sound sound, float volume) {
		if (TelroBexGame.getInstance().getUserSession().isSoundEnabled()) {
			sound.play(volume);
		}
	}

	public final void playMarch(float volume) {
		if (TelroBexGame.getInstance().getUserSession().isSoundEnabled()) {
			// nextInt(3) gives 0 to 2, so i is 1 to 3 with equal chance, and one of the three
			// branches always plays.
			int i = new Random().nextInt(3) + 1;
			if (i == 1) {
				this.march1Sound.play(volume);
			} else if (i == 2) {
				this.march2Sound.play(volume);
			} else if (i == 3) {
				this.march3Sound.play(volume);
			}
		}
	}

	public final void playExplosion(float volume) {
		if (TelroBexGame.getInstance().getUserSession().isSoundEnabled()) {
			// i runs from 1 to 6, one value per explosion sound, each with a chance of 1/6.
			int i = new Random().nextInt(6) + 1;
			if (i == 1) {
				this.explosion1Sound.play(volume);
			} else if (i == 2) {
				this.explosion2Sound.play(volume);
			} else if (i == 3) {
				this.explosion3Sound.play(volume);
			} else if (i == 4) {
				this.explosion4Sound.play(volume);
			} else if (i == 5) {
				this.explosion5Sound.play(volume);
			} else if (i == 6) {
				this.explosion6Sound.play(volume);
			}
		}
	}
}
