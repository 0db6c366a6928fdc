/*
 * Clicking the max control plays the UI click at volume 0.2 and moves the dialog's amount slider
 * to its maximum, which lets the player pick the whole available amount in one step.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

final class MaxValueTouchListener extends InputListener
{
    private DeploymentDialog stage;

    MaxValueTouchListener(final DeploymentDialog stage) {
        this.stage = stage;
    }

    @Override
    public final boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        try {
            SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
            this.stage.amountSlider.setValue(this.stage.amountSlider.getMaximum());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning true claims the touch, even when the slider update threw and was only printed.
        return true;
    }
}
