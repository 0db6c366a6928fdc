/*
 * On a change, resolves the map chosen in the map select and shows its image as the preview
 * background. While the first scenario option is selected, it also applies the map's scenario
 * player count. When the map is not flagged as a scenario, it moves the scenario select to its
 * second entry.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import org.telrobex.client.labels.LocalizedOptions;

final class ScenarioSelectionListener extends ChangeListener {
    private CreateGamePanel dialog;

    ScenarioSelectionListener(CreateGamePanel dialog) {
        this.dialog = dialog;
    }

    public final void changed(ChangeEvent event, Actor actor) {
        this.dialog.mapType = LocalizedOptions.getInstance().mapOrdinal((String)this.dialog.mapSelect.getSelected());
        this.dialog.selectedMap = this.dialog.getMapById(this.dialog.mapType);
        // The preview is updated before the scenario check, so it follows the chosen map whatever
        // scenario option is selected.
        Image mapImage = this.dialog.getMapImage(this.dialog.selectedMap);
        this.dialog.mapPreview.setBackground(mapImage.getDrawable());

        if (this.dialog.scenarioSelect.getSelectedIndex() == 0) {

            try {
                // Example: [3] sets playerCount to 3; a value of 0 or less leaves the current
                // count unchanged.
                int scenarioPlayers = this.dialog.selectedMap.getJSONArray("scenarioNumberPlayers").getInt(0);
                if (scenarioPlayers > 0) {
                    this.dialog.playerCount.setValue(scenarioPlayers);
                }

                // This sits in the same try as the player-count read, so if that read throws, the
                // scenario selection is not moved either.
                if ( !this.dialog.selectedMap.getJSONArray("isScenario").getBoolean(0)) {
                    this.dialog.scenarioSelect.setSelectedIndex(1);
                }

            } catch (Exception e) {
                // Throw away
            }

        }
    }
}
