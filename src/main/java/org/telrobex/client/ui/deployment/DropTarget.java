/*
 * Accepts drops onto a map slot during the MOVE and DEPLOY phases and routes each payload to the
 * dialog by its runtime type. String[] payloads from the leader and artillery sources become a
 * unit move. Integer army ids become an amount prompt or a fortify. DefenderType and SpawnPoint
 * objects place a unit or the capital. The SlotButton given at construction supplies the target
 * slot index in every case.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.model.DefenderType;
import org.telrobex.client.model.GamePhase;
import org.telrobex.client.model.SpawnPoint;
import org.telrobex.client.ui.components.SlotButton;
import org.json.JSONObject;

final class DropTarget extends DragAndDrop.Target
{
    private DeploymentDialog stage;
    private SlotButton slot;

    DropTarget(final DeploymentDialog stage, final Actor actor, final SlotButton slot) {
        super(actor);
        this.stage = stage;
        this.slot = slot;
    }

    @Override
    public final boolean drag(final DragAndDrop.Source source, final DragAndDrop.Payload payload, final float x, final float y, final int pointer) {
        // Every hover is accepted, so the target reacts to any payload. Phase and type are checked
        // only on drop.
        return true;
    }

    @Override
    public final void drop(final DragAndDrop.Source source, final DragAndDrop.Payload payload, final float x, final float y, final int pointer) {
        final Object object = payload.getObject();
        // Outside MOVE and DEPLOY, a drop does nothing.
        if (this.stage.phase != GamePhase.MOVE && this.stage.phase != GamePhase.DEPLOY) {
            return;
        }
        if (object instanceof String[] && this.stage.phase == GamePhase.MOVE) {
            final String[] array = (String[])payload.getObject();
            // Fills the element the source left empty, giving [type ordinal, unit index, target
            // slot]. In DEPLOY a String[] matches none of the branches below and is ignored.
            array[2] = Integer.valueOf(this.slot.getSlotIndex()).toString();
            this.stage.moveUnit(array);
            // selectedSlot is read before selectSlot is called with -1.
            final JSONObject slotData = this.stage.getCountry(this.stage.selectedSlot);
            this.stage.selectSlot(-1);
            this.stage.selectionMode = DeploymentDialog.SelectionMode.NONE;
            this.stage.showSlotInfo(slotData);
            this.stage.unitTable.clear();
            this.stage.selectionTable.clear();
            return;
        }
        // DefenderType and SpawnPoint payloads are handled in either allowed phase.
        if (object instanceof DefenderType) {
            this.stage.placeUnit(this.slot.getSlotIndex(), ((DefenderType)object).ordinal());
            return;
        }
        if (object instanceof SpawnPoint) {
            this.stage.placeCapital(this.slot.getSlotIndex());
            return;
        }
        if (object instanceof Integer) {
            final int intValue = (int)object;
            if (this.stage.phase == GamePhase.DEPLOY) {
                this.stage.openAmount(this.slot.getSlotIndex(), intValue);
            }
            else if (this.stage.phase == GamePhase.MOVE) {
                // The army id moves from the currently selected slot to this one. The selection
                // and its table are then cleared so the next drag starts fresh.
                this.stage.fortify(this.stage.selectedSlot, this.slot.getSlotIndex(), intValue);
                this.stage.selectSlot(-1);
                this.stage.selectionMode = DeploymentDialog.SelectionMode.NONE;
                this.stage.selectionTable.clear();
            }
        }
    }
}
