/*
 * Shows a table with one row for each player that has a user id, giving the number of cards they
 * hold and the territories and armies they own. The constructor builds no content; setData stores
 * the player and territory arrays and rebuilds the table, so it must be called before the dialog
 * shows any rows. Each count is worked out by scanning the stored JSON arrays again for every
 * player. A JSON error is logged, and the count found so far, or a partly built row, is kept.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.labels.Util;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provides a dialog listing each player's number of cards, territories and
 * armies.
 * 
 */
public final class GameStatsDialog extends Dialog
{
  private JSONArray players;

  private JSONArray territories;

  private Skin skin;

  private I18NBundle bundle;

  public GameStatsDialog(String title, Skin skin, I18NBundle bundle)
  {
    super(title, skin);
    this.skin = skin;
    this.bundle = bundle;
  }

  /**
   * Returns the length of the card array of the player whose id matches, or 0 when no player
   * matches. If players is null, or a player lacks id or card, the exception is logged and the
   * count found so far is returned.
   */
  private int cardCountForPlayer(int playerId)
  {
    int count = 0;

    try
    {
      for (int i = 0; i < players.length(); i++)
      {
        JSONObject player = players.getJSONObject(i);
        int pid = player.getInt("id");
        if (pid == playerId)
        {
          JSONArray cards = player.getJSONArray("card");
          count = cards.length();
        }
      }
    }
    catch (Exception e)
    {
      Gdx.app.log("GameStage getCardCountForPlayer",
          "Error: " + e.toString());
    }

    return count;
  }

  /**
   * Sums the armies value of every territory whose player_id equals playerId; for example, two
   * owned territories with 3 and 5 armies give 8.
   */
  private int armyCountForPlayer(int playerId)
  {
    int count = 0;

    try
    {
      for (int i = 0; i < territories.length(); i++)
      {
        // only territories owned by this player count
        if ((!territories.getJSONObject(i).isNull("player_id"))
            && territories.getJSONObject(i).getInt("player_id") == playerId)
        {
          count +=
              territories.getJSONObject(i).getInt(
                  "armies");
        }
      }
    }
    catch (Exception e)
    {
      Gdx.app.log("GameStage getArmyCountForPlayer",
          "Error: " + e.toString());
    }

    return count;
  }

  /**
   * Counts the territories with a matching player_id, using the same test as armyCountForPlayer,
   * so both figures cover the same territories.
   */
  private int countryCountForPlayer(int playerId)
  {
    int count = 0;

    try
    {
      for (int i = 0; i < territories.length(); i++)
      {
        // only territories owned by this player count
        if ((!territories.getJSONObject(i).isNull("player_id"))
            && territories.getJSONObject(i).getInt("player_id") == playerId)
        {
          count++;
        }
      }
    }
    catch (Exception e)
    {
      Gdx.app.log("GameStage getCountryCountForPlayer",
          "Error: " + e.toString());
    }

    return count;
  }

  /**
   * Header cells are 200, 75, 100 and 75 wide, while player name cells are 260 wide with more left
   * padding. Each row ends with an empty label that expands horizontally.
   */
  private Table buildStatsTable()
  {
    Table statsTable = new Table();
    Label label;

    label = new Label(bundle.get("gameStats"), skin, "medium-blue");
    statsTable.add(label).padBottom(10).row();

    Table playersTable = new Table();
    label = new Label(bundle.get("player"), skin, "small");
    playersTable.add(label).top().left().width(200).padLeft(5).padTop(5);
    label = new Label(bundle.get("cards"), skin, "small");
    playersTable.add(label).top().left().width(75).padLeft(5).padTop(5);
    label =
        new Label(bundle.get("territoriesCapitalized"), skin, "small");
    playersTable.add(label).top().left().width(100).padLeft(5).padTop(5);
    label =
        new Label(bundle.get("armies"), skin, "small");
    playersTable.add(label).top().left().width(75).padLeft(5).padTop(5);
    playersTable.add(new Label("", skin)).fill()
        .expandX().row();

    if (players != null)
    {
      for (int i = 0; i < players.length(); i++)
      {
        try
        {
          // Entries with a null user_id get no row.
          if (!players.getJSONObject(i).isNull("user_id"))
          {
            JSONObject player = players.getJSONObject(i);
            String userName = player.getString("username");
  
            // The label style comes from Util, chosen from this player's username and the whole
            // players array.
            label =
                new Label(userName, skin, Util.getInstance().getFontForPlayerName(
                    player.getString("username"), players));
            playersTable.add(label).top().left()
                .width(260).padLeft(10).padTop(5);
  
            String cardCount = "" + cardCountForPlayer(player.getInt("id"));
            label = new Label(cardCount, skin, "small");
            playersTable.add(label).top().left()
                .width(75).padLeft(5).padTop(5);
  
            String territoryCount = "" + countryCountForPlayer(player.getInt("id"));
            label = new Label(territoryCount, skin, "small");
            playersTable.add(label).top().left()
                .width(100).padLeft(5).padTop(5);
  
            String armyCount = "" + armyCountForPlayer(player.getInt("id"));
            label = new Label(armyCount, skin, "small");
            playersTable.add(label).top().left()
                .width(75).padLeft(5).padTop(5);
  
            playersTable.add(new Label("", skin)).fill()
                .expandX().row();
          }
        }
        catch (Exception e)
        {
          Gdx.app.log("GameStage getPlayers", "Error: " + e.toString());
        }
      }
    }

    // This expanding last row pushes the player rows to the top of the table.
    playersTable.add(new Label("", skin)).fillY().expandY().row();

    statsTable.add(playersTable).padLeft(10).top().left().expand();

    return statsTable;
  }

  /**
   * Replaces both arrays and rebuilds the content table from scratch, so calling it again
   * refreshes the figures instead of adding rows. If players is null, only the header is shown.
   */
  public final void setData(JSONArray players, JSONArray territories)
  {
    this.players = players;
    this.territories = territories;

    // rebuild the dialog's content from the new data
    this.getContentTable().clear();
    this.getContentTable().add(buildStatsTable()).pad(20);
  }
}
