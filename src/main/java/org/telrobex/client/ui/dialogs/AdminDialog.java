/*
 * Builds a dialog of five buttons, each of which sends one fixed event with an empty JSON payload
 * over the game's shared socket, plus a close button that hides the dialog. Each action button has
 * its own inner ClickListener that calls one of the enclosing dialog's send methods. Every send
 * method first checks that the socket is connected and only prints exceptions to standard output,
 * so the user sees nothing when a send is skipped or fails.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

/**
 * Provides a dialog with administrator commands for the server: setting it
 * online or offline, enabling or disabling the processors and sending a
 * shutdown warning.
 * 
 */
public final class AdminDialog extends Dialog
{
  /**
   * Sets the server online when clicked.
   * 
   */
  class ChatHostListener extends ClickListener
  {
    /**
     * This is an inner class so it can call the enclosing dialog's setOnline. The other
     * numbered listeners work the same way.
     */
    @Override
    public void clicked(InputEvent e, float x, float y)
    {
      setOnline();
    }
  }

  /**
   * Serves as a callback for this dialog when an administrator presses "close"
   * 
   */
  final class ChatCloseListener extends ClickListener
  {
    /**
     * Holds the dialog to hide; it is passed in explicitly rather than reached through the
     * enclosing instance.
     */
    private AdminDialog parentDialog;

    public ChatCloseListener(AdminDialog d)
    {
      this.parentDialog = d;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
      parentDialog.hide();
    }
  }

  /**
   * Sets the server offline when clicked.
   * 
   */
  class ChatHostListener2 extends ClickListener
  {
    @Override
    public void clicked(InputEvent e, float x, float y)
    {
      setOffline();
    }
  }

  /**
   * Enables the server's processors when clicked.
   * 
   */
  class ChatHostListener3 extends ClickListener
  {
    @Override
    public void clicked(InputEvent e, float x, float y)
    {
      enableProcessors();
    }
  }

  /**
   * Disables the server's processors when clicked.
   * 
   */
  class ChatHostListener4 extends ClickListener
  {
    @Override
    public void clicked(InputEvent e, float x, float y)
    {
      disableProcessors();
    }
  }

  /**
   * Sends the shutdown warning when clicked.
   * 
   */
  class ChatHostListener5 extends ClickListener
  {
    @Override
    public void clicked(InputEvent e, float x, float y)
    {
      sendShutdownWarning();
    }
  }

  private Label statusLabel = null;

  private Skin skin;

  private I18NBundle bundle;

