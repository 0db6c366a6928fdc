/*
 * Builds the "my games" panel: a search bar with a username field and Search and View buttons,
 * above a scrolling list of game rows showing map, timing, options and players. Searching emits a
 * "searchGames" socket request; a list given to setGames is drawn by showSearchGames, which
 * rebuilds the whole panel each time. Row listeners write selectedGameId and selectionTexture
 * here, and viewSelectedGame and viewPlayer turn those into "getGame" and "getUserSettings"
 * requests. refresh recomputes the column scales from the window width before rebuilding, and
 * setVisible clears the selection and refreshes when shown.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.ui.TooltipManager;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.LocalizedOptions;
import org.telrobex.client.labels.Util;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.ui.components.GameRow;
import org.telrobex.client.ui.deployment.GameStage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MyGamesMenu extends Table {

    /**
     * Skin and bundle come from the game singleton when the menu is built; the row and player
     * listeners read skin from here for their label styles.
     */
    Skin skin = TelroBexGame.getInstance().getSkin();
    I18NBundle bundle = TelroBexGame.assets.bundle;

    /**
     * Only ever set to VIEW_ALL, in the constructor, which makes each game row show the time
     * remaining.
     */
    private int viewMode;
    GameStage parentScreen;
    Table gameListTable;
    TextField usernameField;
    /**
     * Trimmed text of the last search, used to refill the username field when showSearchGames
     * rebuilds it.
     */
    private String lastSearchName;
    /**
     * Game list last passed to setGames; while it is null the list shows the "noGames" label.
     */
    private JSONArray gamesData;
    /**
     * Zero means no game is selected; the row click listeners set it and setVisible resets it.
     */
    int selectedGameId = 0;
    /**
     * Multipliers set by updateScale from the window width and applied to column widths in
     * createGameRow.
     */
    private float columnScale = 1f;
    private float labelScale = 1f;
    /**
     * Textures of the list's separator lines; showSearchGames disposes them when it replaces the
     * list.
     */
    private final Array<Texture> dividerTextures = new Array<>();
    /**
     * Texture of the selected row's background; the next row click disposes it.
     */
    Texture selectionTexture;

    /**
     * Starts with an empty search name and the view-all mode; the panel's content is built later,
     * by showSearchGames.
     */
    public MyGamesMenu(GameStage parentScreen) {
        this.parentScreen = parentScreen;
        lastSearchName = "";
        this.viewMode = ViewModes.VIEW_ALL;
    }

    /**
     * Builds a two-column table, a player row plus a blank filler taking the spare width, with one
     * table row per seated player and one per empty seat. A JSON error stops the build and is
     * logged, returning the rows made so far; a null player array gives an empty table.
     */
    private Table createPlayerList(JSONArray players, JSONObject gameData, int size) {
        Table table = new Table();
        if (players != null) {
            try {
                int i;
                JSONObject player;
                Label username;
                for (i = 0; i < players.length(); ++i) {
                    player = players.getJSONObject(i);
                    // Entries whose user_id is null get no row, but still count in
                    // players.length(), so no empty-seat row replaces them either.
                    if (!player.isNull("user_id")) {
                        username = new Label(player.getString("username"), skin, "small-orange");
                        // Names wider than 180 pixels are cut to their first 12 characters plus
                        // "...".
                        if (username.getWidth() > 180.0F) {
                            username.setText(player.getString("username").substring(0, 12) + "...");
                        }

                        // The label keeps this player's JSON so a click can request that user's
                        // settings.
                        username.addListener(new PlayerRowInputListener(this, username, player));
                        Table playerRow = new Table();
                        // Status icons only appear once the game has started; the icon name comes
                        // from Util for this game and player.
                        if (gameData.getBoolean("is_started")) {
                            String statusIcon = Util.getInstance().getStatusImage(gameData, player);
                            playerRow.add(new Image(TelroBexGame.assets.getStatusAtlas().findRegion(statusIcon))).padRight(8.0F);
                        }

                        String rankIcon = Util.getInstance().getRankName(player.getInt("userrank"));
                        Image rank = new Image(TelroBexGame.assets.getRankAtlas().findRegion(rankIcon));
                        // A rank image with no height is left out so it takes no space in the row.
                        if (rank.getHeight() > 0.0F) {
                            playerRow.add(rank).padRight(8.0F);
                        }

                        playerRow.add(username);
                        table.add(playerRow).top().left().height(20.0F).padTop(3.0F);
                        table.add(new Label("", skin)).fill().expandX().height(20.0F).row();
                    }
                }

                // Fill the remaining seats with "empty" entries
                for (i = 0; i < size - players.length(); ++i) {
                    // With total_players 6 and four entries in the array, this loop adds two empty
                    // seats, each led by a red status icon if the game has started.
                    if (gameData.getBoolean("is_started")) {
                        table.add(new Image(TelroBexGame.assets.getStatusAtlas().findRegion("status_red"))).height(20.0F).padRight(8.0F);
                    }

                    table.add(new Label(bundle.get("empty"), skin, "small")).top().height(20.0F).left();
                    table.add(new Label("", skin)).fill().expandX().height(20.0F).row();
                }
            } catch (Exception e) {
                Gdx.app.log("MyGamesMenu getPlayers", "Error: " + e.toString());
            }

        }

        return table;
    }

    /**
     * Lays out one game as a GameRow of five cells: map name over thumbnail, status lines, option
     * lines, the player list and a blank filler. The row is ended by row() only at the last step,
     * so if any read or lookup fails, the logged error leaves a row with zero rows, which
     * showSearchGames then skips.
     */
    private Table createGameRow(JSONObject gameData) {
        GameRow gameRow = new GameRow();

        try {
            gameRow.padTop(5.0F);
            gameRow.setGameId(gameData.getInt("id"));
            gameRow.setTouchable(Touchable.enabled);
            gameRow.addListener(new GameRowClickListener(this, gameRow));

            Table labelTable = new Table();
            Table thumbnailTable = new Table();
            String mapKey = gameData.getString("map_title");
            Label mapLabel = new Label(this.bundle.get(mapKey), skin, "small");
            mapLabel.setFontScale(0.85F);
            mapLabel.setWrap(true);
            // At a window width of 1500, labelScale is 1.15, so the map column is 161 pixels wide.
            mapLabel.setWidth(140.0F * labelScale);
            labelTable.add(mapLabel).width(140.0F * labelScale).top().left().row();

            String gameId = gameData.getString("id");
            TooltipManager tooltipManager = TelroBexGame.getInstance().getTooltipManager();
            // The tooltip holding the game id is attached to the label table, so hovering the map
            // name or thumbnail shows it.
            TextTooltip gameIdTooltip = new TextTooltip(gameId, tooltipManager, skin);
            SpriteDrawable thumbnailImage = new SpriteDrawable(TelroBexGame.assets.getMapAtlas().createSprite(mapKey + ".thumbnail"));
            thumbnailTable.background(thumbnailImage);
            labelTable.add(thumbnailTable).top().left().expand().pad(5.0F).row();
            labelTable.addListener(gameIdTooltip);
            gameRow.add(labelTable).top().left().width(140.0F * labelScale).padLeft(15.0F);

            Table statusTable = new Table();
            if (this.viewMode == ViewModes.VIEW_ALL) {
                String timeStyle = "small";
                // Less than an hour left is shown in red
                if (Util.getInstance().getTimeRemaining(gameData.getString("date_round_started"), gameData.getString("date_round_ending")).substring(0, 2).equals("00")) {
                    timeStyle = "small-red";
                }

                // A paused game shows dashes instead of the time remaining computed from the round
                // start and end dates.
                String timeRemaining = Util.getInstance().getTimeRemaining(gameData.getString("date_round_started"), gameData.getString("date_round_ending"));
                if (gameData.getBoolean("is_paused")) {
                    timeRemaining = "--:--:--";
                }

                statusTable.add(new Label(this.bundle.get("timeRemainingLabel") + " " + timeRemaining, skin, timeStyle)).height(22.0F).top().left().row();
            }

            String turnOrder = Util.getInstance().getTurnOrderWithLabel(gameData);
            statusTable.add(new Label(turnOrder, skin, "small")).height(22.0F).top().left().row();
            String armies = Util.getInstance().getInitialArmiesWithLabel(gameData);
            statusTable.add(new Label(armies, skin, "small")).height(22.0F).top().left().row();
            // Special units, plague and scenario lines are added only when Util reports those
            // options as on; turn order and armies always appear.
            if (Util.getInstance().isSpecialUnits(gameData)) {
                String specialUnitsOption = Util.getInstance().getSpecialUnitsWithLabel(gameData);
                statusTable.add(new Label(specialUnitsOption, skin, "small")).height(22.0F).top().left().row();
            }

            if (Util.getInstance().isPlague(gameData)) {
                String plagueOption = Util.getInstance().getPlagueWithLabel(gameData);
                statusTable.add(new Label(plagueOption, skin, "small")).height(22.0F).top().left().row();
            }

            if (Util.getInstance().isScenario(gameData)) {
                String scenarioOption = Util.getInstance().getScenarioWithLabel(gameData);
                statusTable.add(new Label(scenarioOption, skin, "small")).height(22.0F).top().left().row();
            }

            Table optionsTable = new Table();
            String fortificationsOption = Util.getInstance().getFortificationsWithLabel(gameData);
            optionsTable.add(new Label(fortificationsOption, skin, "small")).height(22.0F).top().left().row();
            String bonusCardsOption = Util.getInstance().getBonusCardsWithLabel(gameData);
            optionsTable.add(new Label(bonusCardsOption, skin, "small")).height(22.0F).top().left().row();
            String turnDurationOption = "";
            // Both branches get the same text; a realtime game differs only in showing it in the
            // light blue style.
            if (Util.getInstance().isRealtime(gameData)) {
                turnDurationOption = Util.getInstance().getTurnDurationWithLabel(gameData);
                optionsTable.add(new Label(turnDurationOption, skin, "small-light-blue")).height(22.0F).top().left().row();
            } else {
                turnDurationOption = Util.getInstance().getTurnDurationWithLabel(gameData);
                optionsTable.add(new Label(turnDurationOption, skin, "small")).height(22.0F).top().left().row();
            }

            String teams;
            // The team line is shown for any team value other than the ordinal of AiPlayers.NONE.
            if (gameData.getInt("team") != AiPlayers.NONE.ordinal()) {
                teams = Util.getInstance().getTeamWithLabel(gameData);
                optionsTable.add(new Label(teams, skin, "small")).top().left().row();
            }

            String optionText;
            if (Util.getInstance().isCapitals(gameData)) {
                optionText = Util.getInstance().getCapitalsWithLabel(gameData);
                optionsTable.add(new Label(optionText, skin, "small")).height(22.0F).top().left().row();
            }

            if (Util.getInstance().isInterdiction(gameData)) {
                optionText = Util.getInstance().getInterdictionWithLabel(gameData);
                optionsTable.add(new Label(optionText, skin, "small")).height(22.0F).top().left().row();
            }

            if (Util.getInstance().isStackLimits(gameData)) {
                optionText = Util.getInstance().getStackLimitsWithLabel(gameData);
                optionsTable.add(new Label(optionText, skin, "small")).height(22.0F).top().left().row();
            }

            // At 1500 pixels columnScale is 1.25, making the status column 375 and the options
            // column 412.5 pixels wide, while the player column stays at 200.
            gameRow.add(statusTable).top().left().width(300.0F * columnScale);
            gameRow.add(optionsTable).top().left().width(330.0F * columnScale);
            gameRow.add(createPlayerList(gameData.getJSONArray("player"), gameData, gameData.getInt("total_players"))).top().left().width(200.0F);
            gameRow.add(new Label("", skin)).fill().expandX().row();
            gameRow.pack();
        } catch (Exception e) {
            Gdx.app.log("MyGamesMenu createGameRow", "Error: " + e.toString());
        }

        return gameRow;
    }

    /**
     * Needs a selection: with selectedGameId 0 it shows an error dialog on the parent stage
     * instead of sending anything. Otherwise it emits "getGame" with the id; errors while building
     * the request are logged.
     */
    void viewSelectedGame() {
        JSONObject postData = new JSONObject();

        try {
            if (selectedGameId == 0) {
                Dialog selectGameDialog = new Dialog("", skin, "default");
                selectGameDialog.text(bundle.get("errorSelectGame"));
                selectGameDialog.getContentTable().pad(10.0F);
                selectGameDialog.button(bundle.get("close"), true).padBottom(10.0F);
                selectGameDialog.show(parentScreen);
            } else {
                postData.put("game_id", selectedGameId);
                TelroBexGame.getInstance().socket.emit("getGame", postData);
            }
        } catch (Exception e) {
            Gdx.app.log("viewSelectedGame", "Error: " + e.toString());
        }
    }

    /**
     * Emits "getUserSettings" for the given user id; the player name listeners call it.
     */
    void viewPlayer(String userId) {
        JSONObject postData = new JSONObject();

        try {
            postData.put("user_id", userId);
            TelroBexGame.getInstance().socket.emit("getUserSettings", postData);
        } catch (Exception e) {
            Gdx.app.log("viewPlayer", "Error: " + e.toString());
        }
    }

    // Resets the background of the currently highlighted row
    void clearSelection() {
        // Only a row with a name, which a row click sets, is unnamed and given a transparent
        // background.
        Array<Cell> cells = gameListTable.getCells();

        for (int i = 0; i < cells.size; ++i) {
            Table row = (Table) cells.get(i).getActor();
            if (row.getName() != null) {
                row.setName(null);
                row.background(new SpriteDrawable(TelroBexGame.assets.getUiAtlas().createSprite("transparent_pixel")));
            }
        }
    }

    /**
     * Picks scales from the window width in pixels. At 1350, columnScale stays 1.0, as 1350 is
     * neither above 1400 nor below 1300, while labelScale drops to 0.90; at 1700 they are 1.35 and
     * 1.25.
     */
    private void updateScale() {
        columnScale = 1.0F;
        labelScale = 1.0F;
        if (Gdx.graphics.getWidth() > 1600) {
            columnScale = 1.35F;
        } else if (Gdx.graphics.getWidth() > 1400) {
            columnScale = 1.25F;
        } else if (Gdx.graphics.getWidth() < 1300) {
            columnScale = 0.90F;
        }

        if (Gdx.graphics.getWidth() > 1600) {
            labelScale = 1.25F;
        } else if (Gdx.graphics.getWidth() > 1400) {
            labelScale = 1.15F;
        } else if (Gdx.graphics.getWidth() <= 1400) {
            labelScale = 0.90F;
        }
    }

    /**
     * Sends the current user id and the trimmed username text as "searchGames" and keeps that text
     * for the next rebuild; this method does not redraw the list, which shows results once they
     * are given to setGames and showSearchGames runs.
     */
    public final void searchGames() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("user_id", TelroBexGame.getInstance().userId);
            postData.put("username", this.usernameField.getText().trim());
            lastSearchName = this.usernameField.getText().trim();

            TelroBexGame.getInstance().socket.emit("searchGames", postData);
        } catch (Exception e) {
            Gdx.app.log("searchGames", "Error: " + e.toString());
        }

    }

    public final void setGames(JSONArray data) {
        gamesData = data;
    }

    /**
     * Rebuilds the panel from scratch: the search bar, a new username field holding
     * lastSearchName, and a scroll pane with one row and one divider per listed game. Divider
     * textures from the last build are disposed first, as their rows were just removed by clear().
     */
    public final void showSearchGames() {
        this.clear();
        this.clearChildren();
        for (Texture texture : dividerTextures) {
            texture.dispose();
        }
        dividerTextures.clear();

        Table container = new Table();

        TextButton viewBtn = new TextButton(bundle.get("view"), skin, "default");
        viewBtn.addListener(new ViewSelectedGameListener(this));

        TextButton searchBtn = new TextButton(bundle.get("search"), skin, "default");
        searchBtn.addListener(new SearchButtonListener(this));

        // Both buttons get the larger of their two preferred widths as a minimum; widths of 80 and
        // 100 pixels give both 100.
        float menuBtnWidth = viewBtn.getPrefWidth();
        if (viewBtn.getPrefWidth() > searchBtn.getPrefWidth()) {
            menuBtnWidth = viewBtn.getPrefWidth();
        }

        if (searchBtn.getPrefWidth() > viewBtn.getPrefWidth()) {
            menuBtnWidth = searchBtn.getPrefWidth();
        }

        Table searchBar = new Table();
        searchBar.add(new Label(bundle.get("username") + " ", skin, "small")).padLeft(20.0F);
        this.usernameField = new TextField(lastSearchName, skin);
        this.usernameField.setMaxLength(20);
        this.usernameField.addListener(new SearchKeyListener(this));
        searchBar.add(this.usernameField).width(205.0F);
        searchBar.add(searchBtn).padLeft(10.0F).minWidth(menuBtnWidth);
        searchBar.add(new Label("", skin)).expandX().fillX();
        searchBar.add(viewBtn).minWidth(menuBtnWidth).right().row();
        searchBar.add(new Label("", skin, "small")).fillY().expandY().top().left().row();
        container.add(searchBar).height(60.0F).padTop(10.0F).top().left().expandX().fill().row();

        gameListTable = new Table();
        container.add(new ScrollPane(gameListTable, skin, "no-bg")).colspan(2).top().left().expand().fillX();
        this.add(container).top().left().expand().fillX();

        if (gamesData != null) {
            gameListTable.clear();
            if (gamesData.length() == 0) {
                gameListTable.add(new Label(bundle.get("noGames"), skin, "small")).expand().fillX().padBottom(5.0F).padLeft(20.0F).row();
            }

            int i;
            for (i = 0; i < gamesData.length(); ++i) {
                try {
                    // A game is listed only when it has an id and its map title gives an ordinal
                    // other than -1 from LocalizedOptions; others are skipped without a message.
                    if (!gamesData.getJSONObject(i).isNull("id") && LocalizedOptions.getInstance().mapKeyOrdinal(gamesData.getJSONObject(i).getString("map_title")) != -1) {
                        Table row = createGameRow(gamesData.getJSONObject(i));
                        // A row with no rows means createGameRow failed part way, so it is dropped
                        // along with its divider.
                        if (row.getRows() > 0) {
                            gameListTable.add(row).expand().fillX().padBottom(5.0F).row();

                            // Dark grey separator line between rows
                            Pixmap linePixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
                            linePixmap.setColor(Color.DARK_GRAY);
                            linePixmap.fill();
                            // Each divider gets its own texture, kept in dividerTextures so the
                            // next rebuild can dispose it; peek returns the one just added.
                            dividerTextures.add(new Texture(linePixmap));
                            linePixmap.dispose();
                            Table divider = new Table();
                            divider.setBackground(new TextureRegionDrawable(new TextureRegion(dividerTextures.peek())));
                            gameListTable.add(divider).top().center().expand().padBottom(5.0F).fillX().row();
                        }
                    }
                } catch (Exception e) {
                    // An error in one game is logged and the loop goes on with the next.
                    Gdx.app.log("showSearchGames", "Error: " + e.toString());
                }
            }

            parentScreen.setScrollFocus(gameListTable);
        } else {
            // With no stored list, the same "noGames" label is shown as for an empty one.
            gameListTable.add(new Label(bundle.get("noGames"), skin, "small")).expand().fillX().padBottom(5.0F).padLeft(20.0F).row();
        }

    }

    /**
     * Order matters: the scales must be current before showSearchGames builds rows with them.
     */
    public final void refresh() {
        updateScale();
        showSearchGames();
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // Showing or hiding always drops the selected id, so View needs a fresh row click after
        // the panel reappears.
        this.selectedGameId = 0;
        updateScale();
        if (visible) {
            refresh();
        }

    }

    static final class ViewModes {

        public static final int VIEW_ALL;
        private static int VIEW_OWN;
        private static int VIEW_JOINED;
        private static final int[] VIEW_MODES;

        protected ViewModes() {
        }

        static {
            VIEW_ALL = 1;
            VIEW_OWN = 2;
            VIEW_JOINED = 3;
            VIEW_MODES = new int[]{1, 2, 3};
        }
    }
}
