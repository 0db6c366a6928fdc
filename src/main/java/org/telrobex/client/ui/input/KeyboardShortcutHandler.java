package org.telrobex.client.ui.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

import org.telrobex.client.ui.deployment.DeploymentDialog;

/**
 * Deployment-screen shortcuts: digits 1-9 set the army count, and A, C, E and S auto-deploy,
 * clear, reset and submit.
 */
public final class KeyboardShortcutHandler extends InputAdapter {

  private DeploymentDialog gameScreen;

  /**
   * Static, so all handler instances share it. Each constructor replaces it with a new zero
   * vector.
   */
  private static Vector2 mousePosition;

  public KeyboardShortcutHandler(DeploymentDialog gameScreen) {
    this.gameScreen = gameScreen;
    mousePosition = new Vector2();
    updateMousePosition();
  }

  // mouse position offset by the board position
  private void updateMousePosition() {
    int x = Gdx.input.getX(), y = Gdx.input.getY();
    // Until the board exists, the stored position keeps its previous value, which starts at (0,
    // 0).
    if (gameScreen.board != null) {
      mousePosition.x = x + gameScreen.board.getX();
      mousePosition.y = y + gameScreen.board.getY();
    }
  }

  public void update() {
    updateMousePosition();
  }

  @Override
  public boolean keyDown(int keycode) {

    switch (keycode) {
      case Input.Keys.NUM_1:
        gameScreen.setArmyCount(1);
        break;
      case Input.Keys.NUM_2:
        gameScreen.setArmyCount(2);
        break;
      case Input.Keys.NUM_3:
        gameScreen.setArmyCount(3);
        break;
      case Input.Keys.NUM_4:
        gameScreen.setArmyCount(4);
        break;
      case Input.Keys.NUM_5:
        gameScreen.setArmyCount(5);
        break;
      case Input.Keys.NUM_6:
        gameScreen.setArmyCount(6);
        break;
      case Input.Keys.NUM_7:
        gameScreen.setArmyCount(7);
        break;
      case Input.Keys.NUM_8:
        gameScreen.setArmyCount(8);
        break;
      case Input.Keys.NUM_9:
        gameScreen.setArmyCount(9);
        break;
      case Input.Keys.A:
        gameScreen.autoDeploy();
        break;
      case Input.Keys.C:
        gameScreen.clearDeployment();
        break;
      case Input.Keys.E:
        gameScreen.resetDeployment();
        break;
      case Input.Keys.S:
        gameScreen.submitDeployment();
        break;
      default:
        return false;
    }

    // Only the keys above report as handled; any other key goes on to later input processors.
    return true;
  }

}
