/*
 * Maps each game-option enum constant to a translated label read from the shared I18NBundle, maps
 * each MapType to its untranslated bundle key, and turns such a label or key back into the
 * constant's ordinal. getInstance fills every map once, on its first call, so
 * TelroBexGame.assets.bundle has to be loaded before anything in this class is used. Each lookup
 * method scans one map's keys, which an EnumMap iterates in enum declaration order. It returns the
 * ordinal of the last key whose label equals the given string, or -1 when none does. Nothing in
 * this class changes the maps after getInstance fills them.
 */
package org.telrobex.client.labels;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.EnumMap;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.CardMode;
import org.telrobex.client.model.ReachScope;
import org.telrobex.client.model.MapType;
import org.telrobex.client.model.YesNo;
import org.telrobex.client.model.Rank;
import org.telrobex.client.model.VictoryMode;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.model.TurnTimer;
import org.telrobex.client.model.TurnLimit;
import org.telrobex.client.model.TurnOrder;

/**
 * Provides localized labels for the game options, and methods for converting
 * a label (or a map's key) back into the ordinal of its option.
 * 
 */
public final class LocalizedOptions
{
  /**
   * The bundle captured by getInstance. Labels are read from it only at that moment, so the maps
   * do not follow a bundle loaded afterwards.
   */
  private I18NBundle bundle;

  /**
   * Keyed by ReachScope. The maps are raw, so each value is stored as a String but read back as
   * Object and compared with equals in the lookup methods.
   */
  private EnumMap fortificationLabels = new EnumMap(ReachScope.class);

  private EnumMap turnOrderLabels = new EnumMap(TurnOrder.class);

  private EnumMap cardLabels = new EnumMap(CardMode.class);

  /**
   * Keyed by AiPlayers, and looked up by teamOrdinal rather than by a method named after this map.
   */
  private EnumMap playerCountLabels = new EnumMap(AiPlayers.class);

  private EnumMap turnDurationLabels = new EnumMap(TurnTimer.class);

  /**
   * Every value except the one for NONE is a number, a space and the translated word, so a caller
   * must pass that same composed string to turnLimitOrdinal.
   */
  private EnumMap turnLimitLabels = new EnumMap(TurnLimit.class);

  /**
   * Translated map names; isValidMap and mapOrdinal both read this map.
   */
  private EnumMap mapLabels = new EnumMap(MapType.class);

  /**
   * Untranslated map keys, identical to the bundle keys used for mapLabels, so a map can be found
   * by a string that does not change with the language.
   */
  private EnumMap mapKeys = new EnumMap(MapType.class);

  /**
   * Keyed by VictoryMode; scoringOrdinal is its lookup.
   */
  private EnumMap victoryLabels = new EnumMap(VictoryMode.class);

  private EnumMap rankLabels = new EnumMap(Rank.class);

  private EnumMap yesNoLabels = new EnumMap(YesNo.class);

  /**
   * Set on the first getInstance call and kept for the life of the class.
   */
  private static LocalizedOptions instance;

  /**
   * Private so every caller goes through getInstance and shares the one set of maps.
   */
  private LocalizedOptions()
  {

  }

