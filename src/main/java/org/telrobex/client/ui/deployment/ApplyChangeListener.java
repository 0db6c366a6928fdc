package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

/**
 * Every change event plays the click sound at volume 0.2 and then calls playCards.
 */
final class ApplyChangeListener extends ChangeListener
{
    private DeploymentDialog stage;

    ApplyChangeListener(final DeploymentDialog stage) {
        this.stage = stage;
    }

    @Override
    public final void changed(final ChangeEvent changeEvent, final Actor actor) {
        SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
        this.stage.playCards();
    }
}
