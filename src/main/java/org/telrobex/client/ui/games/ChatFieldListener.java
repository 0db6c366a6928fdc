/*
 * Handles key releases in the lobby chat field. On Enter, non-empty text that passes the profanity
 * check is appended to the panel's chat log under the user's name and emitted as a "chatLobby"
 * event. Text flagged as profane opens an error dialog instead. It writes straight into the
 * panel's package-visible chatLabel and chatScroll, so the panel must first have been rebuilt with
 * chat shown.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.Util;
import org.telrobex.client.ui.dialogs.WrappedTextDialog;
import org.json.JSONObject;

final class ChatFieldListener extends InputListener
{
    private GameLobbyPanel panel;
    private TextField field;

    ChatFieldListener(final GameLobbyPanel panel, final TextField field)
    {
        super();
        this.panel = panel;
        this.field = field;
    }

    @Override
    public boolean keyUp(final InputEvent event, final int keyCode)
    {
        if (keyCode == Keys.ENTER && !Util.getInstance().containsProfanity(this.field.getText()))
        {
            if (this.field.getText().length() > 0)
            {
                final String text = this.field.getText();

                // Emit to chat
                JSONObject json = new JSONObject();

                try
                {
                    json.put("user_id", TelroBexGame.getInstance().userId);
                    json.put("chat", text);
                    // The sender's own line is shown locally right away, as "name: text" with a
                    // trailing newline so the next message starts on its own line.
                    final String chatText = TelroBexGame.getInstance().getUserSession().getUsername() + ": " + text + "\n";
                    this.panel.chatLabel.setText(this.panel.chatLabel.getText() + chatText);
                    this.panel.chatScroll.layout();
                    this.panel.chatScroll.layout();
                    // A y of 0 is the bottom of the pane in scene2d, so this brings the newest
                    // line into view.
                    this.panel.chatScroll.scrollTo(0, 0, 0, 0);
                    TelroBexGame.getInstance().socket.emit("chatLobby", json);
                }
                catch (Exception e) {Gdx.app.log("OpenGamesPanel chat", "Error: " + e.toString());}

                // The field is cleared even when building or sending the message threw.
                this.field.setText("");
            }
        }
        else if (keyCode == Keys.ENTER && Util.getInstance().containsProfanity(field.getText()))
        {
            WrappedTextDialog dialog = new WrappedTextDialog("", panel.skin, panel.bundle);
            dialog.addWrappedText(panel.bundle.get("errorInvalidChat"), 470);
            dialog.button(panel.bundle.get("close"), true).padBottom(10);
            dialog.show(panel.screen);
        }

        // Returning false leaves the event unhandled, so other listeners still see it.
        return false;
    }
}