  /**
   * The whole layout is built here, once. The action buttons' captions are fixed English text, and
   * only the close caption comes from the bundle.
   */
  public AdminDialog(String title, Skin skin, I18NBundle bundle)
  {
    super(title, skin);
    this.skin = skin;
    this.bundle = bundle;

    // Everything is placed in one inner table, which is added to the dialog's content table at the
    // end with 20 units of padding.
    Table t = this.getContentTable();

    Table content = new Table();
    content.columnDefaults(0).padRight(50);
    content.add(new Label("Admin", this.skin, "orange")).left().padBottom(20);
    content.row();

    TextButton onlineBtn = new TextButton("Set Online", this.skin, "default");
    onlineBtn.addListener(new ChatHostListener());

    TextButton offlineBtn = new TextButton("Set Offline", this.skin, "default");
    offlineBtn.addListener(new ChatHostListener2());

    TextButton enableBtn = new TextButton("Enable Processors", this.skin, "default");
    enableBtn.addListener(new ChatHostListener3());

    TextButton disableBtn = new TextButton("Disable Processors", this.skin, "default");
    disableBtn.addListener(new ChatHostListener4());

    TextButton warningBtn = new TextButton("Send Shutdown Warning", this.skin, "default");
    warningBtn.addListener(new ChatHostListener5());

    // maxSize starts at 0 and is then set by the comparisons below; it becomes the minimum width
    // of every action button.
    float maxSize = 0;
    if (onlineBtn.getPrefWidth() > offlineBtn.getPrefWidth())
    {
      maxSize = onlineBtn.getPrefWidth();
    }
    if (offlineBtn.getPrefWidth() > onlineBtn.getPrefWidth())
    {
      maxSize = offlineBtn.getPrefWidth();
    }
    if (enableBtn.getPrefWidth() > offlineBtn.getPrefWidth())
    {
      maxSize = enableBtn.getPrefWidth();
    }
    if (disableBtn.getPrefWidth() > enableBtn.getPrefWidth())
    {
      maxSize = disableBtn.getPrefWidth();
    }
    if (warningBtn.getPrefWidth() > disableBtn.getPrefWidth())
    {
      maxSize = warningBtn.getPrefWidth();
    }

    // Buttons go two per row, online with offline and enable with disable, with the shutdown
    // warning alone on the third row and without bottom padding.
    Table btnHolder = new Table();
    btnHolder.add(onlineBtn).padLeft(10).padBottom(10).minWidth(maxSize);
    btnHolder.add(offlineBtn).padLeft(10).padBottom(10).minWidth(maxSize).row();
    btnHolder.add(enableBtn).padLeft(10).padBottom(10).minWidth(maxSize);
    btnHolder.add(disableBtn).padLeft(10).padBottom(10).minWidth(maxSize).row();
    btnHolder.add(warningBtn).padLeft(10).minWidth(maxSize);
    btnHolder.pack();

    content.add(btnHolder).left();

    // Two empty labels fill the remaining columns of this row; the second stretches horizontally,
    // so the button grid stays at the left.
    content.add(new Label("", this.skin)).left();

    content.add(new Label("", this.skin)).fillX().right();

    content.row();

    // The status label starts hidden and red, and spans two columns below the buttons.
    statusLabel = new Label("", this.skin, "small");
    statusLabel.setVisible(false);
    statusLabel.setColor(Color.RED);

    content.add(statusLabel).colspan(2).left().padBottom(12).padTop(10);
    content.row();

    TextButton btnCancel = new TextButton(bundle.get("close"), skin,
        "default");
    btnCancel.addListener(new ChatCloseListener(this));
    Table tCancel = new Table();
    tCancel.add(btnCancel).padLeft(10).minWidth(0);
    tCancel.pack();
    // The close button sits at the bottom right, spanning two columns.
    content.add(tCancel).bottom().right().colspan(2).space(0).pad(0).row();

    t.add(content).pad(20);
  }

  /**
   * Sends setOnline only when the socket reports that it is connected; otherwise the click does
   * nothing. The JSONObject is empty, so the event carries no data.
   */
  void setOnline()
  {
    JSONObject object = new JSONObject();
    try
    {
      if (TelroBexGame.getInstance().socket.connected())
      {
        TelroBexGame.getInstance().socket.emit("setOnline", object);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * Same pattern as setOnline, with the setOffline event.
   */
  void setOffline()
  {
    JSONObject object = new JSONObject();
    try
    {
      if (TelroBexGame.getInstance().socket.connected())
      {
        TelroBexGame.getInstance().socket.emit("setOffline", object);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * Same pattern, sending enableProcessors.
   */
  void enableProcessors()
  {
    JSONObject object = new JSONObject();
    try
    {
      if (TelroBexGame.getInstance().socket.connected())
      {
        TelroBexGame.getInstance().socket.emit("enableProcessors", object);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * Same pattern, sending disableProcessors.
   */
  void disableProcessors()
  {
    JSONObject object = new JSONObject();
    try
    {
      if (TelroBexGame.getInstance().socket.connected())
      {
        TelroBexGame.getInstance().socket.emit("disableProcessors", object);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * The event sent is named broadcastShutdown, not after this method, so a server handler must
   * listen for that string.
   */
  void sendShutdownWarning()
  {
    JSONObject object = new JSONObject();
    try
    {
      if (TelroBexGame.getInstance().socket.connected())
      {
        TelroBexGame.getInstance().socket.emit("broadcastShutdown", object);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * Shows the dialog on the given stage.
   */
  @Override
  public final Dialog show(Stage stage)
  {
    // Delegates to the base Dialog.show, which adds the dialog to the stage, then returns this
    // dialog.
    super.show(stage);
    return this;
  }
}
