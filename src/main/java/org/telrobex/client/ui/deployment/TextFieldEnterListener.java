package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.telrobex.client.labels.Util;

/**
 * On Enter, text containing profanity goes to showInvalidChat and stays in the field. Other non-empty
 * text goes to sendChat, then the field and chatTable are cleared. Empty text is ignored.
 */
final class TextFieldEnterListener extends InputListener
{
    private DeploymentDialog stage;
    private TextField field;

    TextFieldEnterListener(final DeploymentDialog stage, final TextField field) {
        this.stage = stage;
        this.field = field;
    }

    @Override
    public final boolean keyUp(final InputEvent inputEvent, final int keycode) {
        if (keycode == Input.Keys.ENTER) {
            if (Util.getInstance().containsProfanity(this.field.getText())) {
                this.stage.showInvalidChat();
            }
            else if (this.field.getText().length() > 0) {
                this.stage.sendChat(this.field.getText());
                this.field.setText("");
                this.stage.chatTable.clear();
            }
        }
        // Returning false lets the key event keep propagating.
        return false;
    }
}
