/*
 * Provides one shared UiSounds instance, created when this class is first used.
 */
package org.telrobex.client.ui.sound;

public final class SoundManagerHolder {
	public static final UiSounds sounds = new UiSounds();

	public static void disposeSounds() {
		sounds.disposeAll();
	}
}
