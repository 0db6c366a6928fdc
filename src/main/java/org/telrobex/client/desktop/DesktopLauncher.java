/*
 * Runs TelroBexGame.getInstance() in an LWJGL3 desktop window with default configuration.
 */
package org.telrobex.client.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;

import org.telrobex.client.TelroBexGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		new Lwjgl3Application(TelroBexGame.getInstance());
	}
}
