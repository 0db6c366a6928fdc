/*
 * Turns a change event on a Spinner's minus or plus button into one step of that spinner:
 * direction gives the sign, the spinner's increment gives the size.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class SpinnerStepListener extends ChangeListener {
	private Spinner spinner;
	private int direction;

	SpinnerStepListener(Spinner spinner, int direction) {
		this.spinner = spinner;
		this.direction = direction;
	}

	/**
	 * -1 for the minus button, 1 for the plus button.
	 */
	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		spinner.step(direction);
	}
}
