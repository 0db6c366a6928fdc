/*
 * Acts on touch input by reaching through the owning dialog's maxSlider field and setting that
 * slider from its own maximum.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

final class MaxSliderTouchListener extends InputListener
{
    private DeploymentDialog owner;

    MaxSliderTouchListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    // Plays a click and moves the slider to its maximum value.
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Any exception from the sound call or the slider update is printed and dropped, so it
        // does not propagate into stage input handling.
        try {
            SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2F);
            this.owner.maxSlider.setValue(this.owner.maxSlider.getMaximum());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true, even after a caught exception, claims the touch, so scene2d sends this
        // listener the matching touchUp and drag events.
        return true;
    }
}
