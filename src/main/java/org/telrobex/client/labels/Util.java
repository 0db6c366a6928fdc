/*
 * Reads game settings and player state out of server JSON and turns them into booleans, rank
 * ordinals, font and atlas-region names, colored status keys and localized display strings. The
 * static predicates each read one key and compare it with a model enum ordinal. When the key is
 * missing or has the wrong type, they log the error and return false. The instance formatters call
 * bundle.get, so they must be reached through getInstance, which captures the bundle.
 * getStatusImage combines several predicates to pick a player's status color, and
 * isOneGamePlayable scans many games with it.
 */
package org.telrobex.client.labels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.CardMode;
import org.telrobex.client.model.ReachScope;
import org.telrobex.client.model.Rank;
import org.telrobex.client.model.VictoryMode;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.model.TurnTimer;
import org.telrobex.client.model.TurnLimit;
import org.telrobex.client.model.TurnOrder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final with a private constructor, so getInstance is the only way to build an instance. Static
 * members need no instance at all.
 */
public final class Util {
    /**
     * Localized string source for every instance formatter. It is assigned only in getInstance,
     * right after construction.
     */
    private I18NBundle bundle;

    // Singleton; use getInstance()
    private Util(){
    }

    /**
     * Returns false both when the flag is false and when is_special_units is absent or not a
     * boolean. The exception is logged and swallowed, so callers cannot tell the two cases apart.
     */
    public static boolean isSpecialUnits(JSONObject game) {
        boolean isSpecialUnits = false;

        try {
            // org.json getBoolean also accepts the strings true and false in any letter case, not
            // only JSON booleans.
            isSpecialUnits = game.getBoolean("is_special_units");
        } catch (Exception e) {
            Gdx.app.log("Util isSpecialUnits", "Error: " + e.toString());
        }

        return isSpecialUnits;
    }

    /**
     * Same read-or-false pattern for is_plague. A missing key reads as plague being off.
     */
    public static boolean isPlague(JSONObject game) {
        boolean isPlague = false;

        try {
            isPlague = game.getBoolean("is_plague");
        } catch (Exception e) {
            Gdx.app.log("Util isPlague", "Error: " + e.toString());
        }

        return isPlague;
    }

    /**
     * Same read-or-false pattern for is_capitals.
     */
    public static boolean isCapitals(JSONObject game) {
        boolean isCapitals = false;

        try {
            isCapitals = game.getBoolean("is_capitals");
        } catch (Exception e) {
            Gdx.app.log("Util isCapitals", "Error: " + e.toString());
        }

        return isCapitals;
    }

    /**
     * Same read-or-false pattern for is_interdiction.
     */
    public static boolean isInterdiction(JSONObject game) {
        boolean isInterdiction = false;

        try {
            isInterdiction = game.getBoolean("is_interdiction");
        } catch (Exception e) {
            Gdx.app.log("Util isInterdiction", "Error: " + e.toString());
        }

        return isInterdiction;
    }

    /**
     * Same read-or-false pattern for is_stack_limits.
     */
    public static boolean isStackLimits(JSONObject game) {
        boolean isStackLimits = false;

        try {
            isStackLimits = game.getBoolean("is_stack_limits");
        } catch (Exception e) {
            Gdx.app.log("Util isStackLimits", "Error: " + e.toString());
        }

        return isStackLimits;
    }

    /**
     * Same read-or-false pattern for is_scenario.
     */
    public static boolean isScenario(JSONObject game) {
        boolean isScenario = false;

        try {
            isScenario = game.getBoolean("is_scenario");
        } catch (Exception e) {
            Gdx.app.log("Util isScenario", "Error: " + e.toString());
        }

        return isScenario;
    }