  /**
   * Builds all label maps on the first call and returns the same instance after that. It is
   * synchronized so two threads cannot both build it. TelroBexGame.assets.bundle must already
   * be loaded before the first call.
   */
  public static synchronized LocalizedOptions getInstance()
  {
    if (instance == null)
    {
      // The field is assigned before the maps are filled, but the method is synchronized, so
      // another caller of getInstance waits until the whole block has run.
      instance = new LocalizedOptions();
      instance.bundle = TelroBexGame.assets.bundle;

      // The order of the put calls does not decide the ordinals: EnumMap keys always come back in
      // enum declaration order, whatever order they were added in.
      instance.yesNoLabels.put(YesNo.NO, instance.bundle.get("no"));
      instance.yesNoLabels.put(YesNo.YES, instance.bundle.get("yes"));

      instance.rankLabels.put(Rank.RECRUIT,
          instance.bundle.get("recruit"));
      instance.rankLabels.put(Rank.APPRENTICE,
          instance.bundle.get("apprentice"));
      instance.rankLabels.put(Rank.CADET,
          instance.bundle.get("cadet"));
      instance.rankLabels.put(Rank.PRIVATE,
          instance.bundle.get("private"));
      instance.rankLabels.put(Rank.CORPORAL,
          instance.bundle.get("corporal"));

      instance.fortificationLabels.put(ReachScope.ADJACENT,
          instance.bundle.get("adjacent"));
      instance.fortificationLabels.put(ReachScope.BORDERING,
          instance.bundle.get("bordering"));
      instance.fortificationLabels.put(ReachScope.CONNECTED,
          instance.bundle.get("connected"));
      instance.fortificationLabels.put(ReachScope.UNLIMITED,
          instance.bundle.get("unlimited"));

      instance.victoryLabels.put(VictoryMode.NONE,
          instance.bundle.get("none"));
      instance.victoryLabels.put(VictoryMode.WINNER_TAKES_ALL,
          instance.bundle.get("winnerTakesAll"));
      instance.victoryLabels.put(VictoryMode.ELIMINATION,
          instance.bundle.get("elimination"));

      instance.turnOrderLabels.put(TurnOrder.SEQUENTIAL,
          instance.bundle.get("sequential"));
      instance.turnOrderLabels.put(TurnOrder.SIMULTANEOUS,
          instance.bundle.get("simultaneous"));
      instance.turnOrderLabels.put(TurnOrder.ALTERNATING,
          instance.bundle.get("alternating"));

      // The bundle key none is shared by the victory, card, player count and turn limit labels;
      // they sit in separate maps, so each lookup still finds its own constant.
      instance.cardLabels.put(CardMode.NO_CARDS,
          instance.bundle.get("none"));
      instance.cardLabels.put(CardMode.FLAT_RATE,
          instance.bundle.get("flatRate"));
      instance.cardLabels.put(CardMode.ESCALATING,
          instance.bundle.get("escalating"));
      instance.cardLabels.put(CardMode.REPEATING,
          instance.bundle.get("repeating"));
      instance.cardLabels.put(CardMode.CONSTANT,
          instance.bundle.get("constant"));
      instance.cardLabels.put(CardMode.ANNIHILATION,
          instance.bundle.get("annihilation"));

      instance.playerCountLabels.put(AiPlayers.NONE,
          instance.bundle.get("none"));
      instance.playerCountLabels.put(AiPlayers.TWO_PLAYERS,
          instance.bundle.get("twoPlayers"));
      instance.playerCountLabels.put(AiPlayers.THREE_PLAYERS,
          instance.bundle.get("threePlayers"));

      instance.turnDurationLabels.put(TurnTimer.MINUTES5,
          instance.bundle.get("minutes5"));
      instance.turnDurationLabels.put(TurnTimer.MINUTES7,
          instance.bundle.get("minutes7"));
      instance.turnDurationLabels.put(TurnTimer.MINUTES15,
          instance.bundle.get("minutes15"));
      instance.turnDurationLabels.put(TurnTimer.HOURS18,
          instance.bundle.get("hours18"));
      instance.turnDurationLabels.put(TurnTimer.HOURS24,
          instance.bundle.get("hours24"));

      instance.turnLimitLabels.put(TurnLimit.NONE,
          instance.bundle.get("none"));
      // Only the word turns is translated, while the digits and the space are fixed. For example,
      // if the bundle gives rounds for turns, the TURNS20 label becomes 20 rounds.
      instance.turnLimitLabels.put(TurnLimit.TURNS10,
          "10 " + instance.bundle.get("turns"));
      instance.turnLimitLabels.put(TurnLimit.TURNS20,
          "20 " + instance.bundle.get("turns"));
      instance.turnLimitLabels.put(TurnLimit.TURNS30,
          "30 " + instance.bundle.get("turns"));
      instance.turnLimitLabels.put(TurnLimit.TURNS50,
          "50 " + instance.bundle.get("turns"));
      instance.turnLimitLabels.put(TurnLimit.TURNS100,
          "100 " + instance.bundle.get("turns"));

      instance.mapLabels.put(MapType.CLASSIC,
          instance.bundle.get("classic"));
      instance.mapLabels.put(MapType.BRITAIN_AND_IRELAND,
          instance.bundle.get("britainAndIreland"));
      instance.mapLabels.put(MapType.GERMANY,
          instance.bundle.get("germany"));
      instance.mapLabels.put(MapType.ELEIRIA,
          instance.bundle.get("eleiria"));
      instance.mapLabels.put(MapType.BROOKLYN,
          instance.bundle.get("brooklyn"));
      instance.mapLabels.put(MapType.MEDIEVAL_ITALY,
          instance.bundle.get("medievalItaly"));
      instance.mapLabels.put(MapType.NORMAN_INVASION,
          instance.bundle.get("normanInvasion"));
      instance.mapLabels.put(MapType.HONG_KONG,
          instance.bundle.get("hongKong"));
      instance.mapLabels.put(MapType.ORCS_VS_HUMANS,
          instance.bundle.get("orcsVsHumans"));
      instance.mapLabels.put(MapType.MIDDLE_EARTH,
          instance.bundle.get("middleEarth"));
      instance.mapLabels.put(MapType.TIDESTONE,
          instance.bundle.get("tidestone"));
      instance.mapLabels.put(MapType.GREEK_CITY_STATES,
          instance.bundle.get("greekCityStates"));
      instance.mapLabels.put(MapType.ASIA,
          instance.bundle.get("asia"));
      instance.mapLabels.put(MapType.TAMRIEL,
          instance.bundle.get("tamriel"));
      instance.mapLabels.put(MapType.VIETNAM,
          instance.bundle.get("vietnam"));
      instance.mapLabels.put(MapType.MIDDLE_EAST,
          instance.bundle.get("middleEast"));
      instance.mapLabels.put(MapType.CLASSIC_BALANCE,
          instance.bundle.get("classicBalance"));
      instance.mapLabels.put(MapType.ROMAN_EMPIRE,
          instance.bundle.get("romanEmpire"));
      instance.mapLabels.put(MapType.CLASSIC_VARIANT,
          instance.bundle.get("classicVariant"));
      instance.mapLabels.put(MapType.EUROPE_WWII,
          instance.bundle.get("europeWWII"));
      instance.mapLabels.put(MapType.PACIFIC_WWII,
          instance.bundle.get("pacificWWII"));
      instance.mapLabels.put(MapType.CHASM,
          instance.bundle.get("chasm"));
      instance.mapLabels.put(MapType.VANMARL,
          instance.bundle.get("vanmarl"));
      instance.mapLabels.put(MapType.HORNSHARK_ISLAND,
          instance.bundle.get("hornsharkIsland"));

      // Each key here repeats the bundle key used for the same constant in mapLabels. A MapType
      // added to only one map is found by only one of mapOrdinal and mapKeyOrdinal, and isValidMap
      // follows mapLabels alone.
      instance.mapKeys
          .put(MapType.CLASSIC, "classic");
      instance.mapKeys.put(MapType.BRITAIN_AND_IRELAND,
          "britainAndIreland");
      instance.mapKeys.put(MapType.GERMANY,
          "germany");
      instance.mapKeys.put(MapType.ELEIRIA,
          "eleiria");
      instance.mapKeys.put(MapType.BROOKLYN,
          "brooklyn");
      instance.mapKeys.put(MapType.MEDIEVAL_ITALY,
          "medievalItaly");
      instance.mapKeys.put(MapType.NORMAN_INVASION,
          "normanInvasion");
      instance.mapKeys.put(MapType.HONG_KONG,
          "hongKong");
      instance.mapKeys.put(MapType.ORCS_VS_HUMANS,
          "orcsVsHumans");
      instance.mapKeys.put(MapType.MIDDLE_EARTH,
          "middleEarth");
      instance.mapKeys.put(MapType.TIDESTONE,
          "tidestone");
      instance.mapKeys.put(MapType.GREEK_CITY_STATES,
          "greekCityStates");
      instance.mapKeys.put(MapType.ASIA,
          "asia");
      instance.mapKeys.put(MapType.TAMRIEL,
          "tamriel");
      instance.mapKeys.put(MapType.VIETNAM,
          "vietnam");
      instance.mapKeys.put(MapType.MIDDLE_EAST,
          "middleEast");
      instance.mapKeys
          .put(MapType.CLASSIC_BALANCE, "classicBalance");
      instance.mapKeys.put(MapType.ROMAN_EMPIRE,
          "romanEmpire");
      instance.mapKeys.put(MapType.CLASSIC_VARIANT,
          "classicVariant");
      instance.mapKeys
          .put(MapType.EUROPE_WWII, "europeWWII");
      instance.mapKeys.put(MapType.PACIFIC_WWII,
          "pacificWWII");
      instance.mapKeys
          .put(MapType.CHASM, "chasm");
      instance.mapKeys
          .put(MapType.VANMARL, "vanmarl");
      instance.mapKeys.put(MapType.HORNSHARK_ISLAND,
          "hornsharkIsland");
    }

    return instance;
  }

