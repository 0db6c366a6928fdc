package org.telrobex.client.ui.games;

import static org.junit.Assert.assertEquals;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.function.Consumer;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.GameStage;

/** The game rules the create button checks, each broken alone from the panel's defaults (4 players, simultaneous, 24 hours). */
public class CreateGameRulesTest {

	/** Builds the panel afresh, makes the change and presses create: the errors shown, or the event sent. */
	private static String create(Consumer<CreateGamePanel> change) throws Exception {
		return onGdx(() -> {
			GameStage stage = new GameStage();
			CreateGamePanel panel = new CreateGamePanel(stage);
			panel.buildLayout();
			change.accept(panel);
			StringBuilder shown = new StringBuilder();
			TelroBexGame game = TelroBexGame.getInstance();
			Socket real = game.socket;
			game.socket = new Socket(new Manager(), "/", new Manager.Options()) {
				@Override
				public Emitter emit(String event, Object... args) {
					shown.append(event);
					return this;
				}
			};
			try {
				panel.createGame();
			} finally {
				game.socket = real;
			}
			for (Actor dialog : stage.getActors()) {
				if (dialog instanceof Dialog) shown.append(((Label) ((Dialog) dialog).getContentTable().getChildren().first()).getText());
			}
			stage.dispose();
			return shown.toString();
		});
	}

	private static String text(String key) {
		return TelroBexGame.assets.bundle.get(key);
	}

	@Test
	public void createRefusesEachBrokenRule() throws Exception {
		start();
		receive("getCurrentUserSettingsReply", new JSONObject("{result:{user_id:7,games_completed:0,score:1000}}"));
		assertEquals(text("errorRealTimeLimit"), create(p -> { p.playerCount.setValue(5); p.turnDurationSelect.setSelectedIndex(0); }));
		assertEquals(text("errorTwoPlayerSimul"), create(p -> p.playerCount.setValue(2)));
		assertEquals(text("errorTeamWinnerTakesAll"), create(p -> { p.teamsSelect.setSelectedIndex(1); p.scoringSelect.setSelectedIndex(2); }));
		assertEquals(text("errorTurnLimitTakesAll"), create(p -> { p.turnLimitSelect.setSelectedIndex(1); p.scoringSelect.setSelectedIndex(2); }));
		assertEquals(text("errorGameThreePlayers"), create(p -> p.teamsSelect.setSelectedIndex(2)));
		assertEquals("createGame", create(p -> { p.teamsSelect.setSelectedIndex(2); p.playerCount.setValue(6); }));
		assertEquals(text("errorCreateRank"), create(p -> p.minimumRankSelect.setSelectedIndex(2)));
		assertEquals(text("errorSpecialUnitsCards"), create(p -> { p.specialUnitsSelect.setSelectedIndex(0); p.bonusCardsSelect.setSelectedIndex(0); }));
		assertEquals(text("errorCapitalInterdiction"), create(p -> p.interdictionSelect.setSelectedIndex(0)));
	}
}