    /**
     * True for any turn_limit other than the NONE ordinal, including integers with no TurnLimit
     * constant. A missing or non-integer key gives false, which reads the same as having no limit.
     */
    public static boolean isTurnLimit(JSONObject game) {
        boolean isTurnLimit = false;

        try {
            if (game.getInt("turn_limit") != TurnLimit.NONE.ordinal()) {
                isTurnLimit = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isTurnLimit", "Error: " + e.toString());
        }

        return isTurnLimit;
    }

    /**
     * Counts the three minute-based timers (5, 7 and 15 minutes) as realtime. The hour-based
     * timers and any other value give false.
     */
    public static boolean isRealtime(JSONObject game) {
        boolean isRealtime = false;

        try {
            // turn_duration is read again for each comparison. When it equals the MINUTES15
            // ordinal, both tests here fail and the else-if below sets the result.
            if ((game.getInt("turn_duration") == TurnTimer.MINUTES5.ordinal()) ||
                    (game.getInt("turn_duration") == TurnTimer.MINUTES7.ordinal())) {
                isRealtime = true;
            } else if ((game.getInt("turn_duration") == TurnTimer.MINUTES15.ordinal())) {
                isRealtime = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isRealtime", "Error: " + e.toString());
        }

        return isRealtime;
    }

    /**
     * Private helper for getStatusImage, which uses it to keep alternating games out of the
     * simultaneous branch.
     */
    private static boolean isAlternating(JSONObject game) {
        boolean isAlternating = false;

        try {
            if ((game.getInt("turn_order") == TurnOrder.ALTERNATING.ordinal())) {
                isAlternating = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isAlternating", "Error: " + e.toString());
        }

        return isAlternating;
    }

    /**
     * Shares the team key with isTeams. For a present integer key exactly one of the two is true,
     * but a missing key makes both false.
     */
    private static boolean isNoTeams(JSONObject game) {
        boolean isNoTeams = false;

        try {
            if ((game.getInt("team") == AiPlayers.NONE.ordinal())) {
                isNoTeams = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isNoTeams", "Error: " + e.toString());
        }

        return isNoTeams;
    }

    // Maps games played and rating to the ordinal of a Rank
    public static int getRank(int eloGamesPlayed, int eloRating) {
        // Checks run top to bottom and the first match wins, so the two low-rating bands come
        // before the high ranks. Worked: 25 games at 1250 fails GRAND_STRATEGIST through
        // LIEUTENANT, because LIEUTENANT needs 30 games, then matches SERGEANT (20 games, 1200).
        Rank rank;

        // Zero games gives RECRUIT whatever the rating.
        if (eloGamesPlayed == 0) {
            rank = Rank.RECRUIT;
        } else if (eloGamesPlayed >= 5 && eloRating < 750) {
            rank = Rank.APPRENTICE;
        } else if (eloGamesPlayed >= 5 && eloRating < 850) {
            rank = Rank.CADET;
        } else if (eloGamesPlayed >= 200 && eloRating >= 3000) {
            rank = Rank.GRAND_STRATEGIST;
        } else if (eloGamesPlayed >= 150 && eloRating >= 2600) {
            rank = Rank.GENERAL;
        } else if (eloGamesPlayed >= 120 && eloRating >= 2300) {
            rank = Rank.COMMANDER;
        } else if (eloGamesPlayed >= 80 && eloRating >= 2000) {
            rank = Rank.COLONEL;
        } else if (eloGamesPlayed >= 60 && eloRating >= 1700) {
            rank = Rank.MAJOR;
        } else if (eloGamesPlayed >= 50 && eloRating >= 1500) {
            rank = Rank.CAPTAIN;
        } else if (eloGamesPlayed >= 30 && eloRating >= 1300) {
            rank = Rank.LIEUTENANT;
        } else if (eloGamesPlayed >= 20 && eloRating >= 1200) {
            rank = Rank.SERGEANT;
        } else if (eloGamesPlayed >= 10 && eloRating >= 1100) {
            rank = Rank.CORPORAL;
        } else if (eloGamesPlayed >= 10 && eloRating >= 1000) {
            rank = Rank.PRIVATE;
        } else {
            rank = Rank.CADET;
        }

        // Callers get the enum position, so reordering the Rank constants changes what this
        // returns. getRankName maps the number back to a key.
        return rank.ordinal();
    }

    /**
     * Returns the bundle key for the rank rather than display text. These keys are the same ones
     * getLocalizedRank passes to bundle.get. An ordinal matching no Rank constant keeps the
     * recruit default.
     */
    public static String getRankName(int rank) {
        String rankName = "recruit";

        if (rank == Rank.RECRUIT.ordinal()) {
            rankName = "recruit";
        } else if (rank == Rank.APPRENTICE.ordinal()) {
            rankName = "apprentice";
        } else if (rank == Rank.CADET.ordinal()) {
            rankName = "cadet";
        } else if (rank == Rank.PRIVATE.ordinal()) {
            rankName = "private";
        } else if (rank == Rank.CORPORAL.ordinal()) {
            rankName = "corporal";
        } else if (rank == Rank.SERGEANT.ordinal()) {
            rankName = "sergeant";
        } else if (rank == Rank.LIEUTENANT.ordinal()) {
            rankName = "lieutenant";
        } else if (rank == Rank.CAPTAIN.ordinal()) {
            rankName = "captain";
        } else if (rank == Rank.MAJOR.ordinal()) {
            rankName = "major";
        } else if (rank == Rank.COMMANDER.ordinal()) {
            rankName = "commander";
        } else if (rank == Rank.COLONEL.ordinal()) {
            rankName = "colonel";
        } else if (rank == Rank.GENERAL.ordinal()) {
            rankName = "general";
        } else if (rank == Rank.GRAND_STRATEGIST.ordinal()) {
            rankName = "grandStrategist";
        }

        return rankName;
    }

    /**
     * Returns the time left until finishedAt as HH:mm:ss, or --:--:-- when the deadline has passed
     * or a timestamp fails to parse. startedAt is parsed too, so a malformed startedAt also
     * produces the placeholder.
     */
    public static String getTimeRemaining(String startedAt, String finishedAt) {
        // This formatter runs in GMT so that a millisecond difference prints as a plain duration,
        // without the device time-zone offset added.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timeRemaining = "--:--:--";

        try {
            // Expects timestamps with milliseconds and an ISO 8601 zone designator such as Z or a
            // numeric offset. The X pattern letter parses either form.
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US);
            iso8601Format.setTimeZone(TimeZone.getTimeZone("GMT"));

            if (startedAt != "null") {
                Date startedAtDate = iso8601Format.parse(startedAt);
                Date finishedAtDate = iso8601Format.parse(finishedAt);

                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                cal.setTime(startedAtDate);
                Calendar nowCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                Date nowDate = nowCal.getTime();
                // Milliseconds from now until the finish time. The value is negative once the
                // deadline has passed.
                long diff = finishedAtDate.getTime() - nowDate.getTime();

                Calendar gmtCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                // Treats the difference as an instant after the epoch, so the GMT formatter prints
                // its hours, minutes and seconds. Worked: 3,723,000 ms prints 01:02:03. HH runs 0
                // to 23, so a difference of 25 hours prints 01:00:00.
                gmtCal.setTimeInMillis(diff);

                Date finalDate = gmtCal.getTime();

                // Only a deadline still in the future replaces the placeholder. A deadline equal
                // to now keeps --:--:--.
                if (finishedAtDate.getTime() > nowDate.getTime()) {
                    timeRemaining = formatter.format(finalDate);
                }
            }
        } catch (ParseException e) {
            Gdx.app.log("Util getTimeRemaining", "Error: " + e.toString());
        }

        return timeRemaining;
    }

    /**
     * Picks a font by the player's seat in gamePlayers: index 0 red, then blue, yellow, black,
     * purple, orange, teal, green, brown and ocean for indexes 1 to 9. Names found beyond the
     * tenth entry, or not found at all, stay small-white. If a name repeats, the lowest index
     * wins.
     */
    public static String getFontForPlayerName(String playerName, JSONArray gamePlayers) {
        String playerNameFont = "small-white";

        try {
            // Index 0 is read without a length check. An empty array makes getJSONObject throw,
            // and the catch leaves the white default.
            if (playerName.equals(gamePlayers.getJSONObject(0).getString("username"))) {
                playerNameFont = "small-red";
            } else if (gamePlayers.length() >= 2 &&
                    (playerName.equals(gamePlayers.getJSONObject(1).getString("username")))) {
                playerNameFont = "small-blue";
            } else if (gamePlayers.length() >= 3 &&
                    (playerName.equals(gamePlayers.getJSONObject(2).getString("username")))) {
                playerNameFont = "small-yellow";
            } else if (gamePlayers.length() >= 4 &&
                    (playerName.equals(gamePlayers.getJSONObject(3).getString("username")))) {
                playerNameFont = "small-black";
            } else if (gamePlayers.length() >= 5 &&
                    (playerName.equals(gamePlayers.getJSONObject(4).getString("username")))) {
                playerNameFont = "small-purple";
            } else if (gamePlayers.length() >= 6 &&
                    (playerName.equals(gamePlayers.getJSONObject(5).getString("username")))) {
                playerNameFont = "small-orange";
            } else if (gamePlayers.length() >= 7 &&
                    (playerName.equals(gamePlayers.getJSONObject(6).getString("username")))) {
                playerNameFont = "small-teal";
            } else if (gamePlayers.length() >= 8 &&
                    (playerName.equals(gamePlayers.getJSONObject(7).getString("username")))) {
                playerNameFont = "small-green";
            } else if (gamePlayers.length() >= 9 &&
                    (playerName.equals(gamePlayers.getJSONObject(8).getString("username")))) {
                playerNameFont = "small-brown";
            } else if (gamePlayers.length() >= 10 &&
                    (playerName.equals(gamePlayers.getJSONObject(9).getString("username")))) {
                playerNameFont = "small-ocean";
            }
        } catch (JSONException e) {
            Gdx.app.log("GameStage getFontForPlayerFromName", "Error: " + e.toString());
        }

        return playerNameFont;
    }

    /**
     * Holds the single instance. It is written only inside the synchronized getInstance.
     */
    private static Util instance;

    /**
     * Synchronized so that concurrent first calls create a single instance. The bundle reference
     * is copied once here, so TelroBexGame.assets.bundle must be loaded before the first
     * call, and a bundle replaced later is not seen.
     */
    public static synchronized Util getInstance() {
        if (instance == null) {
            instance = new Util();
            // Copies the reference, so every formatter sees the bundle that was loaded at first
            // access.
            instance.bundle = TelroBexGame.assets.bundle;
        }

        return instance;
    }

    // Also rejects words that would advertise other sites or links
    public static boolean containsProfanity(String message) {
        // Matching is by substring on the lowercased message, so a listed fragment inside a longer
        // word also counts. Upper-case input is caught because only the message is lowercased, and
        // every entry is already lower case.
        String profanities[] = {"fuck", "shit", "pussy", "penis", "cunt", "asshole",
                "vagina", "suck", "testicle", "cock", "boob", "sex",
                "prick", "dildo", "twat", "porn", "piss", "dick", "bitch",
                "conquerclub", "http", ".com", "www.", "nigger"};

        boolean profanityDetected = false;

        for (String profanity : profanities) {
            if (message.toLowerCase().contains(profanity)) {
                profanityDetected = true;
            }
        }

        return profanityDetected;
    }

    /**
     * True only when turn_order equals the SEQUENTIAL ordinal. A missing key gives false.
     */
    public static boolean isSequential(JSONObject game) {
        boolean isSequential = false;

        try {
            if ((game.getInt("turn_order") == TurnOrder.SEQUENTIAL.ordinal())) {
                isSequential = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isSequential", "Error: " + e.toString());
        }

        return isSequential;
    }

    /**
     * attrition_territories is a comma-separated list. Each entry is trimmed and then compared
     * exactly, with case kept. Worked: "A, B" splits into "A" and " B", and territory "B" matches
     * after the trim. An empty string or a missing key gives false.
     */
    public static boolean isPlagueTerritory(JSONObject game, String territory) {
        boolean isPlagueTerritory = false;

        try {
            // The length check skips splitting an empty list, which would otherwise yield one
            // empty entry.
            if (game.getString("attrition_territories").length() > 0) {
                String[] attritionTerritories = game.getString("attrition_territories").split(",");
                for (int i = 0; i < attritionTerritories.length; i++) {
                    if (attritionTerritories[i].trim().equals(territory)) {
                        isPlagueTerritory = true;
                    }
                }
            }
        } catch (Exception e) {
            Gdx.app.log("Util isPlagueTerritory", "Error: " + e.toString());
        }

        return isPlagueTerritory;
    }

    /**
     * Normalizes each country name by lowercasing it and stripping all whitespace, then compares
     * it with playerFlag, so playerFlag must already be in that form. Worked: "New Zealand"
     * becomes "newzealand". With no match the region other is used. The method returns null when
     * the atlas has no such region or when any step throws, so callers must handle null.
     */
    public static Image getFlagImage(String playerFlag) {
        Image playerFlagPicture = null;

        try {
            String flagRegion = "other";

            // \\s in replaceAll removes spaces, tabs and line breaks alike. If more than one name
            // matches, the last one sets the region.
            for (int i = 0; i < TelroBexGame.assets.getCountryNames().length; i++) {
                if (playerFlag.equals(TelroBexGame.assets.getCountryNames()[i].toLowerCase().replaceAll("\\s", ""))) {
                    flagRegion = TelroBexGame.assets.getCountryNames()[i].toLowerCase().replaceAll("\\s", "");
                }
            }

            // The null check keeps a missing atlas region from being passed to the Image
            // constructor.
            if (TelroBexGame.assets.getFlagAtlas().findRegion(flagRegion) != null) {
                playerFlagPicture = new Image(TelroBexGame.assets.getFlagAtlas().findRegion(flagRegion));
            }
        } catch (Exception e) {
            Gdx.app.log("getFlagImage", "Error: " + e.toString());
        }

        return playerFlagPicture;
    }

    /**
     * The four fortify predicates all read the fortification key. For a present integer at most
     * one of them is true, and a missing key makes all four false.
     */
    public static boolean isFortifyAdjacent(JSONObject game) {
        boolean isAdjacent = false;

        try {
            if ((game.getInt("fortification") == ReachScope.ADJACENT.ordinal())) {
                isAdjacent = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isFortifyAdjacent", "Error: " + e.toString());
        }

        return isAdjacent;
    }

    /**
     * True only for the BORDERING ordinal of fortification.
     */
    public static boolean isFortifyBordering(JSONObject game) {
        boolean isBordering = false;

        try {
            if ((game.getInt("fortification") == ReachScope.BORDERING.ordinal())) {
                isBordering = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isFortifyBordering", "Error: " + e.toString());
        }

        return isBordering;
    }

    /**
     * True only for the CONNECTED ordinal of fortification.
     */
    public static boolean isFortifyConnected(JSONObject game) {
        boolean isConnected = false;

        try {
            if ((game.getInt("fortification") == ReachScope.CONNECTED.ordinal())) {
                isConnected = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isFortifyConnected", "Error: " + e.toString());
        }

        return isConnected;
    }

    /**
     * True only for the UNLIMITED ordinal of fortification.
     */
    public static boolean isFortifyUnlimited(JSONObject game) {
        boolean isUnlimited = false;

        try {
            if ((game.getInt("fortification") == ReachScope.UNLIMITED.ordinal())) {
                isUnlimited = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isFortifyConnected", "Error: " + e.toString());
        }

        return isUnlimited;
    }

    /**
     * True only when turn_order equals the SIMULTANEOUS ordinal. getStatusImage pairs it with a
     * check that the game is not alternating.
     */
    public static boolean isSimultaneous(JSONObject game) {
        boolean isSimultaneous = false;

        try {
            if ((game.getInt("turn_order") == TurnOrder.SIMULTANEOUS.ordinal())) {
                isSimultaneous = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isSimultaneious", "Error: " + e.toString());
        }

        return isSimultaneous;
    }

    /**
     * Marks the opening round of a game where players place their own armies, matching the placed
     * text in getInitialArmies. When is_random_deploy is true, && skips reading round. When it is
     * false and round is missing, the exception makes the result false.
     */
    public static boolean isNotRandomAndFirstRound(JSONObject game) {
        boolean isNotRandomAndFirstRound = false;

        try {
            if ((game.getBoolean("is_random_deploy") == false) &&
                    (game.getInt("round") == 1)) {
                isNotRandomAndFirstRound = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isNotRandomAndFirstGameRound", "Error: " + e.toString());
        }

        return isNotRandomAndFirstRound;
    }

    /**
     * True for any team value other than the NONE ordinal, including values with no AiPlayers
     * constant.
     */
    public static boolean isTeams(JSONObject game) {
        boolean isTeams = false;

        try {
            if ((game.getInt("team") != AiPlayers.NONE.ordinal())) {
                isTeams = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isTeams", "Error: " + e.toString());
        }

        return isTeams;
    }

    /**
     * True only for the TWO_PLAYERS ordinal of team.
     */
    public static boolean isTwoPlayerTeam(JSONObject game) {
        boolean isTwoPlayers = false;

        try {
            if ((game.getInt("team") == AiPlayers.TWO_PLAYERS.ordinal())) {
                isTwoPlayers = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isTwoPlayerTeam", "Error: " + e.toString());
        }

        return isTwoPlayers;
    }

    /**
     * True only for the THREE_PLAYERS ordinal of team.
     */
    public static boolean isThreePlayerTeam(JSONObject game) {
        boolean isThreePlayers = false;

        try {
            if ((game.getInt("team") == AiPlayers.THREE_PLAYERS.ordinal())) {
                isThreePlayers = true;
            }
        } catch (Exception e) {
            Gdx.app.log("Util isThreePlayerTeam", "Error: " + e.toString());
        }

        return isThreePlayers;
    }

    /**
     * Builds a number and a localized unit word for the turn timer. A value with no matching
     * branch, or a read error, gives the empty string.
     */
    public final String getTurnDuration(JSONObject game) {
        String turnDuration = "";

        try {
            if (game.getInt("turn_duration") == TurnTimer.MINUTES5.ordinal()) {
                turnDuration = "5 " + bundle.get("minutes");
            } else if (game.getInt("turn_duration") == TurnTimer.MINUTES7.ordinal()) {
                turnDuration = "7 " + bundle.get("minutes");
            } else if (game.getInt("turn_duration") == TurnTimer.MINUTES15.ordinal()) {
                turnDuration = "15 " + bundle.get("minutes");
            } else if (game.getInt("turn_duration") == TurnTimer.HOURS24.ordinal()) {
                turnDuration = "24 " + bundle.get("hours");
            } else if (game.getInt("turn_duration") == TurnTimer.HOURS18.ordinal()) {
                turnDuration = "18 " + bundle.get("hours");
            } else if (game.getInt("turn_duration") == TurnTimer.MINUTES7.ordinal()) {
                turnDuration = "7 " + bundle.get("minutes");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnDuration", "Error: " + e.toString());
        }

        return turnDuration;
    }

    /**
     * The NONE ordinal gives the localized none word. Values without a branch give the empty
     * string.
     */
    public final String getTurnLimit(JSONObject game) {
        String turnLimit = "";

        try {
            if (game.getInt("turn_limit") == TurnLimit.NONE.ordinal()) {
                turnLimit = bundle.get("none");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS10.ordinal()) {
                turnLimit = "10 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS20.ordinal()) {
                turnLimit = "20 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS30.ordinal()) {
                turnLimit = "30 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS50.ordinal()) {
                turnLimit = "50 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS100.ordinal()) {
                turnLimit = "100 " + bundle.get("turns");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnLimit", "Error: " + e.toString());
        }

        return turnLimit;
    }

    /**
     * Joins the localized label, a space and the value word. An unknown scoring ordinal gives the
     * empty string, not a bare label.
     */
    public final String getScoringWithLabel(JSONObject game) {
        String scoring = "";

        try {
            if (game.getInt("scoring") == VictoryMode.NONE.ordinal()) {
                scoring = bundle.get("scoringLabel") + " " + bundle.get("none");
            } else if (game.getInt("scoring") == VictoryMode.WINNER_TAKES_ALL.ordinal()) {
                scoring = bundle.get("scoringLabel") + " " + bundle.get("winnerTakesAll");
            } else if (game.getInt("scoring") == VictoryMode.ELIMINATION.ordinal()) {
                scoring = bundle.get("scoringLabel") + " " + bundle.get("elimination");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getScoringWithLabel", "Error: " + e.toString());
        }

        return scoring;
    }

    /**
     * Same mapping as getScoringWithLabel, without the label prefix.
     */
    public final String getScoring(JSONObject game) {
        String scoring = "";

        try {
            if (game.getInt("scoring") == VictoryMode.NONE.ordinal()) {
                scoring = bundle.get("none");
            } else if (game.getInt("scoring") == VictoryMode.WINNER_TAKES_ALL.ordinal()) {
                scoring = bundle.get("winnerTakesAll");
            } else if (game.getInt("scoring") == VictoryMode.ELIMINATION.ordinal()) {
                scoring = bundle.get("elimination");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getScoring", "Error: " + e.toString());
        }

        return scoring;
    }

    /**
     * Same label-space-value shape for the team setting. Team values other than the three listed
     * give the empty string.
     */
    public final String getTeamWithLabel(JSONObject game) {
        String team = "";

        try {
            if (game.getInt("team") == AiPlayers.NONE.ordinal()) {
                team = bundle.get("teamsLabel") + " " + bundle.get("none");
            } else if (game.getInt("team") == AiPlayers.TWO_PLAYERS.ordinal()) {
                team = bundle.get("teamsLabel") + " " + bundle.get("twoPlayers");
            } else if (game.getInt("team") == AiPlayers.THREE_PLAYERS.ordinal()) {
                team = bundle.get("teamsLabel") + " " + bundle.get("threePlayers");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTeamWithLabel", "Error: " + e.toString());
        }

        return team;
    }

    /**
     * Same values as getTurnLimit, prefixed with the localized label.
     */
    public final String getTurnLimitWithLabel(JSONObject game) {
        String turnLimit = "";

        try {
            if (game.getInt("turn_limit") == TurnLimit.NONE.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " " + bundle.get("none");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS10.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " 10 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS20.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " 20 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS30.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " 30 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS50.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " 50 " + bundle.get("turns");
            } else if (game.getInt("turn_limit") == TurnLimit.TURNS100.ordinal()) {
                turnLimit = bundle.get("turnLimitLabel") + " 100 " + bundle.get("turns");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnLimitWithLabel", "Error: " + e.toString());
        }

        return turnLimit;
    }

    // Green: the player can act now, yellow: the turn is in progress, red: nothing to do
    public final String getStatusImage(JSONObject game, JSONObject playerObject) {
        // Starts at red. Any JSON read error caught below leaves whatever color was set last,
        // which is red unless a branch already changed it.
        String color = "status_red";

        try {
            // Read before any branch, so a game without current_player_id stays red even in
            // branches that never use it.
            int currentPlayerId = game.getInt("current_player_id");

            // isNull is true for both a JSON null and a missing key, so either one lets the game
            // fall through to the turn-order checks.
            if (!game.isNull("is_completed") && game.getBoolean("is_completed")) {
                color = "status_red";
            } else if (isNotRandomAndFirstRound(game)) {
                // Placement begun but not confirmed gives yellow. A null is_fortify_completed
                // makes getBoolean throw here, which leaves red.
                if (!playerObject.getBoolean("is_fortify_completed") && playerObject.getBoolean("is_turn_started")) {
                    color = "status_yellow";
                } else if (playerObject.isNull("is_fortify_completed") || playerObject.getBoolean("is_fortify_completed") ||
                        playerObject.getBoolean("is_turn_started")) {
                    if (playerObject.getBoolean("is_performed_move")) {
                        color = "status_red";
                    }
                } else {
                    // Neither confirmed nor started gives green, meaning the player still has to
                    // place.
                    color = "status_green";
                }
            } else if (isSequential(game) && isNoTeams(game)) {
                if (playerObject.getInt("id") != currentPlayerId) {
                    color = "status_red";
                } else if (playerObject.getBoolean("is_turn_started")) {
                    color = "status_yellow";
                } else {
                    color = "status_green";
                }
            } else if (isSequential(game) && isTeams(game)) {
                // current_team_id is read only in the team branch, so games in other modes do not
                // need it.
                int currentTeamId = game.getInt("current_team_id");
                // Red when the player has finished fortifying, belongs to another team, or is
                // eliminated. Otherwise the color is green before the turn starts and yellow
                // after.
                if ((!playerObject.isNull("is_fortify_completed") &&
                        playerObject.getBoolean("is_fortify_completed")) ||
                        (playerObject.getInt("team") != currentTeamId) || playerObject.getBoolean("is_eliminated")) {
                    color = "status_red";
                } else if (!playerObject.getBoolean("is_turn_started")) {
                    color = "status_green";
                } else {
                    color = "status_yellow";
                }
            } else if (!isAlternating(game) && isSimultaneous(game)) {
                // The player recorded in last_simultaneous_id, or one who has finished fortifying,
                // is red.
                if (playerObject.getInt("id") == game.getInt("last_simultaneous_id") ||
                        (!playerObject.isNull("is_fortify_completed") &&
                                playerObject.getBoolean("is_fortify_completed"))) {
                    color = "status_red";
                } else if (!playerObject.isNull("is_fortify_completed") &&
                        !playerObject.getBoolean("is_fortify_completed") &&
                        !playerObject.getBoolean("is_turn_started")) {
                    color = "status_green";
                } else if (!playerObject.isNull("is_fortify_completed") &&
                        !playerObject.getBoolean("is_fortify_completed") &&
                        playerObject.getBoolean("is_turn_started")) {
                    color = "status_yellow";
                }
            }
        } catch (JSONException e) {
            Gdx.app.log("Util getStatusImage", "Error: " + e.toString());
        }

        return color;
    }

    /**
     * True if, in any listed game, the player entry whose user_id equals userId has a green
     * status. Entries with a null user_id are skipped, and a null list gives false.
     */
    public final boolean isOneGamePlayable(JSONArray games, int userId) {
        boolean isYourTurn = false;

        if (games != null) {
            try {
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);
                    // getJSONArray throws when the player key is missing. The outer catch then
                    // ends the whole scan, so later games go unchecked, although a true already
                    // found is kept.
                    JSONArray gamePlayers = game.getJSONArray("player");

                    if (gamePlayers != null) {
                        for (int j = 0; j < gamePlayers.length(); j++) {
                            // The isNull test keeps getInt from throwing on seats that have no
                            // user.
                            if (!gamePlayers.getJSONObject(j).isNull("user_id") &&
                                    (gamePlayers.getJSONObject(j).getInt("user_id") == userId)) {
                                // Relies on getStatusImage returning exactly the string
                                // status_green.
                                if (getStatusImage(game, gamePlayers.getJSONObject(j)).equals("status_green")) {
                                    isYourTurn = true;
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Gdx.app.log("Util isOneGamePlayable", "Error: " + e.toString());
            }
        }

        return isYourTurn;
    }

    /**
     * Uses the same thresholds as getRank but returns localized text directly. The two ladders are
     * written separately, so changing a threshold in one does not change the other.
     */
    public final String getLocalizedRank(int eloGamesPlayed, int eloRating) {
        String rank;

        if (eloGamesPlayed == 0) {
            rank = bundle.get("recruit");
        } else if (eloGamesPlayed >= 5 && eloRating < 750) {
            rank = bundle.get("apprentice");
        } else if (eloGamesPlayed >= 5 && eloRating < 850) {
            rank = bundle.get("cadet");
        } else if (eloGamesPlayed >= 200 && eloRating >= 3000) {
            rank = bundle.get("grandStrategist");
        } else if (eloGamesPlayed >= 150 && eloRating >= 2600) {
            rank = bundle.get("general");
        } else if (eloGamesPlayed >= 120 && eloRating >= 2300) {
            rank = bundle.get("commander");
        } else if (eloGamesPlayed >= 80 && eloRating >= 2000) {
            rank = bundle.get("colonel");
        } else if (eloGamesPlayed >= 60 && eloRating >= 1700) {
            rank = bundle.get("major");
        } else if (eloGamesPlayed >= 50 && eloRating >= 1500) {
            rank = bundle.get("captain");
        } else if (eloGamesPlayed >= 30 && eloRating >= 1300) {
            rank = bundle.get("lieutenant");
        } else if (eloGamesPlayed >= 20 && eloRating >= 1200) {
            rank = bundle.get("sergeant");
        } else if (eloGamesPlayed >= 10 && eloRating >= 1100) {
            rank = bundle.get("corporal");
        } else if (eloGamesPlayed >= 10 && eloRating >= 1000) {
            rank = bundle.get("private");
        } else {
            rank = bundle.get("cadet");
        }

        return rank;
    }

    /**
     * Label, a space and the localized turn-order word. An unknown ordinal gives the empty string.
     */
    public final String getTurnOrderWithLabel(JSONObject game) {
        String turnOrder = "";

        try {
            if (game.getInt("turn_order") == TurnOrder.SEQUENTIAL.ordinal()) {
                turnOrder = bundle.get("turnOrderLabel") + " " + bundle.get("sequential");
            } else if (game.getInt("turn_order") == TurnOrder.SIMULTANEOUS.ordinal()) {
                turnOrder = bundle.get("turnOrderLabel") + " " + bundle.get("simultaneous");
            } else if (game.getInt("turn_order") == TurnOrder.ALTERNATING.ordinal()) {
                turnOrder = bundle.get("turnOrderLabel") + " " + bundle.get("alternating");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnOrderWithLabel", "Error: " + e.toString());
        }

        return turnOrder;
    }

    /**
     * Same mapping as getTurnOrderWithLabel, without the label.
     */
    public final String getTurnOrder(JSONObject game) {
        String turnOrder = "";

        try {
            if (game.getInt("turn_order") == TurnOrder.SEQUENTIAL.ordinal()) {
                turnOrder = bundle.get("sequential");
            } else if (game.getInt("turn_order") == TurnOrder.SIMULTANEOUS.ordinal()) {
                turnOrder = bundle.get("simultaneous");
            } else if (game.getInt("turn_order") == TurnOrder.ALTERNATING.ordinal()) {
                turnOrder = bundle.get("alternating");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnOrder", "Error: " + e.toString());
        }

        return turnOrder;
    }

    /**
     * True is_random_deploy shows preset and false shows placed. A missing key gives the empty
     * string, not either word.
     */
    public final String getInitialArmiesWithLabel(JSONObject game) {
        String initialArmies = "";
        try {
            if (game.getBoolean("is_random_deploy")) {
                initialArmies = bundle.get("initialArmiesLabel") + " " + bundle.get("preset");
            } else {
                initialArmies = bundle.get("initialArmiesLabel") + " " + bundle.get("placed");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getInitialArmiesWithLabel", "Error: " + e.toString());
        }

        return initialArmies;
    }

    /**
     * Yes or no after the label. A missing is_special_units gives the empty string, unlike
     * isSpecialUnits, which gives false.
     */
    public final String getSpecialUnitsWithLabel(JSONObject game) {
        String specialUnits = "";

        try {
            if (game.getBoolean("is_special_units")) {
                specialUnits = bundle.get("specialUnitsLabel") + " " + bundle.get("yes");
            } else {
                specialUnits = bundle.get("specialUnitsLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getSpecialUnitsWithLabel", "Error: " + e.toString());
        }

        return specialUnits;
    }

    /**
     * Yes or no after the plague label. A read error gives the empty string.
     */
    public final String getPlagueWithLabel(JSONObject game) {
        String plague = "";

        try {
            if (game.getBoolean("is_plague")) {
                plague = bundle.get("plagueLabel") + " " + bundle.get("yes");
            } else {
                plague = bundle.get("plagueLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getPlagueWithLabel", "Error: " + e.toString());
        }

        return plague;
    }

    /**
     * Yes or no after the capitals label. A read error gives the empty string.
     */
    public final String getCapitalsWithLabel(JSONObject game) {
        String capitals = "";

        try {
            if (game.getBoolean("is_capitals")) {
                capitals = bundle.get("capitalsLabel") + " " + bundle.get("yes");
            } else {
                capitals = bundle.get("capitalsLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getCapitalsWithLabel", "Error: " + e.toString());
        }

        return capitals;
    }

    /**
     * Yes or no after the interdiction label. A read error gives the empty string.
     */
    public final String getInterdictionWithLabel(JSONObject game) {
        String interdiction = "";

        try {
            if (game.getBoolean("is_interdiction")) {
                interdiction = bundle.get("interdictionLabel") + " " + bundle.get("yes");
            } else {
                interdiction = bundle.get("interdictionLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getInterdictionWithLabel", "Error: " + e.toString());
        }

        return interdiction;
    }

    /**
     * Yes or no after the stack-limits label. A read error gives the empty string.
     */
    public final String getStackLimitsWithLabel(JSONObject game) {
        String stackLimits = "";

        try {
            if (game.getBoolean("is_stack_limits")) {
                stackLimits = bundle.get("stackLimitsLabel") + " " + bundle.get("yes");
            } else {
                stackLimits = bundle.get("stackLimitsLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getStackLimitsWithLabel", "Error: " + e.toString());
        }

        return stackLimits;
    }

    /**
     * Yes or no after the scenario label. A read error gives the empty string.
     */
    public final String getScenarioWithLabel(JSONObject game) {
        String scenario = "";

        try {
            if (game.getBoolean("is_scenario")) {
                scenario = bundle.get("scenarioLabel") + " " + bundle.get("yes");
            } else {
                scenario = bundle.get("scenarioLabel") + " " + bundle.get("no");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getScenarioWithLabel", "Error: " + e.toString());
        }

        return scenario;
    }

    /**
     * Same preset-or-placed choice as getInitialArmiesWithLabel, without the label.
     */
    public final String getInitialArmies(JSONObject game) {
        String initialArmies = "";
        try {
            if (game.getBoolean("is_random_deploy")) {
                initialArmies = bundle.get("preset");
            } else {
                initialArmies = bundle.get("placed");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getInitialArmies", "Error: " + e.toString());
        }

        return initialArmies;
    }

    /**
     * Only the four lowest ranks, up to PRIVATE, have branches. A minimum_rank at any higher
     * ordinal gives the empty string.
     */
    public final String getMinimumRankWithLabel(JSONObject game) {
        String minimumRank = "";

        try {
            if (game.getInt("minimum_rank") == Rank.RECRUIT.ordinal()) {
                minimumRank = bundle.get("minimumRankLabel") + " " + bundle.get("recruit");
            } else if (game.getInt("minimum_rank") == Rank.APPRENTICE.ordinal()) {
                minimumRank = bundle.get("minimumRankLabel") + " " + bundle.get("apprentice");
            } else if (game.getInt("minimum_rank") == Rank.CADET.ordinal()) {
                minimumRank = bundle.get("minimumRankLabel") + " " + bundle.get("cadet");
            } else if (game.getInt("minimum_rank") == Rank.PRIVATE.ordinal()) {
                minimumRank = bundle.get("minimumRankLabel") + " " + bundle.get("private");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getRankWithLabel", "Error: " + e.toString());
        }

        return minimumRank;
    }

    /**
     * Label plus the localized fortification reach. This uses the same four ReachScope ordinals as
     * the isFortify predicates.
     */
    public final String getFortificationsWithLabel(JSONObject game) {
        String fortifications = "";

        try {
            if (game.getInt("fortification") == ReachScope.ADJACENT.ordinal()) {
                fortifications = bundle.get("fortificationsLabel") + " " + bundle.get("adjacent");
            } else if (game.getInt("fortification") == ReachScope.BORDERING.ordinal()) {
                fortifications = bundle.get("fortificationsLabel") + " " + bundle.get("bordering");
            } else if (game.getInt("fortification") == ReachScope.CONNECTED.ordinal()) {
                fortifications = bundle.get("fortificationsLabel") + " " + bundle.get("connected");
            } else if (game.getInt("fortification") == ReachScope.UNLIMITED.ordinal()) {
                fortifications = bundle.get("fortificationsLabel") + " " + bundle.get("unlimited");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getFortificationsWithLabel", "Error: " + e.toString());
        }

        return fortifications;
    }

    /**
     * Same mapping as getFortificationsWithLabel, without the label.
     */
    public final String getFortifications(JSONObject game) {
        String fortifications = "";

        try {
            if (game.getInt("fortification") == ReachScope.ADJACENT.ordinal()) {
                fortifications = bundle.get("adjacent");
            } else if (game.getInt("fortification") == ReachScope.BORDERING.ordinal()) {
                fortifications = bundle.get("bordering");
            } else if (game.getInt("fortification") == ReachScope.CONNECTED.ordinal()) {
                fortifications = bundle.get("connected");
            } else if (game.getInt("fortification") == ReachScope.UNLIMITED.ordinal()) {
                fortifications = bundle.get("unlimited");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getFortifications", "Error: " + e.toString());
        }

        return fortifications;
    }

    /**
     * Covers seven CardMode constants. Any other cards value gives the empty string.
     */
    public final String getBonusCardsWithLabel(JSONObject game) {
        String bonusCards = "";

        try {
            if (game.getInt("cards") == CardMode.NO_CARDS.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("none");
            } else if (game.getInt("cards") == CardMode.FLAT_RATE.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("flatRate");
            } else if (game.getInt("cards") == CardMode.ESCALATING.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("escalating");
            } else if (game.getInt("cards") == CardMode.ESCALATING_ONE.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("escalatingOne");
            } else if (game.getInt("cards") == CardMode.REPEATING.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("repeating");
            } else if (game.getInt("cards") == CardMode.CONSTANT.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("constant");
            } else if (game.getInt("cards") == CardMode.ANNIHILATION.ordinal()) {
                bonusCards = bundle.get("bonusCardsLabel") + " " + bundle.get("annihilation");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getBonusCardsWithLabel", "Error: " + e.toString());
        }

        return bonusCards;
    }

    /**
     * Same seven-way mapping as getBonusCardsWithLabel, without the label.
     */
    public final String getBonusCards(JSONObject game) {
        String bonusCards = "";

        try {
            if (game.getInt("cards") == CardMode.NO_CARDS.ordinal()) {
                bonusCards = bundle.get("none");
            } else if (game.getInt("cards") == CardMode.FLAT_RATE.ordinal()) {
                bonusCards = bundle.get("flatRate");
            } else if (game.getInt("cards") == CardMode.ESCALATING.ordinal()) {
                bonusCards = bundle.get("escalating");
            } else if (game.getInt("cards") == CardMode.ESCALATING_ONE.ordinal()) {
                bonusCards = bundle.get("escalatingOne");
            } else if (game.getInt("cards") == CardMode.REPEATING.ordinal()) {
                bonusCards = bundle.get("repeating");
            } else if (game.getInt("cards") == CardMode.CONSTANT.ordinal()) {
                bonusCards = bundle.get("constant");
            } else if (game.getInt("cards") == CardMode.ANNIHILATION.ordinal()) {
                bonusCards = bundle.get("annihilation");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getBonusCards", "Error: " + e.toString());
        }

        return bonusCards;
    }

    /**
     * Tests the timers in a different order from getTurnDuration, but each timer value matches
     * exactly one branch, so the text is the same apart from the label.
     */
    public final String getTurnDurationWithLabel(JSONObject game) {
        String turnDuration = "";

        try {
            if (game.getInt("turn_duration") == TurnTimer.MINUTES5.ordinal()) {
                turnDuration = bundle.get("turnDurationLabel") + " 5 " + bundle.get("minutes");
            } else if (game.getInt("turn_duration") == TurnTimer.MINUTES15.ordinal()) {
                turnDuration = bundle.get("turnDurationLabel") + " 15 " + bundle.get("minutes");
            } else if (game.getInt("turn_duration") == TurnTimer.HOURS24.ordinal()) {
                turnDuration = bundle.get("turnDurationLabel") + " 24 " + bundle.get("hours");
            } else if (game.getInt("turn_duration") == TurnTimer.HOURS18.ordinal()) {
                turnDuration = bundle.get("turnDurationLabel") + " 18 " + bundle.get("hours");
            } else if (game.getInt("turn_duration") == TurnTimer.MINUTES7.ordinal()) {
                turnDuration = bundle.get("turnDurationLabel") + " 7 " + bundle.get("minutes");
            }
        } catch (Exception e) {
            Gdx.app.log("Util getTurnDurationWithLabel", "Error: " + e.toString());
        }

        return turnDuration;
    }
}
