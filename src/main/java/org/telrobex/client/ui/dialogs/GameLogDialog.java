/*
 * Displays one game update's log text in a scrolling, wrapped label. Each showUpdateLog call
 * rebuilds the content table, then expands compact tokens in the update text. Player indices
 * become usernames from gameInfo, card template ids become card names, and fixed "!" codes become
 * bundle phrases or English text. Replacements are sequential String.replaceAll calls on one
 * string, so their order decides the result when one code is a prefix of another.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameLogDialog extends Dialog {

    /**
     * Replaced with a new pane on every showUpdateLog call.
     */
    public ScrollPane scrollPane;
    private Skin skin;
    private Label logLabel;
    private I18NBundle bundle;

    /**
     * Create a game log dialog
     *
     * @param title  the title
     * @param skin   the skin
     * @param bundle the bundle for the selected locale
     */
    public GameLogDialog(String title, Skin skin, I18NBundle bundle) {
        super(title, skin);

        this.skin = skin;
        this.bundle = bundle;
    }

    /**
     * Fill the dialog with the log text of an update
     *
     * @param update   the update
     * @param gameInfo the game info
     * @param cards    the cards
     */
    public void showUpdateLog(JSONObject update, JSONObject gameInfo, JSONArray cards) {

        // Clearing first keeps repeated calls from stacking old log tables in the dialog.
        getContentTable().clear();

        Table contentTable = getContentTable();

        Table outer = new Table();

        outer.add(new Label(bundle.get("gameLog"), skin, "medium-blue")).padBottom(10).row();

        Table inner = new Table();

        logLabel = new Label("", skin, "small");
        logLabel.setWrap(true);
        logLabel.setFontScale(.9f);
        // The wrapped label needs a fixed cell width to wrap; 678 leaves room inside the 700-wide
        // scroll pane.
        inner.add(logLabel).width(678).left();
        inner.add(new Label("", skin, "small")).fillX().right();
        inner.row();

        scrollPane = new ScrollPane(inner, skin, "default");
        outer.add(scrollPane).width(700).height(300).expand();

        contentTable.add(outer).pad(20f);

        try {
            // getString throws if "text" is missing. The catch below logs it, and the freshly
            // built label stays empty.
            String s = update.getString("text");
            JSONArray players = gameInfo.getJSONArray("player");
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                // "!p" plus the player's index in gameInfo's player array, such as "!p0", becomes
                // that player's username.
                s = s.replaceAll("!p" + Integer.valueOf(i).toString(), player.getString("username"));
            }
            for (int i = 0; i < cards.length(); i++) {
                // The trailing '#' ends the template id, so "!c1#" and "!c12#" are separate tokens
                // and are replaced independently.
                s = s.replaceAll("!c" + cards.getJSONObject(i).getString("template_id") + "#", cards.getJSONObject(i).getString("name"));
            }

            // Most phrase codes are padded with spaces so they can sit directly against names in
            // the raw text. For example, "!p0!at!p1" becomes the first username, the bundle's
            // attacked text and the second username, separated by spaces.
            s = s.replaceAll("!an", " " + bundle.get("annihilated") + " ");
            // The army words are lowercased because they appear mid-sentence.
            s = s.replaceAll("!ay", bundle.get("army").toLowerCase());
            s = s.replaceAll("!as", bundle.get("armies").toLowerCase());
            s = s.replaceAll("!at", " " + bundle.get("attacked") + " ");
            // "!b" becomes a newline, giving an explicit line break inside the wrapped label.
            s = s.replaceAll("!b", "\n");
            s = s.replaceAll("!af", " " + bundle.get("armiesFor") + " ");
            s = s.replaceAll("!ah", " " + bundle.get("armiesForHolding") + " ");
            s = s.replaceAll("!cc", " " + bundle.get("capturedCapital") + " ");
            s = s.replaceAll("!cf", " " + bundle.get("andConquered") + " ");
            // "!z10" must be replaced before "!z1", which is its prefix
            s = s.replaceAll("!z10", " Bombard ");
            s = s.replaceAll("!z1", " Assassin ");
            s = s.replaceAll("!z2", " Insurgent Attack ");
            s = s.replaceAll("!z3", " Strike ");
            s = s.replaceAll("!z4", " Bonus Armies ");
            s = s.replaceAll("!z5", " Energy Crisis");
            s = s.replaceAll("!z6", " Ambush ");
            s = s.replaceAll("!z7", " Mind Control ");
            s = s.replaceAll("!z8", " Home Guard ");
            s = s.replaceAll("!z9", " Plague ");
            // From here on, several codes expand to fixed English text rather than bundle entries.
            s = s.replaceAll("!ct", " consecutive turns");
            s = s.replaceAll("!de", " " + bundle.get("deployed") + " ");
            s = s.replaceAll("!dg", " has been dropped from the game");
            s = s.replaceAll("!ec", " redeemed a card for a Special Unit");
            s = s.replaceAll("!el", " " + bundle.get("eliminated") + " ");
            s = s.replaceAll("!ef", " " + bundle.get("endFortify"));
            s = s.replaceAll("!fe", " energy from ");
            s = s.replaceAll("!fo", " " + bundle.get("fortified") + " ");
            s = s.replaceAll("!fr", " " + bundle.get("from") + " ");
            s = s.replaceAll("!gi", bundle.get("gameInitialized"));
            s = s.replaceAll("!gs", bundle.get("gameStarted"));
            s = s.replaceAll("!ir", bundle.get("incrementing") + " ");
            s = s.replaceAll("!mt", " missed a turn and has missed ");
            s = s.replaceAll("!ml", " moved a Special Unit from ");
            s = s.replaceAll("!ne", bundle.get("neutral"));
            s = s.replaceAll("!pc", " " + bundle.get("playedASet") + " ");
            s = s.replaceAll("!pg", " paused the game.");
            s = s.replaceAll("!pl", " " + bundle.get("played") + " ");
            s = s.replaceAll("!pr", " receives 30 armies (initial turn)");
            s = s.replaceAll("!pu", " placed a Special Unit.");
            s = s.replaceAll("!rb", " received two bonus armies on ");
            s = s.replaceAll("!re", " receives 3 armies (initial turn)");
            s = s.replaceAll("!rc", " " + bundle.get("receivedACard"));
            s = s.replaceAll("!ri", " " + bundle.get("receives") + " ");
            s = s.replaceAll("!rp", " " + bundle.get("roundProcessor"));
            s = s.replaceAll("!rs", " receives 3 armies (second turn)");
            s = s.replaceAll("!rt", " ran out of time");
            s = s.replaceAll("!sk", "skipped turn(s)");
            s = s.replaceAll("!st", " " + bundle.get("skippedATurn"));
            s = s.replaceAll("!su", " " + bundle.get("surrendered"));
            s = s.replaceAll("!tp", " " + bundle.get("turnProcessor"));
            s = s.replaceAll("!te", " " + bundle.get("territories"));
            s = s.replaceAll("!ug", " unpaused the game.");
            s = s.replaceAll("!wi", " " + bundle.get("with") + " ");
            logLabel.setText(s);
            // Layout runs before scrollTo so the pane works from the new text's size.
            scrollPane.layout();
            scrollPane.layout();
            scrollPane.scrollTo(0, 0, 0, 0); // scroll to bottom
        } catch (Exception e) {
            // The tag and the exception text go to the application log. Nothing is shown to the
            // player.
            Gdx.app.log("GameStage showUpdateLog", "Error: " + e.toString());
        }
    }
}
