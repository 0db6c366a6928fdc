/*
 * Modal settings dialog where the player picks how armies advance and how many attacks one click
 * makes. The constructor lays out a three-column table of label, help icon with tooltip, and
 * select box, followed by a hidden error label and apply and cancel buttons. Apply copies both
 * selected indices into the user session through its listener, while cancel only hides the dialog.
 * Each show reloads both selections from the session, so edits that are cancelled do not persist.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.ui.TooltipManager;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.DeploymentDialog;

public final class AttackSettingsDialog extends Dialog {

  private Skin skin;
  private I18NBundle bundle;
  private DeploymentDialog stage;

  /**
   * These three fields have package access because the apply listener reads the selections and
   * resets the error label directly.
   */
  Label errorLabel = null;
  SelectBox<String> advanceSelect;
  SelectBox<String> attackSelect;

  private TextButton applyButton;

  public AttackSettingsDialog(DeploymentDialog stage, String title, Skin skin, I18NBundle bundle) {

    super(title, skin);
    this.stage = stage;
    this.skin = skin;
    this.bundle = bundle;

    Table content = getContentTable();
    Table table = new Table();

    table.columnDefaults(0).padRight(50);
    table.add(new Label(this.bundle.get("attackSettings"), this.skin, "orange")).left().padBottom(20).row();

    // advance modes
    advanceSelect = new AdvanceModeSelectBox(this, skin, "default");
    // Item order fixes the stored value: index 0 is the manual mode and index 1 the automatic one.
    advanceSelect.setItems(new String[] {this.bundle.get("manually"), this.bundle.get("automatically")});

    // The help icon carries a tooltip joining the keyboard-shortcut text and the advance
    // explanation, separated by a blank line.
    TextureAtlas.AtlasRegion region = TelroBexGame.assets.getAtlas().findRegion("system-help");
    Image image = new Image(region);
    String tip = this.bundle.get("keyBoardShortCut") + "\n\n" + this.bundle.get("tooltipAdvance");
    TooltipManager tooltipMgr = TelroBexGame.getInstance().getTooltipManager();
    image.addListener(new TextTooltip(tip, tooltipMgr, this.skin));

    table.add(new Label(this.bundle.get("advanceArmies"), this.skin, "default")).left();
    table.add(image).height(26).width(26).pad(5).right();
    table.add(advanceSelect).fillX().pad(5).left();
    table.row();

    // attack modes
    region = TelroBexGame.assets.getAtlas().findRegion("system-help");
    image = new Image(region);
    tip = this.bundle.get("keyBoardShortCut") + "\n\n" + this.bundle.get("tooltipAttack");
    tooltipMgr = TelroBexGame.getInstance().getTooltipManager();
    image.addListener(new TextTooltip(tip, tooltipMgr, this.skin));

    attackSelect = new AttackModeSelectBox(this, skin, "default");
    // Index 0 means one attack per click and index 1 means attacking until dead, matching what the
    // session stores.
    attackSelect.setItems(new String[] {this.bundle.get("one"), this.bundle.get("untilDead")});

    table.add(new Label(this.bundle.get("attacksPerClick"), this.skin, "default")).left();
    table.add(image).height(26).width(26).pad(5).right();
    table.add(attackSelect).fillX().pad(5).left();
    table.row();

    // error label added here but hidden for now
    errorLabel = new Label("", this.skin, "small");
    errorLabel.setVisible(false);
    errorLabel.setColor(Color.RED);
    // Spanning all three columns lets a long error message run under the label, icon and select
    // box.
    table.add(errorLabel).colspan(3).left().padBottom(12).padTop(10);
    table.row();

    // buttons
    applyButton = new TextButton(this.bundle.get("apply"), this.skin, "default");
    // The dialog passes itself as both owner and dialog, so the listener updates and hides this
    // same window.
    applyButton.addListener(new ApplySettingsListener(this, this));

    TextButton cancelButton = new TextButton(this.bundle.get("cancel"), this.skin, "default");
    cancelButton.addListener(new CloseDialogListener3(this, this));

    // Both buttons get the larger preferred width as their minimum so they look equal in size.
    // With widths of 80 and 95, both become at least 95. If the widths are equal, neither test
    // passes, the value stays 0, and each button keeps its own preferred width, which is already
    // the same.
    float widestButtonSize = 0;

    if (cancelButton.getPrefWidth() > applyButton.getPrefWidth())
      widestButtonSize = cancelButton.getPrefWidth();

    if (applyButton.getPrefWidth() > cancelButton.getPrefWidth())
      widestButtonSize = applyButton.getPrefWidth();

    Table buttonTable = new Table();
    buttonTable.add(applyButton).padLeft(10).minWidth(widestButtonSize);
    buttonTable.add(cancelButton).padLeft(10).minWidth(widestButtonSize);
    buttonTable.pack();

    table.add(buttonTable).bottom().right().colspan(3).space(0).pad(0).row();
    content.add(table).pad(20);

  }

  @Override
  public Dialog show(Stage stage) {
    super.show(stage);
    // Selections are restored after the base show, from the session, so reopening after a cancel
    // discards unapplied picks. The stored modes are expected to be 0 or 1, the positions of the
    // two items.
    advanceSelect.setSelectedIndex(TelroBexGame.getInstance().getUserSession().getAdvanceMode());
    attackSelect.setSelectedIndex(TelroBexGame.getInstance().getUserSession().getAttackMode());
    return this;
  }

}