  /**
   * True only when mapId is the ordinal of a MapType put into mapLabels. Negative or out-of-range
   * values give false. Every entry is visited, with no early exit.
   */
  public final boolean isValidMap(int mapId)
  {
    boolean found = false;

    // For example, with mapId equal to MapType.GERMANY.ordinal(), only the GERMANY key matches,
    // and found stays true for the rest of the loop.
    for (Object key : mapLabels.keySet())
    {
      if (((Enum) key).ordinal() == mapId)
      {
        found = true;
      }
    }

    return found;
  }

  /**
   * Returns the ordinal of the MapType whose translated label equals label, or -1. There is no
   * break, so if two maps share a translation the one declared later in MapType wins. A null label
   * never matches, since String.equals(null) is false.
   */
  public final int mapOrdinal(String label)
  {
    // -1 is the not-found result, which no ordinal can equal.
    int ordinal = -1;

    for (Object key : mapLabels.keySet())
    {
      if (mapLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Same scan as mapOrdinal, but against the fixed keys, so mapKeyOrdinal("germany") returns
   * MapType.GERMANY.ordinal() in every language, while a translated name returns -1 unless it
   * happens to equal a key.
   */
  public final int mapKeyOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : mapKeys.keySet())
    {
      if (mapKeys.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the ReachScope ordinal for a translated fortification label, or -1. The comparison is
   * exact, so any difference in case or spacing gives -1.
   */
  public final int fortificationOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : fortificationLabels.keySet())
    {
      if (fortificationLabels.get(key).equals(
          label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Needs the full composed label: the digits, a space and the translated word. Passing only the
   * number returns -1.
   */
  public final int turnLimitOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : turnLimitLabels.keySet())
    {
      if (turnLimitLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the TurnTimer ordinal for a translated duration label, or -1.
   */
  public final int turnDurationOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : turnDurationLabels.keySet())
    {
      if (turnDurationLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Scans playerCountLabels, so the result is an AiPlayers ordinal; passing the translated none
   * text returns AiPlayers.NONE.ordinal().
   */
  public final int teamOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : playerCountLabels.keySet())
    {
      if (playerCountLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the TurnOrder ordinal for a translated label, or -1.
   */
  public final int turnOrderOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : turnOrderLabels.keySet())
    {
      if (turnOrderLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the CardMode ordinal, or -1; the label for NO_CARDS is the shared none text.
   */
  public final int cardsOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : cardLabels.keySet())
    {
      if (cardLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Scans victoryLabels, so the result is a VictoryMode ordinal, or -1.
   */
  public final int scoringOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : victoryLabels.keySet())
    {
      if (victoryLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the Rank ordinal for a translated rank label, or -1.
   */
  public final int rankOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : rankLabels.keySet())
    {
      if (rankLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }

  /**
   * Returns the YesNo ordinal for the translated yes or no text, or -1.
   */
  public final int yesNoOrdinal(String label)
  {
    int ordinal = -1;

    for (Object key : yesNoLabels.keySet())
    {
      if (yesNoLabels.get(key).equals(label))
      {
        ordinal = ((Enum) key).ordinal();
      }
    }

    return ordinal;
  }
}
