/*
 * On a change, re-resolves the map chosen in the map select and, only while the first scenario
 * option is selected, copies that map's scenario player count into the player count and resets the
 * teams select.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import org.telrobex.client.labels.LocalizedOptions;

final class ScenarioPlayerCountListener extends ChangeListener {
    private CreateGamePanel dialog;

    ScenarioPlayerCountListener(CreateGamePanel dialog) {
        this.dialog = dialog;
    }

    public final void changed(ChangeEvent event, Actor actor) {
        // mapType and selectedMap are refreshed on every change, even when the branch below is
        // skipped.
        this.dialog.mapType = LocalizedOptions.getInstance().mapOrdinal((String)this.dialog.mapSelect.getSelected());
        this.dialog.selectedMap = this.dialog.getMapById(this.dialog.mapType);

        if (this.dialog.scenarioSelect.getSelectedIndex() == 0) {

            try {

                // Only entry 0 is read; if the array is missing the exception is swallowed below
                // and neither playerCount nor teams change. Example: [4] sets playerCount to 4,
                // while [0] keeps the current count but still resets teams.
                int scenarioPlayers = this.dialog.selectedMap.getJSONArray("scenarioNumberPlayers").getInt(0);
                if (scenarioPlayers > 0) {
                    this.dialog.playerCount.setValue(scenarioPlayers);
                }

                this.dialog.teamsSelect.setSelectedIndex(0);
            } catch (Exception e) {
                // Throw away
            }

        }
    }
}
