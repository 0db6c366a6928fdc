/*
 * Keyboard input processor for the deployment screen. It maps digit keys 1 to 9 to an army count
 * and four letter keys to deployment actions on the screen it was given. It also tracks the
 * pointer position, shifted by the board's position, in a static vector that is refreshed on
 * construction and whenever update is called.
 */
package org.telrobex.client.ui.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

import org.telrobex.client.ui.deployment.DeploymentDialog;

public final class KeyboardShortcutHandler extends InputAdapter {

  private DeploymentDialog stage;

  /**
   * Static, so all instances share one vector, and each new handler replaces it with a fresh one.
   */
  private static Vector2 mousePosition;

  public KeyboardShortcutHandler(DeploymentDialog stage) {
    this.stage = stage;
    mousePosition = new Vector2();
    updateMousePosition();
  }

  // mouse position offset by the board position
  private void updateMousePosition() {
    int x = Gdx.input.getX(), y = Gdx.input.getY();
    // With no board yet, the stored position is left as it was, which is (0, 0) right after
    // construction.
    if (stage.board != null) {
      mousePosition.x = x + stage.board.getX();
      // Pointer (100, 40) with the board at (20, 10) stores (120, 50). The raw y from the input
      // comes straight from Gdx without being flipped.
      mousePosition.y = y + stage.board.getY();
    }
  }

  public void update() {
    updateMousePosition();
  }

  @Override
  public boolean keyDown(int keycode) {

    // Each digit key from 1 to 9 sets the army count to that digit. The 0 key and keypad digits
    // fall to the default case and are not handled.
    switch (keycode) {
      case Input.Keys.NUM_1:
        stage.setArmyCount(1);
        break;
      case Input.Keys.NUM_2:
        stage.setArmyCount(2);
        break;
      case Input.Keys.NUM_3:
        stage.setArmyCount(3);
        break;
      case Input.Keys.NUM_4:
        stage.setArmyCount(4);
        break;
      case Input.Keys.NUM_5:
        stage.setArmyCount(5);
        break;
      case Input.Keys.NUM_6:
        stage.setArmyCount(6);
        break;
      case Input.Keys.NUM_7:
        stage.setArmyCount(7);
        break;
      case Input.Keys.NUM_8:
        stage.setArmyCount(8);
        break;
      case Input.Keys.NUM_9:
        stage.setArmyCount(9);
        break;
      // A auto-deploys, C clears, E resets and S submits the deployment. Every letter, along with
      // every digit, counts as handled.
      case Input.Keys.A:
        stage.autoDeploy();
        break;
      case Input.Keys.C:
        stage.clearDeployment();
        break;
      case Input.Keys.E:
        stage.resetDeployment();
        break;
      case Input.Keys.S:
        stage.submitDeployment();
        break;
      default:
        return false;
    }

    // Only the keys above report as handled; any other key goes on to later input processors.
    return true;
  }

}
