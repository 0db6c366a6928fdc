/*
 * Change listener for the attack settings dialog's cancel button that only hides the dialog,
 * leaving the user session untouched.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CloseDialogListener3 extends ChangeListener {

  private AttackSettingsDialog owner;
  private Dialog dialog;

  CloseDialogListener3(AttackSettingsDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
    // Nothing is saved here; the next show reloads the selections from the session, so changes
    // made before cancelling are dropped.
    this.dialog.hide();
  }
}
