/*
 * Builds a fresh CreateGamePanel on a new GameStage for each case, applies one change and presses
 * create. It then reads the events sent and the first label of every dialog left on that stage. A
 * refusal therefore reads as [] followed by its message.
 */
package org.telrobex.client.ui.games;

import static org.junit.Assert.assertEquals;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.ui.deployment.GameStage;

/** The game rules the create button checks, each broken alone from the panel's defaults (4 players, simultaneous, 24 hours). */
public class CreateGameRulesTest {

	/** Builds the panel afresh, makes the change and presses create: the events sent, then the errors shown. */
	private static String create(Consumer<CreateGamePanel> change) throws Exception {
		GameStage[] stage = new GameStage[1];
		String sent = record(() -> {
			// A new stage per case keeps dialogs from earlier cases out of the read.
			stage[0] = new GameStage();
			CreateGamePanel panel = new CreateGamePanel(stage[0]);
			panel.buildLayout();
			change.accept(panel);
			panel.createGame();
			return null;
		}).keySet().toString();
		return onGdx(() -> {
			String shown = sent;
			for (Actor dialog : stage[0].getActors()) {
				if (dialog instanceof Dialog) shown += ((Label) ((Dialog) dialog).getContentTable().getChildren().first()).getText();
			}
			// The stage is disposed after reading, so none outlives its case.
			stage[0].dispose();
			return shown;
		});
	}

	@Test
	public void createRefusesEachBrokenRule() throws Exception {
		start();
		// A profile with 0 games and score 1000 sets the rank that the minimum-rank choice is
		// checked against.
		receive("getCurrentUserSettingsReply", new JSONObject("{result:{user_id:7,games_completed:0,score:1000}}"));
		assertEquals("[]" + text("errorRealTimeLimit"), create(p -> { p.playerCount.setValue(5); p.turnDurationSelect.setSelectedIndex(0); }));
		assertEquals("[]" + text("errorTwoPlayerSimul"), create(p -> p.playerCount.setValue(2)));
		assertEquals("[]" + text("errorTeamWinnerTakesAll"), create(p -> { p.teamsSelect.setSelectedIndex(1); p.scoringSelect.setSelectedIndex(2); }));
		assertEquals("[]" + text("errorTurnLimitTakesAll"), create(p -> { p.turnLimitSelect.setSelectedIndex(1); p.scoringSelect.setSelectedIndex(2); }));
		assertEquals("[]" + text("errorGameThreePlayers"), create(p -> p.teamsSelect.setSelectedIndex(2)));
		// The same team choice with 6 players passes, so the refusal above rests on the player
		// count alone.
		assertEquals("[createGame]", create(p -> { p.teamsSelect.setSelectedIndex(2); p.playerCount.setValue(6); }));
		assertEquals("[]" + text("errorCreateRank"), create(p -> p.minimumRankSelect.setSelectedIndex(2)));
		// Each of these options at index 0 is refused against the panel's other defaults.
		assertEquals("[]" + text("errorSpecialUnitsCards"), create(p -> { p.specialUnitsSelect.setSelectedIndex(0); p.bonusCardsSelect.setSelectedIndex(0); }));
		assertEquals("[]" + text("errorCapitalInterdiction"), create(p -> p.interdictionSelect.setSelectedIndex(0)));
	}
}
