package org.telrobex.client.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Base64Coder;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.TelroBexGame;

/** The new-account form's rules, checked in order on create: the first one broken is shown and nothing is sent. */
public class AccountRulesTest {

	/** Fills the form and presses create: the message shown, or the event and password sent. */
	private static String submit(String email, String username, String password, String confirm, boolean terms) throws Exception {
		return onGdx(() -> {
			AccountDialog2 form = new AccountDialog2(null, "", TelroBexGame.getInstance().getSkin(), TelroBexGame.assets.bundle);
			form.emailField.setText(email);
			form.usernameField.setText(username);
			form.passwordField.setText(password);
			form.confirmPasswordField.setText(confirm);
			form.termsCheckbox.setChecked(terms);
			StringBuilder sent = new StringBuilder();
			TelroBexGame game = TelroBexGame.getInstance();
			Socket real = game.socket;
			game.socket = new Socket(new Manager(), "/", new Manager.Options()) {
				@Override
				public boolean connected() {
					return true;
				}

				@Override
				public Emitter emit(String event, Object... args) {
					sent.append(event + " " + ((JSONObject) args[0]).optString("password"));
					return this;
				}
			};
			try {
				form.createButton.fire(new ChangeEvent());
			} finally {
				game.socket = real;
			}
			return sent + (form.statusLabel.isVisible() ? form.statusLabel.getText().toString() : "");
		});
	}

	private static String text(String key) {
		return TelroBexGame.assets.bundle.get(key);
	}

	@Test
	public void createAccountShowsTheFirstBrokenRule() throws Exception {
		start();
		assertEquals("createAccount " + Base64Coder.encodeString("secret"), submit("ann@example.com", "Ann1", "secret", "secret", true));
		assertEquals("", submit("", "Ann1", "secret", "secret", true));
		assertEquals(text("usernameAlpha"), submit("ann@example.com", "Ann 1", "secret", "secret", true));
		assertEquals("Username must contain at least 3 characters.", submit("ann@example.com", "An", "secret", "secret", true));
		assertEquals(text("mustConfirm"), submit("ann@example.com", "Ann1", "secret", "secret", false));
		assertEquals("Password must contain at least 5 characters.", submit("ann@example.com", "Ann1", "abc", "abc", true));
		assertEquals(text("passwordsMatch"), submit("ann@example.com", "Ann1", "secret", "secrets", true));
		assertEquals(text("invalidEmail"), submit("ann@example", "Ann1", "secret", "secret", true));
	}
}
