/*
 * Change listener for the attack settings dialog's apply button. It copies the indices selected in
 * the dialog's advance and attack select boxes into the user session, then hides the dialog and
 * empties its error label.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;

final class ApplySettingsListener extends ChangeListener {

  private AttackSettingsDialog owner;
  private Dialog dialog;

  ApplySettingsListener(AttackSettingsDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
    // The session keeps the selected index, not the text, so item order in the dialog decides
    // meaning: index 0 is the first item listed.
    TelroBexGame.getInstance().getUserSession().setAdvanceMode(owner.advanceSelect.getSelectedIndex());
    TelroBexGame.getInstance().getUserSession().setAttackMode(owner.attackSelect.getSelectedIndex());
    dialog.hide();
    // Emptying the label as well as hiding it means the next showing starts with no stale error
    // text.
    owner.errorLabel.setText("");
    owner.errorLabel.setVisible(false);
  }
}
