/*
 * Builds the lobby screen: a sidebar 302 units wide beside a Stack of content panels, with a
 * full-screen background drawn behind them. The int mode records which panel is current. Each show
 * method hides every panel, sets mode and reveals one panel, while showCurrentPanel, resize and
 * draw branch on mode. Incoming JSON such as game lists, map data and chat requests is routed to
 * the matching panel, usually followed by switching to it. Chat uses a single ChatDialog, created
 * on first use and shared by the chat methods.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.dialogs.ChatDialog;
import org.telrobex.client.ui.dialogs.ViewUserDialog;
import org.telrobex.client.ui.dialogs.WrappedTextDialog;
import org.telrobex.client.ui.games.CampaignPanel;
import org.telrobex.client.ui.games.CreateGamePanel;
import org.telrobex.client.ui.games.GameLobbyPanel;
import org.telrobex.client.ui.games.HelpPanel;
import org.telrobex.client.ui.games.MapsPanel;
import org.telrobex.client.ui.games.MyGamesMenu;
import org.telrobex.client.ui.games.MyGamesMenu2;
import org.telrobex.client.ui.games.MyGamesPanel;
import org.telrobex.client.ui.mainmenu.SidebarMenu;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameStage extends Stage {
    private Stack contentStack;
    private CampaignPanel campaignPanel;
    private Dialog errorDialog;
    private MyGamesMenu searchPanel;
    private MyGamesMenu2 topGamesPanel;
    private MyGamesPanel homePanel;
    private ChatDialog chatDialog;
    private GameLobbyPanel listPanel;
    private CreateGamePanel createGamePanel;
    private HelpPanel helpPanel;
    private MapsPanel mapsPanel;
    /**
     * Holds the mode saved by showHelpPanel for restorePreviousMode. It starts at 0, which matches
     * no Mode constant, but it is always set before it can be read.
     */
    private int previousMode;
    private SidebarMenu sidePanel;
    private Sprite viewGameBackground;
    private Sprite createGameBackground;
    private Skin skin;
    private I18NBundle bundle;
    /**
     * One of the Mode constants. Because it is public, assigning it directly changes what resize
     * and draw act on without changing which panel is visible.
     */
    public int mode;

    /**
     * Skin and bundle are fetched before the panels are built, since every panel receives this
     * stage. mapsPanel is added last, which makes it the top child of the Stack.
     */
    public GameStage() {
        super(new ScreenViewport());
        this.skin = TelroBexGame.getInstance().getSkin();
        this.bundle = TelroBexGame.assets.bundle;
        this.viewGameBackground = new Sprite(TelroBexGame.assets.assets.get("images/ui/view_game_background.png", Texture.class));
        this.createGameBackground = new Sprite(TelroBexGame.assets.assets.get("images/ui/create_game_background.png", Texture.class));
        final Table table = new Table();
        table.setFillParent(true);
        this.sidePanel = new SidebarMenu(this, this.bundle);
        // The sidebar column is 302 units wide, the same width resize reapplies. The content Stack
        // fills the remaining space with 5 units of padding.
        table.add((Actor)this.sidePanel).top().left().fillY().width(302.0f);
        this.contentStack = new Stack();
        this.listPanel = new GameLobbyPanel(this);
        this.homePanel = new MyGamesPanel(this);
        this.searchPanel = new MyGamesMenu(this);
        this.topGamesPanel = new MyGamesMenu2(this);
        this.campaignPanel = new CampaignPanel(this);
        this.createGamePanel = new CreateGamePanel(this);
        this.helpPanel = new HelpPanel(this);
        this.mapsPanel = new MapsPanel(this);
        this.contentStack.add((Actor)this.homePanel);
        this.contentStack.add((Actor)this.listPanel);
        this.contentStack.add((Actor)this.searchPanel);
        this.contentStack.add((Actor)this.topGamesPanel);
        this.contentStack.add((Actor)this.createGamePanel);
        this.contentStack.add((Actor)this.campaignPanel);
        this.contentStack.add((Actor)this.helpPanel);
        this.contentStack.add((Actor)this.mapsPanel);
        table.add((Actor)this.contentStack).top().left().fillX().expand().pad(5.0f);
        this.addActor((Actor)table);
        // Until this point every panel in the Stack is visible. showCurrentPanel then hides them
        // all and shows only homePanel.
        this.mode = Mode.HOME;
        this.showCurrentPanel();
    }

    /**
     * Hides every child of the stack, including mapsPanel, which has no mode of its own.
     * Callers then make exactly one panel visible.
     */
    private void hideAllPanels() {
        if (this.contentStack != null) {
            for (final Actor actor : this.contentStack.getChildren()) {
                actor.setVisible(false);
            }
        }
    }

    /**
     * Dispatches on mode to the matching show method. No branch exists for mapsPanel, and a mode
     * outside the constants, such as 0, leaves visibility as it is.
     */
    public final void showCurrentPanel() {
        if (this.mode == Mode.HOME) {
            this.showHomePanel();
        } else if (this.mode == Mode.LIST) {
            this.showListPanel();
        } else if (this.mode == Mode.SEARCH) {
            this.showSearchPanel();
        } else if (this.mode == Mode.CAMPAIGN) {
            this.showCampaignPanel();
        } else if (this.mode == Mode.CREATE_GAME) {
            this.showCreateGamePanel();
        } else if (this.mode == Mode.HELP) {
            this.showHelpPanel();
        } else if (this.mode == Mode.TOP_GAMES) {
            this.showTopGamesPanel();
        }
    }

    /**
     * The true flag recentres the camera. Only five panels are emptied here. Only the one for the
     * current mode is rebuilt; the others stay empty until their own refresh. topGamesPanel is never
     * cleared, and CAMPAIGN mode rebuilds nothing.
     */
    public final void resize(final int width, final int height) {
        super.getViewport().update(width, height, true);
        this.homePanel.clear();
        this.listPanel.clear();
        this.searchPanel.clear();
        this.createGamePanel.clear();
        this.helpPanel.clear();
        if (this.mode == Mode.HOME) {
            this.homePanel.refresh();
        } else if (this.mode == Mode.LIST) {
            this.listPanel.refreshLayout();
        } else if (this.mode == Mode.SEARCH) {
            this.searchPanel.refresh();
        } else if (this.mode == Mode.HELP) {
            this.helpPanel.rebuild();
        } else if (this.mode == Mode.CREATE_GAME) {
            this.createGamePanel.buildLayout();
        } else if (this.mode == Mode.TOP_GAMES) {
            this.topGamesPanel.refresh();
        }
        this.sidePanel.setSize(302.0f, height);
    }

    /**
     * chatDialog is created once and reused. startRequest loads it with the new id and text before
     * each show.
     */
    public final void startChat(final int userId, final String username) {
        if (this.chatDialog == null) {
            this.chatDialog = new ChatDialog("", this.skin, this.bundle);
        }
        this.chatDialog.startRequest(userId, username);
        this.chatDialog.show((Stage)this);
    }

    /**
     * Only the HOME and LIST panels react. In any other mode the message is dropped.
     */
    public final void showChatLobby(final String message) {
        if (this.mode == Mode.HOME) {
            this.homePanel.showChatLobby();
        } else if (this.mode == Mode.LIST) {
            this.listPanel.showChatUpdate(message);
        }
    }

    /**
     * Looks up s in the bundle and, when s2 is given, replaces every {} with it. For example,
     * "Game {} is full" with s2 "7" becomes "Game 7 is full". A missing key is printed, and no
     * dialog appears.
     */
    public final void showDialog(final String s, final String s2) {
        final Dialog dialog = new Dialog("", this.skin, "default");
        try {
            dialog.text((s2 != null) ? this.bundle.get(s).replace("{}", s2) : this.bundle.get(s));
            dialog.getContentTable().pad(10.0f);
            dialog.button(this.bundle.get("close"), (Object)true).padBottom(10.0f);
            dialog.show((Stage)this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // These run whether or not the dialog showed, so any message re-enables the create and
        // join buttons.
        this.createGamePanel.enableCreateButton();
        this.listPanel.enableJoinButton();
    }

    /**
     * A null list is ignored and the current panel stays. Otherwise the list is stored and the
     * panel rebuilt before it is switched to.
     */
    public final void showOpenGames(final JSONArray openGames) {
        if (openGames != null) {
            this.listPanel.setOpenGames(openGames);
            this.listPanel.rebuild();
            this.showListPanel();
        }
    }

    public final void showUser(final JSONObject user) {
        final ViewUserDialog viewUserDialog = new ViewUserDialog("", this.skin, this.bundle);
        viewUserDialog.showUser(user);
        viewUserDialog.show((Stage)this);
    }

    /**
     * Changes only mode, not visibility; callers need showCurrentPanel to bring the panel back.
     * Outside HELP it does nothing.
     */
    public final void restorePreviousMode() {
        if (this.mode == Mode.HELP) {
            this.mode = this.previousMode;
        }
    }

    public final void selectMap(final String mapName) {
        if (this.mapsPanel != null) {
            this.mapsPanel.selectMap(mapName);
        }
    }

    public final void showMyGames(final JSONArray games) {
        if (games != null) {
            this.homePanel.setGames(games);
            this.homePanel.buildLayout();
            this.showHomePanel();
            // The sidebar is reset with 0 after the switch. showSearchGames and showTopGames do
            // the same.
            this.sidePanel.reset(0);
        }
    }

    public final void showChatRequest(final JSONObject request) {
        if (this.chatDialog == null) {
            this.chatDialog = new ChatDialog("", this.skin, this.bundle);
        }
        this.chatDialog.startAsRecipient(request);
        this.chatDialog.show((Stage)this);
    }

    public final void showListPanel() {
        this.hideAllPanels();
        this.mode = Mode.LIST;
        this.listPanel.setVisible(true);
    }

    public final void showTextDialog(final String s) {
        final WrappedTextDialog wrappedTextDialog = new WrappedTextDialog("", this.skin, this.bundle);
        wrappedTextDialog.addWrappedText(this.bundle.get(s), 470.0f);
        wrappedTextDialog.button(this.bundle.get("close"), (Object)true).padBottom(10.0f);
        wrappedTextDialog.show((Stage)this);
    }

    public final void showSearchGames(final JSONArray games) {
        if (games != null) {
            this.searchPanel.setGames(games);
            this.searchPanel.showSearchGames();
            this.showSearchPanel();
            this.sidePanel.reset(0);
        }
    }

    /**
     * Map data is applied only while mapsPanel is visible, so data that arrives after the user
     * leaves the maps view is discarded.
     */
    public final void setMapData(final JSONObject mapData) {
        if (mapData != null && this.mapsPanel.isVisible()) {
            this.mapsPanel.setMapData(mapData);
        }
    }

    /**
     * If searchPanel is null, all panels end up hidden and mode is unchanged. The same holds for the
     * other guarded show methods.
     */
    public final void showSearchPanel() {
        this.hideAllPanels();
        if (this.searchPanel != null) {
            this.mode = Mode.SEARCH;
            this.searchPanel.setVisible(true);
        }
    }

    /**
     * Messages that arrive before any chat has started are dropped, because chatDialog is still
     * null.
     */
    public final void appendChat(final String message) {
        if (this.chatDialog != null) {
            this.chatDialog.appendChat(message);
        }
    }

    public final void showTopGames(final JSONArray games) {
        if (games != null) {
            this.topGamesPanel.setGames(games);
            this.topGamesPanel.rebuild();
            this.showTopGamesPanel();
            this.sidePanel.reset(0);
        }
    }

    @Override
    public final void draw() {
        // The background gets its own begin/end pass before the actors. If anything throws, the
        // error is logged and the frame skips whatever had not been drawn yet, including the
        // actors when the failure came first.
        try {
            this.getBatch().setColor(Color.WHITE);
            this.getBatch().begin();
            // The background is scaled to cover the whole viewport while keeping its aspect ratio.
            if (this.mode == Mode.CREATE_GAME) {
                final Camera camera = this.getCamera();
                if (this.createGameBackground != null) {
                    float viewportWidth = camera.viewportWidth;
                    // Height the image would have when scaled to the viewport width. For example,
                    // a 1000x500 image in an 800x600 viewport gives n = 500 * 0.8 = 400. Since 600
                    // > 400, the height becomes 600 and the width 1000 * 1.2 = 1200, so the image
                    // overflows to the right instead of leaving a gap at the top.
                    final float n = this.createGameBackground.getHeight() * (viewportWidth / this.createGameBackground.getWidth());
                    float viewportHeight;
                    if (camera.viewportHeight > n) {
                        viewportHeight = camera.viewportHeight;
                        viewportWidth = this.createGameBackground.getWidth() * (viewportHeight / this.createGameBackground.getHeight());
                    }
                    else {
                        viewportHeight = n;
                    }
                    this.createGameBackground.setOrigin(0.0f, 0.0f);
                    this.createGameBackground.setBounds(0.0f, 0.0f, viewportWidth, viewportHeight);
                    this.createGameBackground.draw(this.getBatch());
                }
            }
            else {
                final Camera camera2 = this.getCamera();
                if (this.viewGameBackground != null) {
                    float viewportWidth2 = camera2.viewportWidth;
                    // Same cover scaling as above, applied to the view-game background used by
                    // every mode except CREATE_GAME.
                    final float n2 = this.viewGameBackground.getHeight() * (viewportWidth2 / this.viewGameBackground.getWidth());
                    float viewportHeight2;
                    if (camera2.viewportHeight > n2) {
                        viewportHeight2 = camera2.viewportHeight;
                        viewportWidth2 = this.viewGameBackground.getWidth() * (viewportHeight2 / this.viewGameBackground.getHeight());
                    }
                    else {
                        viewportHeight2 = n2;
                    }
                    this.viewGameBackground.setOrigin(0.0f, 0.0f);
                    this.viewGameBackground.setBounds(0.0f, 0.0f, viewportWidth2, viewportHeight2);
                    this.viewGameBackground.draw(this.getBatch());
                }
            }
            this.getBatch().end();
            // The batch is ended first because Stage.draw begins the same batch itself, and
            // beginning a batch that is already drawing throws.
            super.draw();
        }
        catch (Exception ex) {
            Gdx.app.log("draw", "Error: " + ex.toString());
        }
    }

    public final void showTopGamesPanel() {
        this.hideAllPanels();
        if (this.topGamesPanel != null) {
            this.mode = Mode.TOP_GAMES;
            this.topGamesPanel.setVisible(true);
        }
    }

    public final void loadTopGames() {
        // Only the null check uses topGamesPanel. loadTopGames is called statically.
        if (this.topGamesPanel != null) {
            MyGamesMenu2.loadTopGames();
        }
    }

    /**
     * Delegates with no mode check, so the list panel's chat toggles no matter which panel is
     * showing.
     */
    public final void toggleChat() {
        this.listPanel.toggleChat();
    }

    public final void showHomePanel() {
        this.hideAllPanels();
        if (this.homePanel != null) {
            this.mode = Mode.HOME;
            this.homePanel.setVisible(true);
        }
    }

    public final void showCampaignPanel() {
        this.hideAllPanels();
        if (this.campaignPanel != null) {
            this.mode = Mode.CAMPAIGN;
            this.campaignPanel.setVisible(true);
        }
    }

    /**
     * Sets mode without checking createGamePanel, which the constructor always creates.
     */
    public final void showCreateGamePanel() {
        this.hideAllPanels();
        this.mode = Mode.CREATE_GAME;
        this.createGamePanel.setVisible(true);
    }

    public final void showHelpPanel() {
        this.hideAllPanels();
        // Saved so restorePreviousMode can return here. Calling this while already in HELP
        // stores HELP itself.
        this.previousMode = this.mode;
        this.mode = Mode.HELP;
        this.helpPanel.setVisible(true);
    }

    /**
     * mode is left unchanged, so showCurrentPanel, resize and draw keep acting on the mode that
     * was current before the maps view opened.
     */
    public final void showMapsPanel() {
        this.hideAllPanels();
        this.mapsPanel.setVisible(true);
    }

    /**
     * The dialog is built and shown only on the first call. Nothing in this class resets the
     * field, so later disconnects show nothing.
     */
    public final void showDisconnectDialog() {
        if (this.errorDialog == null) {
            (this.errorDialog = new Dialog("", this.skin, "default")).text(this.bundle.get("errorDisconnect"));
            this.errorDialog.getContentTable().pad(10.0f);
            this.errorDialog.button(this.bundle.get("close"), (Object)true).padBottom(10.0f);
            this.errorDialog.show((Stage)this);
        }
    }

    /**
     * Both queries run only while the open-games list is visible.
     */
    public final void requeryOpenGames() {
        if (this.listPanel.isVisible()) {
            this.listPanel.requeryOpenGames();
        }
    }

    public final void queryOpenGames() {
        if (this.listPanel.isVisible()) {
            this.listPanel.queryOpenGames();
        }
    }

    /**
     * Switches no panel. The switch to the home panel happens in showMyGames.
     */
    public final void requestMyGames() {
        this.homePanel.requestMyGames();
    }

    public final void onChatAccepted() {
        if (this.chatDialog != null) {
            this.chatDialog.onAccepted();
        }
    }

    /** Identifiers of the panels that can be shown in the content stack. */
    public static final class Mode {
        /**
         * Plain int constants from 1 to 7 rather than an enum, so mode can hold any int. Values
         * outside that range fall through every branch in showCurrentPanel and resize.
         */
        public static final int LIST;
        public static final int HOME;
        public static final int SEARCH;
        public static final int CREATE_GAME;
        public static final int HELP;
        public static final int CAMPAIGN;
        public static final int TOP_GAMES;
        private static final int[] modeValues;

        protected Mode() {
        }

        static {
            LIST = 1;
            HOME = 2;
            SEARCH = 3;
            CREATE_GAME = 4;
            HELP = 5;
            CAMPAIGN = 6;
            TOP_GAMES = 7;
            modeValues = new int[] { Mode.LIST, Mode.HOME, Mode.SEARCH, Mode.CREATE_GAME, Mode.HELP, Mode.CAMPAIGN, Mode.TOP_GAMES };
        }
    }
}
