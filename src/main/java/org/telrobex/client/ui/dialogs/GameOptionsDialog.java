/*
 * Read-only dialog that lists a game's options as pairs of a localized name and a value. The
 * constructor only stores the skin and bundle; buildContent must be called with the options object
 * before the dialog shows anything. It rebuilds the content table each time, adding seven fixed
 * rows whose values come from a shared formatting helper, then optional rows for team play and for
 * rule flags that are set.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.labels.Util;
import org.json.JSONObject;

public final class GameOptionsDialog extends Dialog {

  private Skin skin;
  private I18NBundle bundle;
  private JSONObject options;

  public GameOptionsDialog(String title, Skin skin, I18NBundle bundle) {
    super(title, skin);
    this.skin = skin;
    this.bundle = bundle;
  }

  /**
   * Keeps the given options in a field and rebuilds the whole layout from them on each call.
   */
  public void buildContent(JSONObject options) {

    this.options = options;

    // Clearing first lets the same dialog be reused for another game without rows piling up from
    // earlier calls.
    getContentTable().clear();

    Table content = getContentTable();

    Table table = new Table();
    table.add(new Label(bundle.get("gameOptions"), skin, "medium-blue")).padBottom(10).row();

    Table details = new Table();
    // Both columns are fixed at 200 wide and left aligned, so names and values line up however
    // long the localized text is.
    details.columnDefaults(0).padTop(10).left().width(200);
    details.columnDefaults(1).padTop(10).left().width(200);

    // turn order
    details.add(new Label(bundle.get("turnOrder"), skin, "small"));
    // The helper turns each raw option into the display string, so this dialog never reads the
    // JSON fields itself.
    details.add(new Label(Util.getInstance().getTurnOrder(this.options), skin, "small-orange")).row();

    // initial armies
    details.add(new Label(bundle.get("initialArmies"), skin, "small"));
    details.add(new Label(Util.getInstance().getInitialArmies(this.options), skin, "small-orange")).row();

    // bonus cards
    details.add(new Label(bundle.get("bonusCards"), skin, "small"));
    details.add(new Label(Util.getInstance().getBonusCards(this.options), skin, "small-orange")).row();

    // turn duration
    details.add(new Label(bundle.get("turnDuration"), skin, "small"));
    details.add(new Label(Util.getInstance().getTurnDuration(this.options), skin, "small-orange")).row();

    // turn limit
    details.add(new Label(bundle.get("turnLimit"), skin, "small"));
    details.add(new Label(Util.getInstance().getTurnLimit(this.options), skin, "small-orange")).row();

    // fortifications
    details.add(new Label(bundle.get("fortifications"), skin, "small"));
    details.add(new Label(Util.getInstance().getFortifications(this.options), skin, "small-orange")).row();

    // scoring
    details.add(new Label(bundle.get("scoring"), skin, "small"));
    details.add(new Label(Util.getInstance().getScoring(this.options), skin, "small-orange")).row();

    // team play if two-players option is set
    if (Util.getInstance().isTwoPlayerTeam(this.options)) {
      details.add(new Label(bundle.get("teams"), skin, "small"));
      details.add(new Label(bundle.get("twoPlayers"), skin, "small-orange")).row();
    }

    // team play if three-players option is set
    else if (Util.getInstance().isThreePlayerTeam(this.options)) {
      details.add(new Label(bundle.get("teams"), skin, "small"));
      details.add(new Label(bundle.get("threePlayers"), skin, "small-orange")).row();
    }

    // special units
    if (Util.getInstance().isSpecialUnits(this.options)) {
      details.add(new Label(bundle.get("specialUnits"), skin, "small"));
      details.add(new Label(bundle.get("yes"), skin, "small-orange")).row();
    }

    // plague
    if (Util.getInstance().isPlague(this.options)) {
      details.add(new Label(bundle.get("plague"), skin, "small"));
      details.add(new Label(bundle.get("yes"), skin, "small-orange")).row();
    }

    // capitals
    if (Util.getInstance().isCapitals(this.options)) {
      details.add(new Label(bundle.get("capitals"), skin, "small"));
      details.add(new Label(bundle.get("yes"), skin, "small-orange")).row();
    }

    // interdiction
    if (Util.getInstance().isInterdiction(this.options)) {
      details.add(new Label(bundle.get("interdiction"), skin, "small"));
      details.add(new Label(bundle.get("yes"), skin, "small-orange")).row();
    }

    // stacking limits
    if (Util.getInstance().isStackLimits(this.options)) {
      details.add(new Label(bundle.get("stackLimits"), skin, "small"));
      details.add(new Label(bundle.get("yes"), skin, "small-orange")).row();
    }

    // Expanding the details cell and aligning it to the top keeps the rows pinned at the upper
    // edge when the dialog is taller than its content.
    table.add(details).padLeft(10).top().expand();

    content.add(table).pad(20);

  }
}
