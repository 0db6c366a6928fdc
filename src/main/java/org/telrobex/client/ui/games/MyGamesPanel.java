/*
 * Shows the user's games as a tabbed, scrolling list of active, inactive or completed games. A tab
 * click sets gameType and calls requestMyGames, which only emits a getMyGames socket request for
 * that type. The list drawn is whatever setGames last stored, and buildLayout turns it into rows.
 * buildLayout usually runs through refresh, which first sets the column and text scales from the
 * window width. selectedGameId holds the chosen game, with zero meaning none, and the view and
 * quit buttons read it. The panel owns the separator textures and frees them on every rebuild.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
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
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MyGamesPanel extends Table {

    /**
     * List last passed to setGames; while it is null, buildLayout leaves the panel empty.
     */
    private JSONArray games;
    /**
     * Holds one of the GameListType constants. It picks the request type, the highlighted tab,
     * whether quit is shown, the indicator colour and which empty-list message appears.
     */
    int gameType;
    /**
     * Width multiplier for the status and options columns, set by updateScale from the window
     * width.
     */
    private float columnScale=1f;
    /**
     * Multiplier for the map column width and the map name wrap width, set by updateScale.
     */
    private float textScale=1f;
    /**
     * Textures of the list's separator lines; buildLayout disposes them when it replaces the list.
     */
    private final Array<Texture> separatorTextures = new Array<>();
    /**
     * Texture of the selected row's background; the next row click disposes it.
     */
    Texture selectionTexture;
    /**
     * Id of the chosen game. When it is 0, the view and quit actions show an error dialog instead
     * of sending a request, and setVisible puts it back to 0.
     */
    int selectedGameId=0;
    I18NBundle bundle = TelroBexGame.assets.bundle;
    Skin skin = TelroBexGame.getInstance().getSkin();
    /**
     * Top image of the chat notifier stack. buildLayout recreates it, so it does not exist before
     * the first layout.
     */
    private Image chatIcon;
    /**
     * Holds each game row followed by its separator table, or a single message label when the list
     * is empty. It is replaced on every buildLayout.
     */
    Table gameTable;
    /**
     * Recreated on every buildLayout, so it is null until the first layout. requestMyGames and
     * setVisible check for null before touching it.
     */
    TextButton quitButton;
    GameStage parentScreen;

    /**
     * Plain int codes for gameType. requestMyGames sends any value other than ACTIVE or INACTIVE
     * as the completed list.
     */
    static final class GameListType {
        public static final int ACTIVE = 1;
        public static final int INACTIVE = 2;
        public static final int COMPLETED = 3;
    }

    public MyGamesPanel(final GameStage gameStage) {
        super();
        parentScreen = gameStage;
        gameType = GameListType.ACTIVE;
    }

    /**
     * Builds one row for each entry with a non-null user_id, then one "empty" row for each of the
     * remaining totalPlayers - players.length() slots. Entries with a null user_id still count in
     * players.length(), so they produce neither row. A null players gives an empty table.
     */
    private Table createPlayersTable(final JSONArray players, final JSONObject gameDetail, int totalPlayers) {
        Table result = new Table();
        try {
            if (players != null) {
                int i;
                for (i = 0; i < players.length(); i++) {
                    JSONObject user = players.getJSONObject(i);
                    if(!user.isNull("user_id")) {
                        Label playerName = new Label(user.getString("username"), skin, "small-orange");
                        // A name wider than 180 px is shortened to its first 12 characters plus an
                        // ellipsis.
                        if(playerName.getWidth() > 180f) {
                            playerName.setText(user.getString("username").substring(0, 12) +"...");
                        }
                        playerName.addListener(new RowHoverListener(this, playerName, user));
                        Table nameWithStatus = new Table();

                        // Status icons are only shown once the game has started.
                        if (gameDetail.getBoolean("is_started")) {
                            String playerStatus = Util.getInstance().getStatusImage(gameDetail, user);
                            AtlasRegion statusRegion = TelroBexGame.assets.getStatusAtlas().findRegion(playerStatus);
                            nameWithStatus.add(new Image(statusRegion)).padRight(8f);
                        }
                        String rankIcon = Util.getRankName(user.getInt("userrank"));
                        AtlasRegion rankRegion = TelroBexGame.assets.getRankAtlas().findRegion(rankIcon);
                        Image playerRank = new Image(rankRegion);
                        // When the rank has no atlas region, the image gets zero height and is
                        // left out of the row.
                        if(playerRank.getHeight() > 0f) {
                            nameWithStatus.add(playerRank).padRight(8f);
                        }
                        // if user is connected
                        if (user.getBoolean("is_online")) {
                            AtlasRegion onlineAtlas = TelroBexGame.assets.getUiAtlas().findRegion("online");
                            Image onlineImage = new Image(onlineAtlas);
                            String onlineText = bundle.get("online")+": "+bundle.get("yes");
                            onlineImage.addListener(new TextTooltip(onlineText, TelroBexGame.getInstance().getTooltipManager(), skin));
                            nameWithStatus.add(onlineImage).width(13).padRight(6);
                        }
                        nameWithStatus.add(playerName);
                        result.add(nameWithStatus).top().left().height(20f).padTop(3f);
                        // An empty label that expands takes the rest of the line, so the name
                        // stays at the left.
                        result.add(new Label("", skin)).fill().expandX().height(20f).row();
                    }
                }
                // Fills the open seats. For example, total_players 4 with 3 entries gives one
                // "empty" line, and that line gets a red status dot if the game has started.
                for(i = 0; i <totalPlayers-players.length(); i++) {
                    if (gameDetail.getBoolean("is_started")) {
                        AtlasRegion red = TelroBexGame.assets.getStatusAtlas().findRegion("status_red");
                        result.add(new Image(red)).height(20f).padRight(8f);
                    }
                    result.add(new Label(bundle.get("empty"), skin, "small")).top().height(20f).left();
                    result.add(new Label("", skin)).fill().expandX().height(20f).row();
                }
            }
        }
        catch (Exception e) {
            // Any JSON or atlas failure stops the loop; the lines added so far are still returned.
            Gdx.app.log("MyGamesMenu getPlayers", "Error: "+e.toString());
        }
        return result;
    }

    /**
     * Builds one list row with four columns: map name and thumbnail (with the game id as a
     * tooltip), status lines, game options, and players. A filler then takes the spare width.
     */
    private Table createGameRow(final JSONObject game) {
        GameRow row = new GameRow();
        try {
            row.padTop(5f);
            // The row keeps the game id so its select listener knows which game it stands for.
            row.setGameId(game.getInt("id"));
            row.setTouchable(Touchable.enabled);
            row.addListener(new RowSelectListener(this, row));
            // map name and thumbnail
            Table mapAndPlayers = new Table();
            Table imageTable = new Table();
            String mapKey = game.getString("map_title");
            Label mapName = new Label(bundle.get(mapKey), skin, "small");
            mapName.setFontScale(0.85f);
            mapName.setWrap(true);
            mapName.setWidth(140f*textScale);
            mapAndPlayers.add(mapName).width(140f * textScale).top().left().row();
            String gameId = game.getString("id");
            TextTooltip gameIdTooltip = new TextTooltip(gameId, TelroBexGame.getInstance().getTooltipManager(), skin);
            Sprite mapSprite = TelroBexGame.assets.getMapAtlas().createSprite(mapKey + ".thumbnail");
            imageTable.background(new SpriteDrawable(mapSprite));

            mapAndPlayers.add(imageTable).top().left().expand().pad(5.0f).row();
            mapAndPlayers.addListener(gameIdTooltip);
            row.add(mapAndPlayers).top().left().width(140f * textScale).padLeft(15f);

            Table statusAndActionsTable = new Table();
            // The countdown line appears only on the active list.
            if(gameType == GameListType.ACTIVE) {
                String timeColor = "small";
                // The countdown turns red when the time string from Util.getTimeRemaining begins
                // with "00".
                if(Util.getTimeRemaining(game.getString("date_round_started"), game.getString("date_round_ending")).substring(0,2).equals("00")) {
                    timeColor = "small-red";
                }
                String timeRemainingInfo;
                String timeRemaining;
                timeRemaining = Util.getTimeRemaining(game.getString("date_round_started"), game.getString("date_round_ending"));
                // A paused game shows dashes instead of a countdown.
                if(game.getBoolean("is_paused")) {
                    timeRemaining = "--:--:--";
                }
                timeRemainingInfo=bundle.get("timeRemainingLabel")+" "+timeRemaining;
                statusAndActionsTable.add(new Label(timeRemainingInfo, skin, timeColor)).height(22f).top().left().row();
            }
            statusAndActionsTable.add(new Label(Util.getInstance().getTurnOrderWithLabel(game), skin, "small")).height(22f).top().left().row();
            statusAndActionsTable.add(new Label(Util.getInstance().getInitialArmiesWithLabel(game), skin, "small")).height(22f).top().left().row();
            if(Util.isSpecialUnits(game)) {
                statusAndActionsTable.add(new Label(Util.getInstance().getSpecialUnitsWithLabel(game), skin, "small")).height(22f).top().left().row();
            }
            if(Util.isPlague(game)) {
                statusAndActionsTable.add(new Label(Util.getInstance().getPlagueWithLabel(game), skin, "small")).height(22f).top().left().row();
            }
            if(Util.isScenario(game)) {
                statusAndActionsTable.add(new Label(Util.getInstance().getScenarioWithLabel(game), skin, "small")).height(22f).top().left().row();
            }

            // game options table
            Table gameOptions = new Table();
            gameOptions.add(new Label(Util.getInstance().getFortificationsWithLabel(game), skin, "small")).height(22f).top().left().row();
            gameOptions.add(new Label(Util.getInstance().getBonusCardsWithLabel(game), skin, "small")).height(22f).top().left().row();
            // turn duration, highlighted for realtime games
            Cell<Label> turnDuration;
            // For realtime games, the turn duration is drawn in light blue to set it apart.
            if(Util.isRealtime(game)) {
                turnDuration = gameOptions.add(new Label(Util.getInstance().getTurnDurationWithLabel(game), skin, "small-light-blue")).height(22f).top().left();
            }
            else {
                turnDuration =  gameOptions.add(new Label(Util.getInstance().getTurnDurationWithLabel(game), skin, "small")).height(22f).top().left();
            }
            turnDuration.row();
            // teams
            if(game.getInt("team") != AiPlayers.NONE.ordinal()) {
                gameOptions.add(new Label(Util.getInstance().getTeamWithLabel(game), skin, "small")).top().left().row();
            }
            if(Util.isTurnLimit(game)) {
                gameOptions.add(new Label(Util.getInstance().getTurnLimitWithLabel(game), skin, "small")).top().left().row();
            }
            if(Util.isCapitals(game)) {
                gameOptions.add(new Label(Util.getInstance().getCapitalsWithLabel(game), skin, "small")).height(22f).top().left().row();
            }
            if(Util.isInterdiction(game)) {
                gameOptions.add(new Label(Util.getInstance().getInterdictionWithLabel(game), skin, "small")).height(22f).top().left().row();
            }
            if(Util.isStackLimits(game)) {
                gameOptions.add(new Label(Util.getInstance().getStackLimitsWithLabel(game), skin, "small")).height(22f).top().left().row();
            }

            // The status and options widths scale with columnScale, the map column scales with
            // textScale, and the player column stays at 200.
            row.add(statusAndActionsTable).top().left().width(300f * columnScale);
            row.add(gameOptions).top().left().width(330f * columnScale);
            row.add(createPlayersTable(game.getJSONArray("player"), game, game.getInt("total_players"))).top().left().width(200f);

            row.add(new Label("", skin)).fill().expandX().row();
            row.pack();
        }
        catch (Exception e) {
            // On failure, the partly built row is logged and returned. buildLayout adds a row only
            // when it reports at least one table row.
            Gdx.app.log("MyGamesMenu createGameRow", "Error: "+e.toString());
        }
        return row;
    }

    /**
     * Only emits getUserSettings for the given user id; nothing here waits for or handles the
     * reply.
     */
    void viewPlayer(final String userId) {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", userId);
            TelroBexGame.getInstance().socket.emit("getUserSettings", request);
        }
        catch (Exception e) {
            Gdx.app.log("viewPlayer", "Error: "+e.toString());
        }
    }

    /**
     * Called by the view button. With nothing selected it shows an error dialog on the parent
     * stage; otherwise it emits getGame with the selected id.
     */
    void openSelectedGame() {
        JSONObject selGame = new JSONObject();
        try {
            if (selectedGameId == 0) {
                Dialog dialog = new Dialog("", skin, "default");
                dialog.text(bundle.get("errorSelectGame"));
                dialog.getContentTable().pad(10f);
                dialog.button(bundle.get("close"), true).padBottom(10f);
                dialog.show(parentScreen);
            } else {
                selGame.put("game_id", selectedGameId);
                TelroBexGame.getInstance().socket.emit("getGame", selGame);
            }
        } catch (Exception e) {
            Gdx.app.log("viewSelectedGame", "Error: " + e.toString());
        }
    }

    // removes the selection mark from every row of the game list
    void clearSelection() {
        Array<Cell> cells = gameTable.getCells();
        for (int i = 0; i < cells.size; i++) {
            Table rowTable = (Table) cells.get(i).getActor();
            // A non-null name is what marks the selected row. Clearing the name and setting a
            // transparent pixel background removes the highlight.
            if (rowTable.getName() != null) {
                rowTable.setName(null);
                rowTable.background(new SpriteDrawable(TelroBexGame.assets.getUiAtlas().createSprite("transparent_pixel")));
            }
        }
    }

    /**
     * Both scales reset to 1 and then follow the window width. For example, 1500 px gives
     * columnScale 1.25 and textScale 1.15, while 1350 px gives 1 and 0.9. A width of 1200 px gives
     * 0.9 and 0.9. Exactly 1600 falls in the above-1400 band.
     */
    private void updateScale() {
        columnScale=1f;
        textScale = 1f;
        if(Gdx.graphics.getWidth() > 1600){
            columnScale=1.35f;
        }
        else if(Gdx.graphics.getWidth() > 1400){
            columnScale=1.25f;
        }
        else if(Gdx.graphics.getWidth() < 1300){
            columnScale=0.9f;
        }
        if(Gdx.graphics.getWidth() > 1600){
            textScale=1.25f;
        }
        else if(Gdx.graphics.getWidth() > 1400){
            textScale=1.15f;
        }
        else if(Gdx.graphics.getWidth() <= 1400){
            textScale=0.9f;
        }
    }

    /**
     * Plays a notification sound if the global chat sound is on, then flashes the chat icon.
     */
    public final void showChatLobby() {
        try{
            if(TelroBexGame.getInstance().getUserSession().isGlobalChatSound()) {
                UiSounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);
            }
            // chatIcon is drawn over the blue activity icon. Setting it transparent, keeping it so
            // for five seconds, then fading it in over five shows the blue icon underneath for
            // that time. Before the first buildLayout there is no chatIcon, and the call is only
            // logged.
            chatIcon.addAction(Actions.sequence(
                    Actions.alpha(0.0f),
                    Actions.fadeOut(5.00f),
                    Actions.fadeIn(5.00f)));
        }
        catch (Exception e) {
            Gdx.app.log("MyGamesPanel showChatLobby", "Error: "+e.toString());
        }
    }

    /**
     * Only stores the list; nothing is redrawn until buildLayout or refresh runs.
     */
    public final void setGames(final JSONArray games) {
        this.games = games;
    }

    /**
     * First re-enables quit, which QuitGameListener disables while a quit request is pending. It
     * then emits getMyGames with the user id and the list type taken from gameType.
     */
    public final void requestMyGames() {
        if(quitButton != null) {
            quitButton.setDisabled(false);
        }
        // construct json
        JSONObject myGames = new JSONObject();
        try {
            myGames.put("user_id", TelroBexGame.getInstance().userId);
            if(gameType == GameListType.ACTIVE) {
                myGames.put("type", "active");
                TelroBexGame.getInstance().socket.emit("getMyGames", myGames);
            }
            else if(gameType == GameListType.INACTIVE) {
                myGames.put("type", "inactive");
                TelroBexGame.getInstance().socket.emit("getMyGames", myGames);
            }
            else {
                myGames.put("type", "completed");
                TelroBexGame.getInstance().socket.emit("getMyGames", myGames);
            }
        }
        catch (Exception e) {
            Gdx.app.log("getMyGames", "Error: "+e.toString());
        }
    }

    /**
     * Rebuilds the whole panel from games and gameType. It removes all children and frees the
     * previous separator textures. It then builds the tab bar with the chat and playable-game
     * indicators, and a scrolling table of game rows.
     */
    public final void buildLayout() {
        this.clear();
        clearChildren();
        // The previous textures are no longer drawn once the children are gone, so they are
        // disposed here. Without this, every rebuild would leave GPU textures behind.
        for (Texture texture : separatorTextures) {
            texture.dispose();
        }
        separatorTextures.clear();
        if(games != null) {
            Table mainTable = new Table();

            // The tab that matches gameType gets the emphasis style; the others use the default
            // style.
            final TextButton activeButton = new TextButton(bundle.get("active") , skin,(gameType == GameListType.ACTIVE)?"emphasis-colored":"default");
            activeButton.addListener(new ActiveTabListener(this));
            final TextButton inactiveButton = new TextButton(bundle.get("inactive"), skin,(gameType == GameListType.INACTIVE)?"emphasis-colored":"default");
            inactiveButton.addListener(new InactiveTabListener(this));
            final TextButton completedButton = new TextButton(bundle.get("completed"), skin,(gameType == GameListType.COMPLETED)?"emphasis-colored":"default");
            completedButton.addListener(new CompletedTabListener(this));
            final TextButton viewButton = new TextButton(bundle.get("view"), skin,"default");
            viewButton.addListener(new ViewGameListener(this));
            // largeW ends up as the widest preferred width of the five buttons, and every button
            // gets it as its minimum width. For example, widths 90, 110, 100, 60 and 70 give 110.
            float largeW = inactiveButton.getPrefWidth();
            // A new quit button is made on each build and hidden unless the inactive list is
            // shown, the same rule the tab listeners follow.
            quitButton = new TextButton(bundle.get("quit"), skin,"default");
            quitButton.addListener(new QuitGameListener(this));
            if(gameType != GameListType.INACTIVE) {
                quitButton.setVisible(false);
            }
            // common minimum width for the buttons
            if(inactiveButton.getPrefWidth() > activeButton.getPrefWidth()) {
                largeW = inactiveButton.getPrefWidth();
            }
            if(activeButton.getPrefWidth() > inactiveButton.getPrefWidth()) {
                largeW = activeButton.getPrefWidth();
            }
            if(completedButton.getPrefWidth() > largeW) {
                largeW = completedButton.getPrefWidth();
            }
            if(viewButton.getPrefWidth() > largeW) {
                largeW = viewButton.getPrefWidth();
            }
            if(quitButton.getPrefWidth() > largeW) {
                largeW = quitButton.getPrefWidth();
            }
            // The first row holds a filler across five columns plus the indicator icons. The
            // second row holds the three tabs, a spacer, quit and view. The third row is a filler
            // spanning seven columns.
            Table tabTable = new Table();
            tabTable.add(new Label("", skin, "small")).height(26).fillX().expandX().colspan(5);
            AtlasRegion chatStatusGrey = TelroBexGame.assets.getUiAtlas().findRegion("global_status_grey");
            chatIcon = new Image(chatStatusGrey);
            AtlasRegion chatActivity = TelroBexGame.assets.getUiAtlas().findRegion("global_status_blue");
            Image chatActivityIcon = new Image(chatActivity);
            // A Stack draws later children on top, so chatIcon hides the blue activity icon until
            // showChatLobby fades it.
            Stack chatStack = new Stack();
            Table chatIconStack = new Table();
            TextTooltip chatTooltip = new TextTooltip(bundle.get("chatNotifier"), TelroBexGame.getInstance().getTooltipManager(), skin);
            chatIcon.addListener(chatTooltip);
            chatStack.add(chatActivityIcon);
            chatStack.add(chatIcon);
            chatIconStack.add(chatStack).right().width(24).padRight(5f);
            // my turn status icon, red dot if no available games, green dot, otherwise
            if ((gameType == GameListType.ACTIVE) && Util.getInstance().isOneGamePlayable(games, TelroBexGame.getInstance().userId)) {
                AtlasRegion playableIconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_green");
                Image playableIcon = new Image(playableIconRegion);
                playableIcon.addListener(new TextTooltip(bundle.get("playableGame"), TelroBexGame.getInstance().getTooltipManager(), skin));
                chatIconStack.add(playableIcon).right().width(24).padRight(5f).row();
            }
            else {
                AtlasRegion noPlayableIconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_red");
                Image noPlayableIcon = new Image(noPlayableIconRegion);
                noPlayableIcon.addListener(new TextTooltip(bundle.get("noPlayableGame"), TelroBexGame.getInstance().getTooltipManager(), skin));
                chatIconStack.add(noPlayableIcon).right().width(24).padRight(5f).row();
            }
            tabTable.add(chatIconStack).right().padRight(5f).row();

            tabTable.add(activeButton).padLeft(10f).minWidth(largeW).top().left();
            tabTable.add(inactiveButton).padLeft(10f).minWidth(largeW);
            tabTable.add(completedButton).padLeft(10f).minWidth(largeW);
            tabTable.add(new Label("", skin)).expandX().fillX();

            tabTable.add(quitButton).minWidth(largeW).padRight(10f).right();
            tabTable.add(viewButton).minWidth(largeW).right().row();

            tabTable.add(new Label("", skin, "small")).fillY().expandY().top().left().colspan(7).row();

            mainTable.add(tabTable).height(80f).top().left().expandX().fill().row();

            gameTable = new Table();
            // The rows sit in a ScrollPane; at the end of the build, the stage's scroll focus is
            // set to gameTable.
            mainTable.add(new ScrollPane(gameTable, skin, "no-bg")).colspan(2).top().left().expand().fillX();
            add(mainTable).top().left().expand().fillX();

            gameTable.clear();
            // An empty list shows one message picked by gameType instead of rows.
            if(games.length()==0) {
                if(gameType==GameListType.ACTIVE) {
                    gameTable.add(new Label(bundle.get("activeGames"), skin, "small")).expand().fillX().padBottom(5f).padLeft(20f)
                            .row();
                }
                else if(gameType== GameListType.INACTIVE) {
                    gameTable.add(new Label(bundle.get("inactiveGames"), skin, "small")).expand().fillX().padBottom(5f).padLeft(20f)
                            .row();
                }
                else {
                    gameTable.add(new Label(bundle.get("noGames"), skin, "small")).padTop(20f).expand().fillX()
                            .padBottom(5f).padLeft(20f).row();
                }
            }
            for(int i = 0; i < games.length(); i++) {
                try {
                    // Entries with a null id, or a map title that LocalizedOptions does not know
                    // (ordinal -1), get no row.
                    if (games.getJSONObject(i).isNull( "id")
                             || LocalizedOptions.getInstance().mapKeyOrdinal(games.getJSONObject(i).getString("map_title")) == -1) {
                        continue;
                    }
                    Table aRow=createGameRow(games.getJSONObject(i));
                    if(aRow.getRows() > 0) {
                        gameTable.add(aRow).expand().fillX().padBottom(5f).row();
                        // dark grey separator line between rows
                        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
                        pixmap.setColor(Color.DARK_GRAY);
                        pixmap.fill();
                        separatorTextures.add(new Texture(pixmap));
                        pixmap.dispose();
                        Table separator = new Table();
                        // peek returns the texture added just above, so each separator uses its
                        // own texture.
                        separator.setBackground(new TextureRegionDrawable(new TextureRegion(separatorTextures.peek())));
                        gameTable.add(separator).top().center().expand()
                                .padBottom(5f).fillX().row();
                    }
                }
                catch (Exception e) {
                    // A failing entry is logged and skipped; later entries are still drawn.
                    Gdx.app.log("showMyGames", "Error: " + e.toString());
                }
            }
            parentScreen.setScrollFocus(gameTable);
        }
    }

    /**
     * The scales must be set before building because createGameRow reads them.
     */
    public final void refresh() {
        this.updateScale();
        this.buildLayout();
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        selectedGameId=0;
        updateScale();
        if(quitButton != null) {
            quitButton.setDisabled(false);
        }
        if(visible) {
            refresh();
        }
    }
}
