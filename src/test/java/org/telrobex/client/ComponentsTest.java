/*
 * Drives a real lobby GameStage on the libGDX thread. Each test builds a 1280x720 stage and draws
 * it once so its widgets have sizes. It then clicks actors found by type and checks which panels
 * are visible and which mode the stage reports. find is also used by SteamClientTest.
 */
package org.telrobex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.telrobex.client.ui.components.Spinner;
import org.telrobex.client.ui.components.TabButton;
import org.telrobex.client.ui.deployment.GameStage;
import org.telrobex.client.ui.games.HelpPanel;
import org.telrobex.client.ui.games.MapsPanel;
import org.telrobex.client.ui.games.MyGamesPanel;

/** The lobby's sidebar tabs and the create-game player count, in a lobby stage as its screen builds it. */
public class ComponentsTest {

	@Test
	public void sidebarTabsSwitchTheLobbyPanels() throws Exception {
		GdxTestHarness.start();
		GdxTestHarness.onGdx(() -> {
			GameStage lobby = lobby();
			// Tabs are taken in tree order: index 2 opens help, 1 opens maps and 0 opens my games.
			List<TabButton> tabs = find(lobby.getRoot(), TabButton.class);
			click(tabs.get(2));
			assertTrue(find(lobby.getRoot(), HelpPanel.class).get(0).isVisible());
			assertEquals(GameStage.Mode.HELP, lobby.mode);
			click(tabs.get(1));
			assertTrue(find(lobby.getRoot(), MapsPanel.class).get(0).isVisible());
			assertFalse(find(lobby.getRoot(), HelpPanel.class).get(0).isVisible());
			click(tabs.get(0));
			assertTrue(find(lobby.getRoot(), MyGamesPanel.class).get(0).isVisible());
			assertFalse(find(lobby.getRoot(), MapsPanel.class).get(0).isVisible());
			assertEquals(GameStage.Mode.HOME, lobby.mode);
			return null;
		});
	}

	@Test
	public void playerCountStaysWithinTwoToTen() throws Exception {
		GdxTestHarness.start();
		GdxTestHarness.onGdx(() -> {
			GameStage lobby = lobby();
			lobby.showCreateGamePanel();
			// Draws again so the newly shown panel is laid out before its buttons' sizes are used
			// to aim clicks.
			lobby.draw();
			Spinner players = find(lobby.getRoot(), Spinner.class).get(0);
			List<TextButton> minusPlus = find(players, TextButton.class);
			// Ten presses of the plus button from any start within range must stop at 10, not go
			// past it.
			for (int i = 0; i < 10; i++) click(minusPlus.get(1));
			assertEquals(10, players.getValue(), 0);
			// Ten presses of minus from 10 would reach 0 without a floor, so ending on 2 shows the
			// lower bound holds.
			for (int i = 0; i < 10; i++) click(minusPlus.get(0));
			assertEquals(2, players.getValue(), 0);
			return null;
		});
	}

	private static GameStage lobby() {
		GameStage lobby = new GameStage();
		// Passing true centres the camera, so stage coordinates run from 0,0 to 1280,720 like the
		// screen.
		lobby.getViewport().update(1280, 720, true);
		// The first draw lays out the actors; until then the widths and heights that click aims
		// with can be 0.
		lobby.draw();
		return lobby;
	}

	/** A press and release over the middle of the actor, as the stage delivers a mouse click. */
	static void click(Actor actor) {
		// The point is the actor's centre, converted to stage coordinates as the stage's own input
		// would give it.
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			// The stage is set on the event so that listeners which read it from the event find
			// one.
			event.setStage(actor.getStage());
			event.setStageX(at.x);
			event.setStageY(at.y);
			// fire sends the event through the actor and its ancestors, so a ClickListener on the
			// actor sees a press and then a release inside it.
			actor.fire(event);
		}
	}

	/**
	 * Walks depth first in pre-order, including the actor itself, and returns every match in tree
	 * order; the list is empty when nothing matches.
	 */
	static <T> List<T> find(Actor actor, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(actor)) found.add(type.cast(actor));
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) found.addAll(find(child, type));
		}
		return found;
	}
}
