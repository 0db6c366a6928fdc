/*
 * Builds the account form and the redeem dialog directly on the libGDX thread and presses their
 * buttons with a ChangeEvent inside record. A rule that holds lets one event out. A broken rule
 * sends nothing and shows a message, so each result is the sent event and its payload value
 * followed by any visible status text.
 */
package org.telrobex.client.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Base64Coder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.DeploymentDialog;

/** The rules a dialog checks before it sends: the new-account form's, and redeeming one card at a time. */
public class DialogRulesTest {

	/** Presses the button: the events sent, each with the payload's value under key. */
	private static String press(Actor button, String key) throws Exception {
		String sent = "";
		// Event name and payload value are joined, and no events give an empty string.
		for (Map.Entry<String, JSONObject> event : record(() -> button.fire(new ChangeEvent())).entrySet()) {
			sent += event.getKey() + " " + event.getValue().optString(key);
		}
		return sent;
	}

	/** Fills the new-account form and presses create: the event and password sent, or the first broken rule shown. */
	private static String submit(String email, String username, String password, String confirm, boolean terms) throws Exception {
		AccountDialog2 form = onGdx(() -> {
			AccountDialog2 dialog = new AccountDialog2(null, "", TelroBexGame.getInstance().getSkin(), TelroBexGame.assets.bundle);
			dialog.emailField.setText(email);
			dialog.usernameField.setText(username);
			dialog.passwordField.setText(password);
			dialog.confirmPasswordField.setText(confirm);
			dialog.termsCheckbox.setChecked(terms);
			return dialog;
		});
		// A hidden status label adds nothing, so a silent refusal reads as empty.
		return press(form.createButton, "password") + (form.statusLabel.isVisible() ? form.statusLabel.getText().toString() : "");
	}

	@Test
	public void createAccountShowsTheFirstBrokenRule() throws Exception {
		start();
		// The password goes out Base64-encoded, not as typed.
		assertEquals("createAccount " + Base64Coder.encodeString("secret"), submit("ann@example.com", "Ann1", "secret", "secret", true));
		// An empty email is refused without any message.
		assertEquals("", submit("", "Ann1", "secret", "secret", true));
		// Each case breaks one rule. The space in the username fails the character rule, terms are
		// checked apart from the password, and the email format is met last.
		assertEquals(text("usernameAlpha"), submit("ann@example.com", "Ann 1", "secret", "secret", true));
		// The username and password length rules answer with fixed English text rather than a
		// bundle entry: 3 and 5 characters.
		assertEquals("Username must contain at least 3 characters.", submit("ann@example.com", "An", "secret", "secret", true));
		assertEquals(text("mustConfirm"), submit("ann@example.com", "Ann1", "secret", "secret", false));
		assertEquals("Password must contain at least 5 characters.", submit("ann@example.com", "Ann1", "abc", "abc", true));
		assertEquals(text("passwordsMatch"), submit("ann@example.com", "Ann1", "secret", "secrets", true));
		assertEquals(text("invalidEmail"), submit("ann@example", "Ann1", "secret", "secret", true));
	}

	private static void collect(Actor actor, List<CheckBox> boxes) {
		// Walks depth-first in child order, so the second box is taken as Bria, id 12.
		if (actor instanceof CheckBox) boxes.add((CheckBox) actor);
		else if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, boxes);
	}

	@Test
	public void redeemTakesExactlyOneCard() throws Exception {
		start();
		List<CheckBox> boxes = new ArrayList<>();
		// A bare DeploymentDialog serves as the stage the redeem dialog is shown on.
		DeploymentDialog game = onGdx(() -> new DeploymentDialog());
		RedeemCardsDialog dialog = onGdx(() -> {
			RedeemCardsDialog redeem = new RedeemCardsDialog(game, "", TelroBexGame.getInstance().getSkin(), TelroBexGame.assets.bundle);
			redeem.populate(new JSONObject("{card:[{id:11,type:1,name:'Alba'},{id:12,type:2,name:'Bria'}]}"), new JSONObject("{id:1}"));
			redeem.show(game);
			collect(redeem, boxes);
			boxes.get(0).setChecked(true);
			boxes.get(1).setChecked(true);
			return redeem;
		});
		// Two checked cards send nothing, leave the button enabled and raise a message dialog on
		// the game stage.
		assertEquals("", press(dialog.redeemButton, "card"));
		assertFalse(dialog.redeemButton.isDisabled());
		assertNotNull(find(game.getRoot(), WrappedTextDialog.class::isInstance));
		onGdx(() -> { boxes.get(0).setChecked(false); return null; });
		// With only Bria checked, her id 12 is sent.
		assertEquals("redeemCard 12", press(dialog.redeemButton, "card"));
	}
}
