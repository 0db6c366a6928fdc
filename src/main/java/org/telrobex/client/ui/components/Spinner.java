/*
 * Keeps a double value clamped to [minimum, maximum] and optionally rounded, and mirrors it as
 * text in a disabled field between two step buttons. Every change goes through setValue, whether
 * it comes from the buttons via step, from a caller or from a new bound. So the field, the bounds
 * and value always agree.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;

/**
 * A number between a minimum and a maximum, shown in a field between a minus and a plus button
 * that step it by the increment. The buttons change it; the field only shows it.
 */
public class Spinner extends Table {
	public enum Orientation {
		HORIZONTAL
	}

	private double value;
	private double increment;
	private boolean round;
	private double minimum = -Double.MAX_VALUE;
	private double maximum = Double.MAX_VALUE;
	private TextField field;

	public Spinner(double value, double increment, boolean round, Orientation orientation, Skin skin) {
		this.increment = increment;
		this.round = round;
		TextButton minus = new TextButton("-", skin);
		minus.addListener(new SpinnerStepListener(this, -1));
		field = new TextField("", skin);
		field.setAlignment(Align.center);
		field.setDisabled(true);
		TextButton plus = new TextButton("+", skin);
		plus.addListener(new SpinnerStepListener(this, 1));
		add(minus);
		add(field).growX().minWidth(0);
		add(plus);
		// Last, because setValue writes to field, which is null until assigned above, and it
		// rounds only once round is set.
		setValue(value);
	}

	public double getValue() {
		return value;
	}

	/**
	 * Rounds to a whole number when round is set and keeps the value within the bounds.
	 */
	public void setValue(double value) {
		if (round) {
			value = Math.round(value);
		}
		// Clamps after rounding: with bounds 1 to 4, the value 4.6 rounds to 5 and then clamps to
		// 4.
		this.value = Math.max(minimum, Math.min(maximum, value));
		field.setText(round ? String.valueOf((long) this.value) : String.valueOf(this.value));
	}

	public void setMinimum(double minimum) {
		this.minimum = minimum;
		setValue(value);
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
		setValue(value);
	}

	public double getMaximum() {
		return maximum;
	}

	void step(int direction) {
		setValue(value + direction * increment);
	}
}
