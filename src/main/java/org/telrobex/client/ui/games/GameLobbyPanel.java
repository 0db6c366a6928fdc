/*
 * Builds the game lobby panel: a tab bar with list buttons, status icons and a join button, a
 * scrolling list of open games drawn from a JSON array, and an optional chat area. queryOpenGames
 * and requeryOpenGames emit "getOpenGames" for the current listType, setOpenGames stores an array
 * and rebuild turns it into rows. createGameRow sizes its columns from the factors that
 * updateScale sets, so updateScale must run before rebuild; refreshLayout keeps that order.
 * joinSelectedGame sends selectedGameId, which setVisible resets to 0. rebuild recreates the list
 * table and the chat pane each time, while the chat log label lasts as long as the panel.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.LocalizedOptions;
import org.telrobex.client.labels.Util;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.model.Rank;
import org.telrobex.client.ui.components.GameRow;
import org.telrobex.client.ui.deployment.GameStage;
import org.telrobex.client.ui.dialogs.WrappedTextDialog;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameLobbyPanel extends Table
{
    /**
     * Shared with the package's listeners, which build their dialogs from this skin, bundle and
     * stage.
     */
    Skin skin;
    I18NBundle bundle;
    GameStage screen;
    
    JSONArray openGames; // Game lobby list
    /**
     * Id of the highlighted game; 0 means no selection and makes joinSelectedGame show an error
     * instead of sending a join request.
     */
    int selectedGameId = 0;
    
    /**
     * Recreated on every rebuild with chat shown; chat updates lay it out and scroll it after
     * appending text.
     */
    ScrollPane chatScroll;
    /**
     * The chat log itself, created once in the constructor so its accumulated text survives
     * rebuilds and chat toggles.
     */
    Label chatLabel;
    /**
     * Grey notifier drawn over a blue back panel; showChatUpdate fades it so the blue one shows
     * through.
     */
    private Image chatNotifierImage;
    
    /**
     * Holds game rows alternating with divider lines; createTabBar replaces it on each rebuild.
     */
    Table gameListTable;
    private Label notifierLabel;
    /**
     * Null until the first createTabBar, hence the null checks before re-enabling it.
     */
    TextButton joinButton;
    
    /**
     * Column scale factors written by updateScale; as float fields they read 0 until it first
     * runs.
     */
    private float widthScale;
    private float mapColumnScale;

    /** Textures of the list's divider lines; rebuild disposes them when it replaces the list. */
    private final Array<Texture> dividerTextures = new Array<>();
    /** Texture of the selected row's background; the next row click disposes it. */
    Texture selectionTexture;

    /**
     * Plain int values for listType rather than an enum; any listType other than PUBLIC is
     * requested as private.
     */
    static final class GameListType
    {
        private GameListType() {}
        public static final int PUBLIC = 1;
        public static final int PRIVATE = 2;
    }
    int listType; // 1=Public, 2=Private.

    /**
     * The chat area starts shown; toggleChat flips this and rebuilds.
     */
    private Boolean showChat = true;

    /**
     * Only fetches shared resources and makes the two labels that outlive rebuilds; gameListTable,
     * chatScroll and joinButton stay null until rebuild runs.
     */
    public GameLobbyPanel(final GameStage stage)
    {
        this.skin = TelroBexGame.getInstance().getSkin();
        this.bundle = TelroBexGame.assets.bundle;
        this.screen = stage;
        this.listType = GameListType.PUBLIC;

        this.chatLabel = new Label("", this.skin, "small");
        this.chatLabel.setWrap(true);
        this.notifierLabel = new Label("", this.skin, "small");
    }

    /** Build player list (for open games menu) */
    private Table buildPlayerList(final JSONArray players, final int totalPlayers)
    {
        Table playerListTable = new Table();
        int playerCount = 0;

        // A null array yields an empty table, with no empty-slot rows either.
        if (players != null)
        {
            for (playerCount=0; playerCount<players.length(); playerCount++)
            {
                // Each entry is parsed in its own try, so a malformed player is logged and skipped
                // without losing the rest.
                try
                {
                    // An entry whose user_id is null draws nothing but still counts toward
                    // players.length(), so no empty slot replaces it below.
                    if (!players.getJSONObject(playerCount).isNull("user_id"))
                    {
                        JSONObject player = players.getJSONObject(playerCount);
                        Label nameLabel = new Label(player.getString("username"), this.skin, "small-orange");

                        // Too large to fit in cell, so truncate.
                        if (nameLabel.getWidth() > 180)
                            nameLabel.setText(player.getString("username").substring(0, 12) + "...");

                        // Add name click listener
                        nameLabel.addListener(new PlayerNameInputListener(this, nameLabel, player));

                        Table rankTable = new Table();

                        // User rank icon
                        String rank = Util.getInstance().getRankName(player.getInt("userrank"));
                        TextureRegion iconRegion = TelroBexGame.assets.getRankAtlas().findRegion(rank);
                        Image rankImage = new Image(iconRegion);
                        // The rank icon is added only when it has a nonzero height.
                        if (rankImage.getHeight() > 0) // In layout
                            rankTable.add(rankImage).padRight(6);

                        Image onlineImg = null;
                        // Online status flag
                        if (player.getBoolean("is_online"))
                        {
                            iconRegion = TelroBexGame.assets.getUiAtlas().findRegion("online");
                            onlineImg = new Image(iconRegion);
                            String onlineText = this.bundle.get("online") + ": " + this.bundle.get("yes");
                            onlineImg.addListener(new TextTooltip(onlineText, TelroBexGame.getInstance().getTooltipManager(), this.skin));
                            rankTable.add(onlineImg).width(13).padRight(6);
                        }

                        rankTable.add(nameLabel);

                        // Each player takes one 20 px table row: icons and name, then an expanding
                        // blank label that pushes them to the left.
                        playerListTable.add(rankTable).top().height(20).left();
                        playerListTable.add(new Label("", this.skin)).fill().expandX().height(20).row();
                    }
                }
                catch (Exception e) {Gdx.app.log("OpenGamesMenu getPlayers", "Error: " + e.toString());}
            }

            // Insert empty player slots
            int fillLimit = totalPlayers - players.length(); // Empty slots to fill

            // Empty slots are totalPlayers minus the array length; for example, 6 seats with 4
            // entries gives 2 "empty" rows, and a zero or negative difference adds none.
            for (playerCount=0; playerCount<fillLimit; playerCount++)
            {
                playerListTable.add(new Label(this.bundle.get("empty"), this.skin, "small")).top().height(20).left();
                playerListTable.add(new Label("", this.skin)).fill().expandX().height(20).row();
            }
        }

        return playerListTable;
    }

    /** Create a game row for the lobby list */
    private Table createGameRow(final JSONObject item)
    {
        // The row is built as a map column, two rule columns, the player list and an expanding
        // filler. Any exception is logged and the partly built row is still returned.
        GameRow gameTable = new GameRow();
        String str;
        
        try
        {
            gameTable.padTop(5);
            // The row keeps its game id and hands itself to its click listener.
            gameTable.setGameId(item.getInt("id"));
            gameTable.setTouchable(Touchable.enabled);
            gameTable.addListener(new RowSelectClickListener(this, gameTable));
            
            Table mainCol0 = new Table();
            Table mapImage = new Table();
            
            final String mapTitle = item.getString("map_title");
            // map_title serves both as a bundle key for the display name and as the prefix of the
            // thumbnail region "<title>.thumbnail".
            final Label mapTitleLabel = new Label(this.bundle.get(mapTitle), this.skin, "small");
            mapTitleLabel.setFontScale(0.85f);
            mapTitleLabel.setWrap(true);
            // Example: above 1600 px the width
            // is 140 * 1.25 = 175.
            mapTitleLabel.setWidth(140 * this.mapColumnScale);
            mainCol0.add(mapTitleLabel).width(140 * this.mapColumnScale).top().left().row();
            mapImage.background(new SpriteDrawable(TelroBexGame.assets.getThumbnailAtlas().createSprite(mapTitle + ".thumbnail")));
            mainCol0.add(mapImage).top().left().expand().pad(5).row();

            // The tooltip over the map column shows the game's id.
            str = item.getString("id");

            mainCol0.addListener(new TextTooltip(str, TelroBexGame.getInstance().getTooltipManager(), this.skin));

            gameTable.add(mainCol0).top().left().width(140 * this.mapColumnScale).padLeft(15);


            Table mainCol1 = new Table();

            // Build tooltips
            str = Util.getInstance().getTurnOrderWithLabel(item);
            mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();

            str = Util.getInstance().getInitialArmiesWithLabel(item);
            mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();

            str = Util.getInstance().getFortificationsWithLabel(item);
            mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();

            if (Util.getInstance().isSpecialUnits(item))
            {
                str = Util.getInstance().getSpecialUnitsWithLabel(item);
                mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            if (Util.getInstance().isPlague(item))
            {
                str = Util.getInstance().getPlagueWithLabel(item);
                mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            if (Util.getInstance().isScenario(item))
            {
                str = Util.getInstance().getScenarioWithLabel(item);
                mainCol1.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            // The minimum-rank line appears only when the game's value differs from the recruit
            // rank.
            if (item.getInt("minimum_rank") != Rank.RECRUIT.ordinal())
            {
                str = Util.getInstance().getMinimumRankWithLabel(item);
                mainCol1.add(new Label(str, this.skin, "small")).top().left();
            }


            Table mainCol2 = new Table();

            str = Util.getInstance().getBonusCardsWithLabel(item);
            mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();

            // Real time, show turn timer in color
            if (Util.getInstance().isRealtime(item))
            {
                // Both branches use the same text; realtime games only get the light-blue style.
                str = Util.getInstance().getTurnDurationWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small-light-blue")).height(22).top().left().row();
            }
            else
            {
                str = Util.getInstance().getTurnDurationWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            str = Util.getInstance().getScoringWithLabel(item);
            mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();

            // The team line is shown only when the team value differs from the ordinal of
            // AiPlayers.NONE.
            if (item.getInt("team") != AiPlayers.NONE.ordinal())
            {
                str = Util.getInstance().getTeamWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).top().left().row();
            }

            if (Util.getInstance().isTurnLimit(item))
            {
                str = Util.getInstance().getTurnLimitWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).top().left().row();
            }

            if (Util.getInstance().isCapitals(item))
            {
                str = Util.getInstance().getCapitalsWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            if (Util.getInstance().isInterdiction(item))
            {
                str = Util.getInstance().getInterdictionWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }

            if (Util.getInstance().isStackLimits(item))
            {
                str = Util.getInstance().getStackLimitsWithLabel(item);
                mainCol2.add(new Label(str, this.skin, "small")).height(22).top().left().row();
            }


            // Add to game row
            gameTable.add(mainCol1).top().left().width(300 * this.widthScale);
            // Width example: with widthScale 1.3 the rule columns are 390 and 429 px, while the
            // player list stays at a fixed 200.
            gameTable.add(mainCol2).top().left().width(330 * this.widthScale);
            gameTable.add(buildPlayerList(item.getJSONArray("player"), item.getInt("total_players"))).top().left().width(200);
            // The expanding filler takes the leftover width and ends the row.
            gameTable.add(new Label("", this.skin)).fill().expandX().row();

            // pack sizes the row to its preferred size before it goes into the list.
            gameTable.pack();
        }
        catch (Exception e) {Gdx.app.log("MyGamesMenu createGameRow", "Error: " + e.toString());}

        return gameTable;
    }

    /** Show the invalid chat message dialog */
    void showInvalidChatDialog()
    {
        // The text wraps at 470 px inside a titleless dialog whose close button returns true.
        WrappedTextDialog dialog = new WrappedTextDialog("", this.skin, this.bundle);
        dialog.addWrappedText(this.bundle.get("errorInvalidChat"), 470);
        dialog.button(this.bundle.get("close"), true).padBottom(10);
        dialog.show(this.screen);
    }

    /** Request the settings of a player */
    void viewPlayer(final String userId)
    {
        // Only emits the request; nothing here waits for or shows the reply.
        JSONObject json = new JSONObject();

        try
        {
            json.put("user_id", userId);
            TelroBexGame.getInstance().socket.emit("getUserSettings", json);
        }
        catch (Exception e) {Gdx.app.log("viewPlayer", "Error: " + e.toString());}
    }

    /** Join the selected game, if the user's rank allows it */
    void joinSelectedGame()
    {
        JSONObject json = new JSONObject();

        try
        {
            String gamesCompleted = TelroBexGame.getInstance().getUserSetting("games_completed");
            String score = TelroBexGame.getInstance().getUserSetting("score");
            // When either setting is missing the rank stays -1, so any game with a minimum_rank of
            // 0 or more counts as out of reach. Non-numeric settings throw, are caught below, and
            // nothing is sent.
            int userRank = -1;

            if (gamesCompleted != null && score != null)
                userRank = Util.getRank(Integer.valueOf(gamesCompleted).intValue(), Integer.valueOf(score).intValue());

            // Rank too low for the selected game?
            for (int i=0; this.openGames != null && i<this.openGames.length(); i++)
            {
                // Each game is checked in its own try, so a malformed entry does not stop the
                // scan.
                try
                {
                    // Only the entry matching selectedGameId matters; for example, minimum_rank 3
                    // against a user rank of 2 shows errorJoinRank and returns before any join is
                    // sent.
                    if (!this.openGames.getJSONObject(i).isNull("id") && this.openGames.getJSONObject(i).getInt("id") == this.selectedGameId
                            && this.openGames.getJSONObject(i).getInt("minimum_rank") > userRank)
                    {
                        this.screen.showDialog("errorJoinRank", null);
                        return;
                    }
                }
                catch (Exception e) {Gdx.app.log("joinSelectedGame", "Error: " + e.toString());}
            }

            // No game selected
            if (this.selectedGameId == 0)
            {
                // With nothing selected a plain dialog says so, and the join button is re-enabled
                // so the user can try again.
                Dialog dialog = new Dialog("", this.skin, "default");
                dialog.text(this.bundle.get("errorSelectGame"));
                dialog.getContentTable().pad(10);
                dialog.button(this.bundle.get("close"), true).padBottom(10);
                dialog.show(this.screen);
                this.enableJoinButton();
                return;
            }

            // The request carries the selected id, the user id and a password field.
            json.put("game_id", this.selectedGameId);
            json.put("user_id", TelroBexGame.getInstance().userId);
            json.put("password", "");
            TelroBexGame.getInstance().socket.emit("joinGame", json);
        }
        catch (Exception e) {Gdx.app.log("joinSelectedGame", "Error: " + e.toString());}
    }

    /** Clear the highlight of all selected game rows */
    void clearSelection()
    {
        // A row counts as selected while it has a name, so clearing the name and painting a
        // transparent pixel background removes the highlight. Divider tables have no name and are
        // untouched. This needs gameListTable from an earlier rebuild.
        Array<Cell> cells = this.gameListTable.getCells();

        for (int i=0; i<cells.size; i++)
        {
            Table row = (Table) cells.get(i).getActor();

            if (row.getName() != null)
            {
                row.setName(null);
                row.background(new SpriteDrawable(TelroBexGame.assets.getUiAtlas().createSprite("transparent_pixel")));
            }
        }
    }
    
    /** Create tab bar */
    private Actor createTabBar()
    {
        // Returns a panel with an 80 px header over the scrolling game list. The header holds a
        // filler with status icons, then the tab and join buttons, then a filler row.
        Table topPanel = new Table();
        String str;

        // The tab for the current listType gets the emphasis style, so a type change shows only
        // after the next rebuild.
        TextButton publicButton = new TextButton(this.bundle.get("publicGames"), this.skin, (this.listType == GameListType.PUBLIC) ? "emphasis-colored" : "default");
        publicButton.addListener(new PublicGamesListener(this));

        TextButton privateButton = new TextButton(this.bundle.get("privateGames"), this.skin, (this.listType == GameListType.PRIVATE) ? "emphasis-colored" : "default");
        privateButton.addListener(new PrivateGamesListener(this));

        // A new join button is made on every call, replacing the one the other methods enable.
        this.joinButton = new TextButton(this.bundle.get("join"), this.skin, "default");
        this.joinButton.addListener(new DisableOnChangeListener(this));

        // buttonWidth ends as the largest of the three preferred widths; for example, 90, 110 and
        // 70 give 110, so all three buttons share one minimum width.
        float buttonWidth = privateButton.getPrefWidth();

        if (privateButton.getPrefWidth() > publicButton.getPrefWidth())
            buttonWidth = privateButton.getPrefWidth();
        if (publicButton.getPrefWidth() > privateButton.getPrefWidth())
            buttonWidth = publicButton.getPrefWidth();

        if (this.joinButton.getPrefWidth() > buttonWidth)
            buttonWidth = this.joinButton.getPrefWidth();

        Table tabRow = new Table();
        tabRow.add(new Label("", this.skin, "small")).height(26).fillX().expandX().colspan(4);

        // Add chat notification
        TextureAtlas.AtlasRegion iconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_grey");
        this.chatNotifierImage = new Image(iconRegion);
        
        // Background image below the chat notifier.
        iconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_blue");
        Image backpanelImage = new Image(iconRegion);
        
        // The stack draws the blue back panel first and the grey notifier on top of it.
        Stack chatNotifierStack = new Stack();

        Table chatIndicator = new Table();
        final TextTooltip chatTooltip = new TextTooltip(this.bundle.get("chatNotifier"), TelroBexGame.getInstance().getTooltipManager(), this.skin);
        this.chatNotifierImage.addListener(chatTooltip);
        chatNotifierStack.add(backpanelImage);
        chatNotifierStack.add(this.chatNotifierImage);
        chatIndicator.add(chatNotifierStack).right().width(24).padRight(5);

        // Any playable games?
        if (Util.getInstance().isOneGamePlayable(TelroBexGame.getInstance().myGames, TelroBexGame.getInstance().userId))
        {
            // A green or red status icon with a matching tooltip, chosen by isOneGamePlayable over
            // the user's games.
            iconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_green");
            Image readyImage = new Image(iconRegion);
            str = this.bundle.get("playableGame");
            readyImage.addListener(new TextTooltip(str, TelroBexGame.getInstance().getTooltipManager(), this.skin));

            chatIndicator.add(readyImage).right().width(24).padRight(5).row();
        }
        else
        {
            iconRegion = TelroBexGame.assets.getUiAtlas().findRegion("global_status_red");
            Image noGamesImage = new Image(iconRegion);
            str = this.bundle.get("noPlayableGame");
            noGamesImage.addListener(new TextTooltip(str, TelroBexGame.getInstance().getTooltipManager(), this.skin));

            chatIndicator.add(noGamesImage).right().width(24).padRight(5).row();
        }

        tabRow.add(chatIndicator).right().padRight(5).row();

        tabRow.add(publicButton).padLeft(10).minWidth(buttonWidth).top().left();
        tabRow.add(privateButton).padLeft(10).minWidth(buttonWidth);
        tabRow.add(this.notifierLabel).padLeft(20);
        tabRow.add(new Label("", this.skin)).expandX().fillX();
        tabRow.add(this.joinButton).minWidth(buttonWidth).right().row();
        tabRow.add(new Label("", this.skin, "small")).fillY().expandY().top().left().colspan(6).row();

        topPanel.add(tabRow).height(80).top().left().expandX().fill().row();



        // Open games list
        this.gameListTable = new Table();
        // The list table is recreated here, so rebuild must call createTabBar before filling
        // gameListTable.
        ScrollPane scroller = new ScrollPane(this.gameListTable, this.skin, "no-bg");
        topPanel.add(scroller).colspan(2).top().left().expand().fillX();
        return topPanel;
    }
    
    /**
     * Both factors come from screen width. widthScale: over 1600 → 1.3, 1401–1600 → 1.2, 1300–1400
     * → 1, under 1300 → 0.9. mapColumnScale: over 1600 → 1.25, 1401–1600 → 1.15, 1400 or less → 0.9.
     */
    private void updateScale()
    {
        // Only widths from 1300 to 1400 keep widthScale at 1. The last mapColumnScale branch
        // catches every width up to 1400, so its default of 1 is always overwritten.
        this.widthScale = 1;
        this.mapColumnScale = 1;

        if (Gdx.graphics.getWidth() > 1600)
            this.widthScale = 1.3f;
        else if (Gdx.graphics.getWidth() > 1400)
            this.widthScale = 1.2f;
        else if (Gdx.graphics.getWidth() < 1300)
            this.widthScale = 0.9f;

        if (Gdx.graphics.getWidth() > 1600)
            this.mapColumnScale = 1.25f;
        else if (Gdx.graphics.getWidth() > 1400)
            this.mapColumnScale = 1.15f;
        else if (Gdx.graphics.getWidth() <= 1400)
            this.mapColumnScale = 0.9f;
    }
    
    /** Query open games */
    public void queryOpenGames()
    {
        // Unlike requeryOpenGames, this also re-enables the join button.
        if (this.joinButton != null)
            this.joinButton.setDisabled(false);
        
        JSONObject json = new JSONObject();
        
        try
        {
            // The request carries the user id and a type string: "public" for PUBLIC and "private"
            // for any other listType.
            json.put("user_id", TelroBexGame.getInstance().userId);

            // Type = public
            if (this.listType == GameListType.PUBLIC)
            {
                json.put("type", "public");
                TelroBexGame.getInstance().socket.emit("getOpenGames", json);
            }
            else // Type = private
            {
                json.put("type", "private");
                TelroBexGame.getInstance().socket.emit("getOpenGames", json);
            }
        }
        catch (Exception e) {Gdx.app.log("getOpenGames", "Error: " + e.toString());}
    }

    /** Update chat notification label & image */
    public void showChatUpdate(final String chatText)
    {
        try
        {
            // A newline is added so each incoming message ends its own line in the log.
            final String chat = chatText + "\n";
            this.notifierLabel.setText(this.bundle.get("chatReceived"));
            // The label starts invisible, fades in over 5 s and then out over 5 s. The grey
            // notifier is hidden at once, stays hidden through its 5 s fade-out, then fades back
            // in over 5 s, so the blue panel behind it shows in the meantime.
            this.notifierLabel.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(5.0f), Actions.fadeOut(5.0f)));
            this.chatNotifierImage.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeOut(5.0f), Actions.fadeIn(5.0f)));

            // Play sound (if enabled).
            if (TelroBexGame.getInstance().getUserSession().isSoundEnabled())
                SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);

            // Append chat
            this.chatLabel.setText(this.chatLabel.getText() + chat);

            this.chatScroll.layout();
            this.chatScroll.layout();
            this.chatScroll.scrollTo(0, 0, 0, 0);
        }
        catch (Exception e) {Gdx.app.log("GameStage showUpdateChat", "Error: " + e.toString());}
    }

    /** Set open games list. */
    public void setOpenGames(final JSONArray games) {this.openGames = games;}

    /** Requery open games */
    public void requeryOpenGames()
    {
        // Sends the same getOpenGames request as queryOpenGames but leaves the join button as it
        // is.
        JSONObject json = new JSONObject();
        
        try
        {
            json.put("user_id", TelroBexGame.getInstance().userId);
            
            if (this.listType == GameListType.PUBLIC) // Type = public
            {
                json.put("type", "public");
                TelroBexGame.getInstance().socket.emit("getOpenGames", json);
            }
            else // Type = private
            {
                json.put("type", "private");
                TelroBexGame.getInstance().socket.emit("getOpenGames", json);
            }
        }
        catch (Exception e) {Gdx.app.log("requeryOpenGames", "Error: " + e.toString());}
    }
    
    /** Rebuild layout */
    public void rebuild()
    {
        // clear removes the children and cells and resets the table's defaults before everything
        // is laid out again.
        this.clear();
        this.clearChildren();
        // Each rebuild makes one divider texture per row, so the previous set is disposed here
        // before new ones are made.
        for (Texture texture : this.dividerTextures)
            texture.dispose();
        this.dividerTextures.clear();

        Table mainPanel;

        if (this.showChat)
        {
            // With chat shown the tab bar gets the screen height minus 200, for example 700 px on
            // a 900 px screen, leaving room for the 180 px chat area below.
            this.add(this.createTabBar()).top().left().expandX().fillX().expandY().fillY().height(Gdx.graphics.getHeight() - 200).row();

            mainPanel = new Table();

            Table chatPanel = new Table();

            // Chat area
            chatPanel.add(this.chatLabel).padLeft(5).width(Gdx.graphics.getWidth() - 325 - 10).left();
            // The log label is 10 px narrower than its pane, for example 1265 of 1275 px on a 1600
            // px screen, so wrapped text fits inside; the blank label takes any spare width.
            chatPanel.add(new Label("", this.skin, "small")).expandX();
            chatPanel.row();
            // A new pane wraps the long-lived chat label on every rebuild.
            this.chatScroll = new ScrollPane(chatPanel, this.skin, "default");
            mainPanel.add(this.chatScroll).height(130).width(Gdx.graphics.getWidth() - 325).padTop(5).left().expandX().row();

            //////////////////
            // Chat section
            //////////////////
            Table chatTable = new Table();
            // A caption local to this method, not the chatLabel field that holds the log.
            Label chatLabel = new Label(this.bundle.get("chat") + " ", this.skin);

            // Set up field
            final TextField chatField = new TextField("", this.skin);
            // Messages are capped at 200 characters.
            chatField.setMaxLength(200);

            chatTable.add(chatLabel).padLeft(5).padBottom(5);
            // The field fills the width left after the caption and the 325 px reserve.
            chatTable.add(chatField).padBottom(7).width(Gdx.graphics.getWidth() - chatLabel.getWidth() - 325);
            mainPanel.add(chatTable).left();

            // Enter is handled by ChatFieldListener, which writes into this panel's chat log and
            // pane.
            chatField.addListener(new ChatFieldListener(this, chatField));
            this.add(mainPanel).top().left().expandX().fillX().height(180).pad(5);
        }
        else
        {
            this.add(this.createTabBar()).top().left().expandX().fillX().expandY().fillY().row();
        }

        // Without an array, the freshly made list table stays empty.
        if (this.openGames != null)
        {
            this.gameListTable.clear();

            // An empty array shows the noGames label, and the loop below then adds nothing.
            if (this.openGames.length() == 0)
                this.gameListTable.add(new Label(this.bundle.get("noGames"), this.skin, "small")).expand().fillX().padBottom(5).padLeft(20).row();

            Table tempGameTable;

            for (int i=0; i<this.openGames.length(); i++)
            {
                // Each game is built in its own try, so one malformed entry is logged and the rest
                // still show.
                try
                {
                    // Has an id and a known map?
                    if (!this.openGames.getJSONObject(i).isNull("id") &&
                            LocalizedOptions.getInstance().mapKeyOrdinal(this.openGames.getJSONObject(i).getString("map_title")) != -1)
                    {
                        // Games without an id, or whose map LocalizedOptions reports as -1, are
                        // skipped.
                        tempGameTable = this.createGameRow(this.openGames.getJSONObject(i));


                        // Skip empty rows
                        if (tempGameTable.getRows() > 0)
                        {
                            // createGameRow returns a row even after an exception, so a row with
                            // no rows is left out along with its divider.
                            this.gameListTable.add(tempGameTable).expand().fillX().padBottom(5).row();

                            // Add divider line between the game table
                            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
                            // A 1×1 dark grey pixmap becomes a texture that fillX stretches across
                            // the list. The pixmap can be disposed right after, because the
                            // texture holds its own copy.
                            pixmap.setColor(Color.DARK_GRAY);
                            pixmap.fill();
                            this.dividerTextures.add(new Texture(pixmap));
                            pixmap.dispose();

                            // gray background
                            Table line = new Table();
                            // peek returns the texture just added for this row.
                            line.setBackground(new TextureRegionDrawable(new TextureRegion(this.dividerTextures.peek())));
                            this.gameListTable.add(line).top().center().expand().padBottom(5).fillX().row();
                        }
                    }
                }
                catch (Exception e) {Gdx.app.log("showOpenPublicGames", "Error: " + e.toString());}
            }

            // Gives the list scroll focus so the mouse wheel scrolls it.
            this.screen.setScrollFocus(this.gameListTable);
        }
    }
    
    /** Refresh layout */
    public void refreshLayout()
    {
        // The scale is set first because createGameRow reads the factors during rebuild.
        this.updateScale();
        this.rebuild();
    }
    
    /** Enable join button. */
    public void enableJoinButton()
    {
        if (this.joinButton != null)
            this.joinButton.setDisabled(false);
    }

    /** Toggle chat area */
    public void toggleChat()
    {
        // A full rebuild is needed because the tab bar height and the chat area differ between the
        // two layouts.
        this.showChat = !this.showChat;
        this.rebuild();
    }

    @Override
    public void setVisible(final boolean isVisible)
    {
        super.setVisible(isVisible);
        
        // Showing or hiding drops the selection and recomputes the scale factors without
        // rebuilding; the new widths apply at the next rebuild.
        this.selectedGameId = 0;
        this.updateScale();
        
        // Enable join button.
        if (this.joinButton != null)
            this.joinButton.setDisabled(false);
    }
}
