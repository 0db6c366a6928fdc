/*
 * Mirrors a card checkbox into the shared cards JSON array by writing a boolean "selected" flag on
 * the card at index.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.json.JSONArray;

final class CardSelectListener extends ChangeListener
{
    private DeploymentDialog stage;
    private JSONArray cards;
    private int index;

    CardSelectListener(final DeploymentDialog stage, final JSONArray cards, final int index) {
        this.stage = stage;
        this.cards = cards;
        this.index = index;
    }

    @Override
    public final void changed(final ChangeEvent changeEvent, final Actor actor) {
        try {
            // If the actor is not a CheckBox, or index is outside the array, the exception is
            // caught and only logged, and the card keeps its old flag.
            final CheckBox checkBox = (CheckBox)actor;
            if (!checkBox.isChecked()) {
                // put overwrites any earlier value, so toggling back and forth always leaves the
                // flag matching the checkbox.
                this.cards.getJSONObject(this.index).put("selected", false);
            }
            else {
                this.cards.getJSONObject(this.index).put("selected", true);
            }
        }
        catch (Exception ex) {
            Gdx.app.log("GameStage addCardRow", "Error: " + ex.toString());
        }
    }
}
