/*
 * Builds the main menu's settings view and moves values between it, the local user session and the
 * server's user settings. The constructor creates every control, lays them out in a two-column
 * table inside a scroll pane and wires listeners that hold this panel, then calls loadSettings to
 * fill the controls. Listeners in this package read and write the package-visible control fields
 * directly; the country listener, for example, changes flagTable. updateUserSettings packs the
 * server-side fields into a JSON query for the socket, and setVisible(true) reloads the stored
 * values.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.Util;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.json.JSONObject;

/**
 * Settings panel.
 */
public final class SettingsPanel extends Table {
    private Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;

    /**
     * Package-visible so listeners can reach the stage and controls; all of these are set in the
     * constructor before loadSettings reads them.
     */
    MainMenuStage menuStage;
    SelectBox languageBox;
    SelectBox countryBox;
    CheckBox fullScreenBox;
    CheckBox vsyncBox;
    CheckBox musicBox;
    CheckBox soundEffectsBox;
    CheckBox globalChatSoundBox;
    CheckBox chatRequestsBox;
    CheckBox turnEmailBox;
    TextField emailField;
    TextArea descriptionArea;
    Table flagTable;

    //Constructor.
    public SettingsPanel(MainMenuStage menuStage) {
        this.menuStage = menuStage;

        //Create settings.
        languageBox = createLanguageBox();
        countryBox = createCountryBox();
        fullScreenBox = new CheckBox("", skin);
        vsyncBox = new CheckBox("", skin);
        musicBox = new CheckBox("", skin);
        soundEffectsBox = new CheckBox("", skin);
        globalChatSoundBox = new CheckBox("", skin);
        chatRequestsBox = new CheckBox("", skin);
        turnEmailBox = new CheckBox("", skin);
        emailField = new TextField("", skin);
        // Email and description both accept at most 66 characters, which bounds what
        // updateUserSettings can send.
        emailField.setMaxLength(66);
        descriptionArea = new TextArea("", skin);
        descriptionArea.setPrefRows(2);
        descriptionArea.setHeight(40);
        descriptionArea.setMaxLength(66);
        TextButton upgradeButton = new TextButton(bundle.get("upgrade"), skin, "default");
        upgradeButton.addListener(new UpgradeListener(this));

        //Create table.
        Table table = new Table();
        table.top().pad(8);
        // The 150 pixel right padding on column 0 keeps a wide gap between each label and its
        // control.
        table.columnDefaults(0).padRight(150);
        table.defaults().space(5);

        //Create title.
        Label title = new Label(bundle.get("settings"), skin);
        title.setAlignment(Align.center);
        // The title carries both admin listeners: the touch listener emits on touch down, and the
        // click listener emits again when the press is released over the title.
        title.addListener(new AdminTouchListener(this));
        title.addListener(new AdminClickListener(this));
        table.add(title).colspan(2).top().expandX().fillX().pad(0);
        table.row();

        //Create language.
        table.add(new Label(bundle.get("language"), skin)).left();
        table.add(languageBox).fillX().right();
        table.row();

        //Create country flag.
        table.add(new Label(bundle.get("country"), skin)).left();
        table.add(countryBox).fillX().right();
        table.row();
        // flagTable is created before loadSettings runs at the end of the constructor, which may
        // set its background; the empty label fills column 0 so the 50 by 33 flag sits under the
        // country box.
        flagTable = new Table();
        countryBox.addListener(new CountryChangeListener(this));
        table.add(new Label("", skin)).left();
        table.add(flagTable).height(33).width(50).fillX().left();
        table.row();

        //Create turn emails.
        table.add(new Label(bundle.get("receiveFirstTurnEmails"), skin)).left();
        table.add(turnEmailBox).fillX().right();
        table.row();

        table.add(new Label(bundle.get("enableFullScreen"), skin)).left();
        table.add(fullScreenBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("enableVsync"), skin)).left();
        table.add(vsyncBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("enableMusic"), skin)).left();
        table.add(musicBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("enableSoundEffects"), skin)).left();
        table.add(soundEffectsBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("enableGlobalChatSound"), skin)).left();
        table.add(globalChatSoundBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("enableChatRequests"), skin)).left();
        table.add(chatRequestsBox).fillX().right();
        table.row();
        table.add(new Label(bundle.get("email"), skin)).left();
        table.add(emailField).width(300).fillX().right();
        table.row();
        table.add(new Label(bundle.get("description"), skin)).left();
        table.add(descriptionArea).width(300).fillX().right();
        table.row();

        //Create upgrade.
        table.add(new Label(bundle.get("upgradeToPremium"), skin)).left();
        table.add(upgradeButton).fillX().right();
        table.row();

        //Create notes.
        Label noteLabel = new Label(bundle.get("noteText") + "\n", skin, "small");
        noteLabel.setWrap(true);
        // Wrapping is on and the cell is fixed at 400 wide, so the note breaks into lines across
        // both columns instead of widening the table.
        table.add(noteLabel).left().expandY().fillX().width(400).colspan(2);
        table.row();

        // Create apply and cancel buttons.
        TextButton applyButton = new TextButton(bundle.get("apply"), skin, "default");
        applyButton.addListener(new SettingsApplyListener(this));
        TextButton cancelButton = new TextButton(bundle.get("cancel"), skin, "default");
        cancelButton.addListener(new SettingsCloseListener(this));
        // Both buttons get the larger preferred width as their minimum, e.g. apply 80 and cancel
        // 95 gives both 95; equal widths leave 0, and both keep their matching preferred widths.
        float buttonMinWidth = 0;
        if (cancelButton.getPrefWidth() > applyButton.getPrefWidth()) {
            buttonMinWidth = cancelButton.getPrefWidth();
        }
        if (applyButton.getPrefWidth() > cancelButton.getPrefWidth()) {
            buttonMinWidth = applyButton.getPrefWidth();
        }

        //Add buttons.
        Table buttonTable = new Table();
        buttonTable.add(applyButton).padLeft(10).minWidth(buttonMinWidth);
        buttonTable.add(cancelButton).padLeft(10).minWidth(buttonMinWidth);
        buttonTable.pack();
        table.add(buttonTable).bottom().right().colspan(2).space(0).pad(0);

        // Create scroll container.
        Actor container = new ScrollPane(table, skin);
        // The scroll pane is fixed at 610 high with 180 below it, so rows beyond that height
        // scroll instead of growing the panel.
        add(container).top().height(610).padBottom(180);

        //Load settings.
        loadSettings();
    }

    /**
     * Create language select box.
     */
    private SelectBox createLanguageBox() {
        //Create select box.
        languageBox = new LanguageSelectBox(this, skin, "default");
        try {
            //Set select box items.
            Locale[] items = TelroBexGame.assets.getLocales();
            languageBox.setItems(items);
        } catch (Exception e) {
            Gdx.app.log("createLanguageSelectBox", "Error: " + e.toString());
        }

        return languageBox;
    }

    /**
     * Create country select box.
     */
    private SelectBox createCountryBox() {
        //Create select box.
        countryBox = new CountrySelectBox(this, skin, "default");
        try {
            //Set select box items.
            String[] items = TelroBexGame.assets.getCountryNames();
            countryBox.setItems(items);
        } catch (Exception e) {
            Gdx.app.log("createCountrySelectBox", "Error: " + e.toString());
        }

        return countryBox;
    }

    /**
     * Loads settings.
     */
    private void loadSettings() {
        // Session-backed options load every time, but the server-backed ones below load only while
        // connected, so offline those controls keep whatever they last held.
        languageBox.setSelected(TelroBexGame.assets.getCurrentLocale());
        fullScreenBox.setChecked(TelroBexGame.getInstance().getUserSession().isFullScreen());
        vsyncBox.setChecked(TelroBexGame.getInstance().getUserSession().isVsync());
        musicBox.setChecked(TelroBexGame.getInstance().getUserSession().isMusic());
        soundEffectsBox.setChecked(TelroBexGame.getInstance().getUserSession().isSoundEnabled());
        globalChatSoundBox.setChecked(TelroBexGame.getInstance().getUserSession().isGlobalChatSound());
        if (TelroBexGame.getInstance().connected) {
            // The stored country is a key: it is used directly for the flag image and passed
            // through the bundle to get the display name to select; a key absent from the bundle
            // makes I18NBundle.get throw.
            if (TelroBexGame.getInstance().getUserSetting("country") != null) {
                if (Util.getInstance().getFlagImage(TelroBexGame.getInstance().getUserSetting("country")) != null)
                    flagTable.setBackground(Util.getInstance().getFlagImage(TelroBexGame.getInstance().getUserSetting("country")).getDrawable());
                countryBox.setSelected(bundle.get(TelroBexGame.getInstance().getUserSetting("country")));
            }
            // Stored flags are strings; only an exact "true" checks the box, and null or any other
            // text unchecks it.
            if (TelroBexGame.getInstance().getUserSetting("is_receive_turn_email") != null && TelroBexGame.getInstance().getUserSetting("is_receive_turn_email").equals("true")) {
                turnEmailBox.setChecked(true);
            } else {
                turnEmailBox.setChecked(false);
            }
            if (TelroBexGame.getInstance().getUserSetting("is_receive_chat_requests") != null && TelroBexGame.getInstance().getUserSetting("is_receive_chat_requests").equals("true")) {
                chatRequestsBox.setChecked(true);
            } else {
                chatRequestsBox.setChecked(false);
            }
            // Email and description are only written when present, so a null value leaves the
            // field's previous text in place.
            if (TelroBexGame.getInstance().getUserSetting("email") != null) {
                emailField.setText(TelroBexGame.getInstance().getUserSetting("email"));
            }
            if (TelroBexGame.getInstance().getUserSetting("description") != null) {
                descriptionArea.setText(TelroBexGame.getInstance().getUserSetting("description"));
            }
        }
    }

    /**
     * Sends user settings to server.
     */
    void updateUserSettings() {
        // Uses the same setting keys that loadSettings reads back; the method is package-visible
        // so listeners can send the current control values.
        JSONObject query = new JSONObject();
        try {
            query.put("user_id", TelroBexGame.getInstance().userId);
            query.put("description", descriptionArea.getText());
            query.put("email", emailField.getText());
            // The two flags go out as JSON booleans, while loadSettings reads them back as strings
            // compared with "true".
            query.put("is_receive_turn_email", turnEmailBox.isChecked());
            query.put("is_receive_chat_requests", chatRequestsBox.isChecked());
            // Country is sent in key form, e.g. "United Kingdom" as "unitedkingdom"; with no
            // selection, getSelected is null, the call on it throws, and the catch logs the error
            // so nothing is emitted.
            query.put("country", ((String) countryBox.getSelected()).toLowerCase().replaceAll("\\s", ""));
            TelroBexGame.getInstance().socket.emit("updateUserSettings", query);
        } catch (Exception e) {
            Gdx.app.log("viewPlayer", "Error: " + e.toString());
        }
    }

    /**
     * Show settings.
     */
    @Override
    public void setVisible(boolean value) {
        super.setVisible(value);

        //Load settings.
        if (value)
            loadSettings();
    }
}
