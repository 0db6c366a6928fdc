/*
 * On a change event, plays the UI click sound and then asks the owning deployment dialog to show
 * its attack settings.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

final class ScaleEffectListener extends ChangeListener
{
    private DeploymentDialog owner;

    ScaleEffectListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // The click is played before showAttackSettings runs, so the sound starts ahead of the
        // settings view.
        SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2F);
        this.owner.showAttackSettings();
    }
}
