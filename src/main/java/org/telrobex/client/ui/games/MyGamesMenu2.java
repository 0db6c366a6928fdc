/*
 * Shows a scrollable list of games held as a JSON array. setGames stores the data, and rebuild,
 * reached through refresh or setVisible(true), replaces all children with a header holding a view
 * button and one row per game with a thumbnail, two columns of rule labels and a players table.
 * Row clicks set selectedGameId and selectionTexture through GameRowClickListener2, and the view
 * button or a double click calls viewSelectedGame, which emits a socket request. Screen width sets
 * the column scales before each rebuild.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.labels.LocalizedOptions;
import org.telrobex.client.labels.Util;
import org.telrobex.client.ui.components.GameRow;
import org.telrobex.client.ui.deployment.GameStage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MyGamesMenu2 extends Table {

  /**
   * View Mode.
   */
  static final class ViewMode {
    /**
     * Only NORMAL is ever assigned to viewMode here, and only in that mode do rows show the turn
     * time remaining.
     */
    public static final int NORMAL = 1;
    private static int ALTERNATE = 2;
    private static int COMPACT = 3;
    private static final int[] values = {NORMAL, ALTERNATE, COMPACT};

    protected ViewMode() {}
  }

  Table gameList;
  /**
   * Zero means no row has been clicked since the menu was last shown or hidden, and
   * viewSelectedGame then shows an error dialog.
   */
  int selectedGameId = 0;
  /**
   * Both scales are set by updateScale from the screen width and multiply the fixed column widths
   * in createGameRow.
   */
  private float widthScale = 1.0f;
  private float thumbScale = 1.0f;
  /**
   * Textures of the list's separators; rebuild disposes them when it replaces the list.
   */
  private final Array<Texture> separatorTextures = new Array<>();
  /**
   * Texture of the selected row's background; the next row click disposes it.
   */
  Texture selectionTexture;

  /**
   * These three fields are package-private so the listener classes in this package can read them.
   */
  Skin skin;
  I18NBundle bundle;
  GameStage stage;

  /**
   * Stays null until setGames is called, and rebuild then shows the noGames label.
   */
  private JSONArray games;
  private int viewMode;

  private boolean needsReload;

  /**
   * Constructor.
   * 
   * @param stage GameStage
   */
  public MyGamesMenu2(final GameStage stage) {
    super();
    this.skin = TelroBexGame.getInstance().getSkin();
    this.bundle = TelroBexGame.assets.bundle;
    this.stage = stage;

    viewMode = ViewMode.NORMAL;
  }

  /**
   * Create players table.
   * 
   * @param players JSONArray
   * @param game JSONObject
   * @param totalPlayers total max players for game
   * @return Table
   */
  private Table createPlayersTable(
          final JSONArray players,
          final JSONObject game,
          final int totalPlayers) {
    // Each seat with a user id gets one row holding an optional status icon, a rank icon and the
    // name label, followed by an empty label that stretches; a null players array gives an empty
    // table.
    Table table = new Table();
    int count = 0;
    String statusIcon = "";

    if (players != null) {
      try {
        for (int p = 0; p < players.length(); p++) {
          JSONObject player = players.getJSONObject(p);

          // Seats with a null user_id are skipped here but still count in players.length(). For
          // example, with totalPlayers 6 and four seats of which one is null, this gives three
          // named rows plus 6 - 4 = 2 "empty" rows.
          if (!player.isNull("user_id")) {
            // Create label
            Label label = new Label(player.getString("username"), skin, "small-orange");
            // The width is measured on the rendered text, so a long name is cut to its first 12
            // characters plus an ellipsis.
            if (label.getWidth() > 180) {
              label.setText(player.getString("username").substring(0, 12) + "...");
            }
            label.addListener(new PlayerLabelListener(this, label, player));

            // Create rank icon
            Table rankTable = new Table();
            if (game.getBoolean("is_started")) {
              statusIcon = Util.getInstance().getStatusImage(game, player);
              rankTable.add(new Image(TelroBexGame.assets.getIconAtlas().findRegion(statusIcon))
                      ).padRight(8);
            }

            int userRank = player.getInt("userrank");
            String rank = Util.getInstance().getRankName(userRank);
            Image rankImage = new Image(TelroBexGame.assets.getRankAtlas().findRegion(rank));

            // A zero-height rank image is left out so it adds no 8-pixel padding before the name.
            if (rankImage.getHeight() > 0) {
              rankTable.add(rankImage).padRight(8);
            }
            rankTable.add(label);
            table.add(rankTable).top().left().height(20).padTop(3);

            // Stretch column
            table.add(new Label("", skin)).fill().expandX().height(20).row();
          }
        }

        // When players.length() is at least totalPlayers, this loop adds no rows.
        for (; count < totalPlayers - players.length(); count++) {
          if (game.getBoolean("is_started")) {
            table.add(new Image(TelroBexGame.assets.getIconAtlas().findRegion("status_red")))
                    .height(20).padRight(8);
          }
          Label label = new Label(bundle.get("empty"), skin, "small");
          table.add(label).top().height(20).left();
          table.add(new Label("", skin)).fill().expandX().height(20).row();
        }
      } catch (Exception e) {
        // A parse error only gets logged, and the rows built so far are returned.
        Gdx.app.log("MyGamesMenu getPlayers", "Error: " + e.toString());
      }
    }

    return table;
  }

  /**
   * Create game row.
   * 
   * @param game JSONObject
   * @return Table
   */
  @SuppressWarnings("deprecation")
  private Table createGameRow(final JSONObject game) {
    // Any exception is logged and the partly built row is still returned, so rebuild checks its
    // row count before listing it.
    GameRow gameRow = new GameRow();

    try {
      gameRow.padTop(5);
      gameRow.setGameId(game.getInt("id"));
      gameRow.setTouchable(Touchable.enabled);
      // The listener keeps this row so a click can mark it and read its game id.
      gameRow.addListener(new GameRowClickListener2(this, gameRow));

      // Game Thumbnail
      Table mapCell = new Table();
      Table thumbnailCell = new Table();
      String mapTitle = game.getString("map_title");

      // map_title serves both as the bundle key and as the thumbnail sprite prefix; rebuild only
      // passes games whose title LocalizedOptions knows.
      Label mapLabel = new Label(bundle.get(mapTitle), skin, "small");
      mapLabel.setFontScale(0.85f);
      mapLabel.setWrap(true);
      mapLabel.setWidth(140 * thumbScale);
      mapCell.add(mapLabel).width(140 * thumbScale).top().left().row();

      // The tooltip on the map cell shows the game id.
      String gameId = game.getString("id");
      TextTooltip tip = new TextTooltip(gameId, TelroBexGame.getInstance().getTooltipManager(),
              skin);
      thumbnailCell.background(new SpriteDrawable(TelroBexGame.assets.getThumbnailAtlas()
              .createSprite(mapTitle + ".thumbnail")));
      mapCell.add(thumbnailCell).top().left().expand().pad(5).row();
      mapCell.addListener(tip);

      gameRow.add(mapCell).top().left().width(140 * thumbScale).padLeft(15);

      // Stats
      float col1Width = 300 * widthScale;
      float col2Width = 330 * widthScale;
      String turnTimeRemainingColor = "small";
      String turnTimeRemaining = "--:--:--";
      Table col1 = new Table();
      Table col2 = new Table();
      if (viewMode == ViewMode.NORMAL) {
        String timeRemaining = Util.getInstance().getTimeRemaining(
                game.getString("date_round_started"), game.getString("date_round_ending"));
        if (timeRemaining.substring(0, 2).equals("00")) {
          turnTimeRemainingColor = "small-red";
        }
        timeRemaining = Util.getInstance().getTimeRemaining(
                game.getString("date_round_started"), game.getString("date_round_ending"));
        // A paused game keeps the "--:--:--" placeholder, yet it can still get the red style from
        // the computed time above.
        if (!game.getBoolean("is_paused")) {
          turnTimeRemaining = timeRemaining;
        }

        col1.add(new Label(bundle.get("timeRemainingLabel") + " " + turnTimeRemaining, skin,
                turnTimeRemainingColor)).height(22).top().left().row();
      }

      col1.add(new Label(Util.getInstance().getTurnOrderWithLabel(game), skin, "small"))
              .height(22).top().left().row();
      col1.add(new Label(Util.getInstance().getInitialArmiesWithLabel(game), skin, "small"))
              .height(22).top().left().row();

      if (Util.getInstance().isSpecialUnits(game)) {
        col1.add(new Label(Util.getInstance().getSpecialUnitsWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }

      if (Util.getInstance().isPlague(game)) {
        col1.add(new Label(Util.getInstance().getPlagueWithLabel(game), skin, "small")).height(22)
                .top().left().row();
      }

      if (Util.getInstance().isScenario(game)) {
        col1.add(new Label(Util.getInstance().getScenarioWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }

      col2.add(new Label(Util.getInstance().getFortificationsWithLabel(game), skin, "small"))
              .height(22).top().left().row();
      col2.add(new Label(Util.getInstance().getBonusCardsWithLabel(game), skin, "small"))
              .height(22).top().left().row();

      // Realtime games show their turn duration in light blue, and all other games in the plain
      // small style.
      if (Util.getInstance().isRealtime(game)) {
        col2.add(new Label(Util.getInstance().getTurnDurationWithLabel(game), skin,
                "small-light-blue")).height(22).top().left().row();
      } else {
        col2.add(new Label(Util.getInstance().getTurnDurationWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }
      // Unlike the other labels, the team label has no fixed 22-pixel height.
      if (game.getInt("team") != AiPlayers.NONE.ordinal()) {
        col2.add(new Label(Util.getInstance().getTeamWithLabel(game), skin, "small")).top().left()
                .row();
      }
      if (Util.getInstance().isCapitals(game)) {
        col2.add(new Label(Util.getInstance().getCapitalsWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }
      if (Util.getInstance().isInterdiction(game)) {
        col2.add(new Label(Util.getInstance().getInterdictionWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }
      if (Util.getInstance().isStackLimits(game)) {
        col2.add(new Label(Util.getInstance().getStackLimitsWithLabel(game), skin, "small"))
                .height(22).top().left().row();
      }

      gameRow.add(col1).top().left().width(col1Width);
      gameRow.add(col2).top().left().width(col2Width);

      // The players table has a fixed 200-pixel width and takes its seats from "player" and its
      // seat count from "total_players".
      gameRow.add(createPlayersTable(game.getJSONArray("player"), game, game.getInt("total_players")))
              .top().left().width(200);

      // Stretch column
      gameRow.add(new Label("", skin)).fill().expandX().row();

      // pack sizes the row to its preferred size.
      gameRow.pack();
    } catch (Exception e) {
      Gdx.app.log("MyGamesMenu createGameRow", "Error: " + e.toString());
    }

    return gameRow;
  }

  /**
   * Emit getTopGames event.
   */
  public static void loadTopGames() {
    // Sends the current user id with getTopGames; an error while building or emitting the request
    // is only logged.
    JSONObject request = new JSONObject();
    try {
      request.put("user_id", TelroBexGame.getInstance().userId);
      TelroBexGame.getInstance().socket.emit("getTopGames", request);
    } catch (Exception e) {
      Gdx.app.log("searchGames", "Error: " + e.toString());
    }
  }

  /**
   * Request the selected game, or show an error when none is selected.
   */
  void viewSelectedGame() {
    JSONObject request = new JSONObject();
    try {
      if (selectedGameId == 0) {
        Dialog dialog = new Dialog("", skin, "default");
        dialog.text(bundle.get("errorSelectGame"));
        dialog.getContentTable().pad(10);
        dialog.button(bundle.get("close"), true).padBottom(10);
        dialog.show(stage);
        return;
      }

      // Only the game id is sent, and nothing here waits for a reply.
      request.put("game_id", selectedGameId);
      TelroBexGame.getInstance().socket.emit("getGame", request);

    } catch (Exception e) {
      Gdx.app.log("viewSelectedGame", "Error: " + e.toString());
    }
  }

  /**
   * Request a player's settings.
   * 
   * @param userId player's user id
   */
  void viewPlayer(final String userId) {
    JSONObject request = new JSONObject();
    try {
      // The id comes from the player JSON that PlayerLabelListener holds.
      request.put("user_id", userId);
      TelroBexGame.getInstance().socket.emit("getUserSettings", request);
    } catch (Exception e) {
      Gdx.app.log("viewPlayer", "Error: " + e.toString());
    }
  }

  /**
   * Set player's top games.
   * 
   * @param games JSONArray
   */
  public final void setGames(final JSONArray games) {
    this.games = games;
  }

  /**
   * Build and show top games table.
   */
  public final void rebuild() {
    // Every build starts from scratch, so rows and listeners from the previous build are dropped.
    clear();
    clearChildren();
    // The separator textures belong to the rows being dropped, so they are disposed before new
    // ones are created.
    for (Texture texture : separatorTextures) {
      texture.dispose();
    }
    separatorTextures.clear();

    // View button
    TextButton viewButton = new TextButton("   " + bundle.get("view") + "   ", skin,
            "default");
    viewButton.addListener(new ViewSelectedGameListener2(this));
    float maxButtonWidth = viewButton.getPrefWidth();

    // Table
    Table gameRow;
    Table column = new Table();
    Table topTable = new Table();
    topTable.add(new Label(bundle.get("topGamesDesc") + " ", skin, "small")).padLeft(20);
    topTable.add(new Label("", skin)).expandX().fillX(); // stretch
    topTable.add(viewButton).minWidth(maxButtonWidth).right().row();
    topTable.add(new Label("", skin, "small")).fillY().expandY().top().left().row();

    column.add(topTable).height(60).padTop(10).top().left().expandX().fill().row();

    // A new gameList is created on every build, and row click listeners read owner.gameList, so
    // they only ever walk the current rows.
    gameList = new Table();
    column.add(new ScrollPane(gameList, skin, "no-bg")).colspan(2).top().left().expand()
            .fillX();

    add(column).top().left().expand().fillX();

    // Add row for each game
    if (games != null) {
      gameList.clear();

      if (games.length() == 0) {
        gameList.add(new Label(bundle.get("noGames"), skin, "small")).expand().fillX()
                .padBottom(5).padLeft(20).row();
      }

      for (int i = 0; i < games.length(); i++) {
        try {
          // Entries with a null id, or with a map title for which mapKeyOrdinal returns -1, are
          // skipped without a row.
          if (!games.getJSONObject(i).isNull("id")
                  && (LocalizedOptions.getInstance().mapKeyOrdinal(
                          games.getJSONObject(i).getString("map_title")) != -1)) {
            gameRow = createGameRow(games.getJSONObject(i));

            // Only a row that ended up with at least one table row is listed and followed by a
            // separator.
            if (gameRow.getRows() > 0) {
              gameList.add(gameRow).expand().fillX().padBottom(5).row();

              // Separator
              Pixmap linePixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
              linePixmap.setColor(Color.DARK_GRAY);
              linePixmap.fill();
              separatorTextures.add(new Texture(linePixmap));
              linePixmap.dispose();

              Table separatorBox = new Table();
              separatorBox.setBackground(new TextureRegionDrawable(new TextureRegion(
                      separatorTextures.peek())));

              gameList.add(separatorBox).top().center().expand().padBottom(5).fillX().row();
            }
          }
        } catch (Exception e) {
          // The catch sits inside the loop, so one bad entry is logged and the following games are
          // still listed.
          Gdx.app.log("showTopGames", "Error: " + e.toString());
        }
      }
      // Giving the list scroll focus lets the mouse wheel scroll it without a click first.
      stage.setScrollFocus(gameList);
    } else {
      gameList.add(new Label(bundle.get("noGames"), skin, "small")).expand().fillX()
              .padBottom(5).padLeft(20).row();
    }
  }

  /**
   * Refresh.
   */
  public final void refresh() {
    updateScale();
    rebuild();
  }

  /**
   * Update scale.
   */
  private void updateScale() {
    // For example, a width of 1500 gives 1.25 and 1.15, a width of 1350 gives 1.0 and 0.9, and a
    // width of 1200 gives 0.9 for both.
    widthScale = 1.0f;
    thumbScale = 1.0f;
    if (Gdx.graphics.getWidth() > 1600) {
      widthScale = 1.35f;
    } else if (Gdx.graphics.getWidth() > 1400) {
      widthScale = 1.25f;
    } else if (Gdx.graphics.getWidth() < 1300) {
      widthScale = 0.9f;
    }

    if (Gdx.graphics.getWidth() > 1600) {
      thumbScale = 1.25f;
    } else if (Gdx.graphics.getWidth() > 1400) {
      thumbScale = 1.15f;
    } else if (Gdx.graphics.getWidth() <= 1400) {
      thumbScale = 0.9f;
    }
  }

  @Override
  public final void setVisible(final boolean visible) {
    super.setVisible(visible);
    // Each show or hide clears the selection; showing also rebuilds the list, and refresh calls
    // updateScale again before it rebuilds.
    selectedGameId = 0;
    updateScale();

    if (visible) {
      needsReload = false;
      refresh();
    }
  }
}
