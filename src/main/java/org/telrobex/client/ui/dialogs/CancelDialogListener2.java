/*
 * Handles the Cancel button: it re-enables the create button so the next showing starts usable,
 * then hides the dialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CancelDialogListener2 extends ChangeListener {

    private Dialog dialog;
    private AccountDialog2 accountDialog;

    CancelDialogListener2(AccountDialog2 accountDialog, Dialog dialog) {
        this.accountDialog = accountDialog;
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {

        accountDialog.createButton.setDisabled(false);
        dialog.hide();

    }
}
