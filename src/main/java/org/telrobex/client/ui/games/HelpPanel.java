/*
 * Builds a libGDX scene2d help screen: a row of five tab buttons above a scroll pane of localized
 * help text for the selected tab. The constructor creates no widgets. Showing the panel with
 * setVisible(true) calls rebuild, which clears the table, recreates the buttons with the selected
 * one emphasized, wraps a new contents table in a scroll pane and then calls populateContent.
 * populateContent empties only that contents table and refills it from the bundle according to
 * selectedTab, so the text area can be refilled without recreating the buttons. selectedTab, skin
 * and the button fields are package-visible, and each listener is built with a reference to this
 * panel.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.GameStage;

/**
 * Extends Table so the whole help view is one actor; after rebuild its only child is the topLeft
 * layout table.
 */
public final class HelpPanel extends Table {
	/**
	 * Receives scroll focus for the contents table at the end of every populateContent call.
	 */
	private GameStage owner;
	
	/**
	 * Inner table of the scroll pane. Each rebuild replaces it, and each populateContent empties
	 * and refills it. populateContent therefore needs rebuild to have run at least once, or this
	 * field is still null.
	 */
	private Table contents;
	
	/**
	 * Package-private so the static resetButtonStyles can reach it through its panel argument; it
	 * supplies every label, button and scroll pane style used here.
	 */
	Skin skin;
	/**
	 * Source of every heading and paragraph string; each bundle.get key below must be present in
	 * the loaded bundle.
	 */
	private I18NBundle bundle;
	
	/**
	 * Holds one-based tab numbers. Code turns them into zero-based indexes by subtracting one, so
	 * OVERVIEW matches selectedTab 0 and SHORTCUTS matches 4.
	 */
	static final class Tab {
		public static final int	OVERVIEW = 1,
							TURNS = 2,
							OPTIONS = 3,
							SCORING = 4,
							SHORTCUTS = 5;

		/**
		 * The five tab numbers in the same left-to-right order as the buttons in rebuild.
		 */
		private static final int[] TAB_VALUES = {OVERVIEW,
												TURNS,
												OPTIONS,
												SCORING,
												SHORTCUTS};
			
		/**
		 * Constructor with an empty body; the class exists to carry its constants.
		 */
		protected Tab() {}
	}
	
	/* Zero-based index of the shown tab, one below the matching Tab constant */
	int selectedTab;
	
	/**
	 * Recreated on every rebuild. They stay null until the first rebuild, so resetButtonStyles
	 * must not run before then.
	 */
	TextButton overviewButton, takingATurnButton, gameOptionsButton, scoringButton, shortcutsButton;
	
	/**
	 * Fixed width for headings and wrapped paragraphs: window width minus 400 pixels, e.g. 1280 -
	 * 400 = 880. rebuild recomputes it, so a window resize takes effect the next time the panel is
	 * shown.
	 */
	private float contentWidth;
			
	/**
	 * Only collects the skin, bundle and owner and selects the overview tab, index 0. The table
	 * stays empty until rebuild runs.
	 */
	public HelpPanel(GameStage owner) {
		skin = TelroBexGame.getInstance().getSkin();
		bundle = TelroBexGame.assets.bundle;
		
		this.owner = owner;
		
		this.selectedTab = Tab.OVERVIEW - 1;
		
		contentWidth = Gdx.graphics.getWidth() - 400;
	}

	/**
	 * Resets all tab buttons of the given panel to the default style
	 */
	static void resetButtonStyles(HelpPanel panel) {
		// Looks up the style named default once per button; Skin.get throws if the skin has no
		// TextButtonStyle under that name. All five buttons are reset, including the selected one,
		// so a caller that wants one tab to stand out must apply the emphasis style afterward.
		panel.overviewButton.setStyle(panel.skin.get("default", TextButton.TextButtonStyle.class));
		panel.takingATurnButton.setStyle(panel.skin.get("default", TextButton.TextButtonStyle.class));
		panel.gameOptionsButton.setStyle(panel.skin.get("default", TextButton.TextButtonStyle.class));
		panel.scoringButton.setStyle(panel.skin.get("default", TextButton.TextButtonStyle.class));
		panel.shortcutsButton.setStyle(panel.skin.get("default", TextButton.TextButtonStyle.class));
	}
			
	@Override
	public final void setVisible(boolean visible) {
		// super runs first so the actor is marked visible before its children are rebuilt. Only a
		// call with true triggers rebuild, and it does so on every such call, even if the panel is
		// already showing. Hiding leaves the current widgets in place.
		super.setVisible(visible);

		if (visible) {
			rebuild();
		}
	}
		
	/**
	 * Builds and displays this table
	 */
	public final void rebuild() {
		// Removes every previous child, including the old topLeft table, buttons and scroll pane,
		// so repeated calls don't stack copies.
		clear();
		
		// Two-column layout. The first row holds the button strip and a filler label; the second
		// row holds the scroll pane, which spans both columns.
		Table topLeft = new Table();
				
		String style;
		
		// Only the button whose Tab constant minus one equals selectedTab gets emphasis-colored.
		// For example, selectedTab 2 highlights gameOptionsButton and the other four get default.
		// Listeners are attached anew here because the buttons are new objects on each rebuild.
		style = selectedTab == Tab.OVERVIEW - 1 ? "emphasis-colored" : "default";
		overviewButton = new TextButton(bundle.get("overview"), skin, style);
		overviewButton.addListener(new OptionZeroListener(this));
	
		style = selectedTab == Tab.TURNS - 1 ? "emphasis-colored" : "default";
		takingATurnButton = new TextButton(bundle.get("takingATurn"), skin, style);
		takingATurnButton.addListener(new OptionOneListener(this));

		style = selectedTab == Tab.OPTIONS - 1 ? "emphasis-colored" : "default";
		gameOptionsButton = new TextButton(bundle.get("gameOptions"), skin, style);
		gameOptionsButton.addListener(new ModeTwoListener(this));
		
		style = selectedTab == Tab.SCORING - 1 ? "emphasis-colored" : "default";
		scoringButton = new TextButton(bundle.get("scoring"), skin, style);
		scoringButton.addListener(new ModeThreeListener(this));

		style = selectedTab == Tab.SHORTCUTS - 1 ? "emphasis-colored" : "default";
		shortcutsButton = new TextButton(bundle.get("shortcuts"), skin, style);
		shortcutsButton.addListener(new ModeFourListener(this));
		
		// Finds the widest preferred width among the five buttons, which each button then receives
		// as minWidth so the tabs come out equal. The first three lines settle the larger of the
		// overview and turn buttons; each later button can only raise the maximum. Example: widths
		// 90, 120, 100, 80 and 110 give 120.
		float maxButtonWidth = takingATurnButton.getPrefWidth();
		if (takingATurnButton.getPrefWidth() > overviewButton.getPrefWidth()) maxButtonWidth = takingATurnButton.getPrefWidth();
		if (overviewButton.getPrefWidth() > takingATurnButton.getPrefWidth()) maxButtonWidth = overviewButton.getPrefWidth();
		if (gameOptionsButton.getPrefWidth() > maxButtonWidth) maxButtonWidth = gameOptionsButton.getPrefWidth();
		if (scoringButton.getPrefWidth() > maxButtonWidth) maxButtonWidth = scoringButton.getPrefWidth();
		if (shortcutsButton.getPrefWidth() > maxButtonWidth) maxButtonWidth = shortcutsButton.getPrefWidth();
		
		// Each button gets its own column with 10 pixels of left padding; only the first cell
		// carries top-left alignment.
		Table buttons = new Table();
		buttons.add(overviewButton).padLeft(10).minWidth(maxButtonWidth).top().left();
		buttons.add(takingATurnButton).padLeft(10).minWidth(maxButtonWidth);
		buttons.add(gameOptionsButton).padLeft(10).minWidth(maxButtonWidth);
		buttons.add(scoringButton).padLeft(10).minWidth(maxButtonWidth);
		buttons.add(shortcutsButton).padLeft(10).minWidth(maxButtonWidth);
		// The button strip gets a fixed 80-pixel row height in the first column of topLeft,
		// anchored top-left.
		topLeft.add(buttons).height(80).top().left();
		
		// An empty label fills and expands the second column, pushing the button strip to the left
		// edge, and ends the first row.
		topLeft.add(new Label("", skin)).fillX().expandX().row();
				
		// A new contents table is created on each rebuild; populateContent fills this instance.
		contents = new Table();
	
		// Wraps contents in a scroll pane using the skin style named no-bg; the skin lookup fails
		// if that style is missing.
		ScrollPane scroller = new ScrollPane(contents, skin, "no-bg");
		// colspan(2) spans both columns of the row above. expand lets the pane take the leftover
		// space, and fillX stretches it across the width.
		topLeft.add(scroller).colspan(2).padLeft(10).top().left().expand().fillX();

		// topLeft becomes the panel's only child, anchored top-left and stretched horizontally.
		add(topLeft).top().left().expand().fillX();
		
		// Recomputed after the widgets exist but before any text is placed, so the paragraphs
		// follow the current window width.
		contentWidth = Gdx.graphics.getWidth() - 400;
		// Must come after contents is created, since populateContent works only on that table.
		populateContent();
	}

	/**
	 * Populates the scrollable content area
	 */
	public final void populateContent() {
		// Clears only the scroll contents; the buttons and scroll pane are kept. A selectedTab
		// outside 0 to 4 matches no branch and leaves the area empty, though scroll focus is still
		// set at the end.
		contents.clear();

		// Sections follow one pattern. A light-blue heading goes in column one with an expanding
		// empty label in column two, then row(). Each paragraph is a small-style wrapped label
		// pinned to contentWidth with 10 pixels below it.
		if (selectedTab == Tab.OVERVIEW - 1) {
			/* Overview */
			contents.add(new Label(bundle.get("overview"), skin, "light-blue")).width(contentWidth).top().left();
			// The filler cell takes the leftover width, so the heading cell keeps exactly
			// contentWidth on the left.
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview01 = new Label(bundle.get("helpTextOverview01"), skin, "small");
			// Wrapping breaks lines at the label's laid-out width; setWidth and the cell's
			// width(contentWidth) both pin that width to contentWidth.
			helpTextOverview01.setWrap(true);
			helpTextOverview01.setWidth(contentWidth);
			contents.add(helpTextOverview01).width(contentWidth).top().left().padBottom(10).row();
			
			/* Quick Start */
			contents.add(new Label(bundle.get("quickStart"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// The quick start section reads helpTextOverview07, so the overview keys do not appear
			// in number order.
			Label helpTextOverview07 = new Label(bundle.get("helpTextOverview07"), skin, "small");
			helpTextOverview07.setWrap(true);
			helpTextOverview07.setWidth(contentWidth);
			contents.add(helpTextOverview07).width(contentWidth).top().left().padBottom(10).row();
			
			/* Objective */
			contents.add(new Label(bundle.get("object"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// helpTextOverview02 through 04 follow in order under the Objective, Maps and Rounds
			// headings.
			Label helpTextOverview02 = new Label(bundle.get("helpTextOverview02"), skin, "small");
			helpTextOverview02.setWrap(true);
			helpTextOverview02.setWidth(contentWidth);
			contents.add(helpTextOverview02).width(contentWidth).top().left().padBottom(10).row();

			/* Maps */
			contents.add(new Label(bundle.get("maps"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview03 = new Label(bundle.get("helpTextOverview03"), skin, "small");
			helpTextOverview03.setWrap(true);
			helpTextOverview03.setWidth(contentWidth);
			contents.add(helpTextOverview03).width(contentWidth).top().left().padBottom(10).row();

			/* Rounds */
			contents.add(new Label(bundle.get("rounds"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview04 = new Label(bundle.get("helpTextOverview04"), skin, "small");
			helpTextOverview04.setWrap(true);
			helpTextOverview04.setWidth(contentWidth);
			contents.add(helpTextOverview04).width(contentWidth).top().left().padBottom(10).row();

			/* Chat */
			contents.add(new Label(bundle.get("chat"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// This paragraph reads the key realtimeChat, not a numbered helpTextOverview key.
			Label helpTextOverview = new Label(bundle.get("realtimeChat"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			
			/* Teams and Alliances */
			contents.add(new Label(bundle.get("teamsAndAlliances"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// Reassigning the variable does not affect the table; the earlier label is already
			// held by contents.
			helpTextOverview = new Label(bundle.get("helpTextOverview05"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().padBottom(10).left().row();

			/* Surrender */
			contents.add(new Label(bundle.get("surrender"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOverview06"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			// The last overview paragraph gets no bottom padding and no row break; nothing else is
			// added in this tab.
			contents.add(helpTextOverview).width(contentWidth).top().left();
		} else if (selectedTab == Tab.TURNS - 1) {
			/* Turn start */
			contents.add(new Label(bundle.get("turns"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// The Turns tab reads helpTextTurn01 through 05 in order; the variable names carry
			// over from the overview branch.
			Label helpTextOverview01 = new Label(bundle.get("helpTextTurn01"), skin, "small");
			helpTextOverview01.setWrap(true);
			helpTextOverview01.setWidth(contentWidth);
			contents.add(helpTextOverview01).width(contentWidth).top().padBottom(10).left().row();

			/* Deploy */
			contents.add(new Label(bundle.get("deploy"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview02 = new Label(bundle.get("helpTextTurn02"), skin, "small");
			helpTextOverview02.setWrap(true);
			helpTextOverview02.setWidth(contentWidth);
			contents.add(helpTextOverview02).width(contentWidth).top().padBottom(10).left().row();

			/* Attack */
			contents.add(new Label(bundle.get("attack"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview03 = new Label(bundle.get("helpTextTurn03"), skin, "small");
			helpTextOverview03.setWrap(true);
			helpTextOverview03.setWidth(contentWidth);
			contents.add(helpTextOverview03).width(contentWidth).top().padBottom(10).left().row();

			// Attack gets a second paragraph, helpTextTurn04, under the same heading.
			Label helpTextOverview04 = new Label(bundle.get("helpTextTurn04"), skin, "small");
			helpTextOverview04.setWrap(true);
			helpTextOverview04.setWidth(contentWidth);
			contents.add(helpTextOverview04).width(contentWidth).top().padBottom(10).left().row();

			/* Fortify */
			contents.add(new Label(bundle.get("fortify"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextOverview05 = new Label(bundle.get("helpTextTurn05"), skin, "small");
			helpTextOverview05.setWrap(true);
			helpTextOverview05.setWidth(contentWidth);
			contents.add(helpTextOverview05).width(contentWidth).top().left().row();
			// A trailing row holding only an expanding empty label closes the Turns tab with a
			// blank line.
			contents.add(new Label("", skin)).fillX().expandX();
			contents.row();
		} else if (selectedTab == Tab.OPTIONS - 1) {
			/* Turn Order */
			contents.add(new Label(bundle.get("turnOrder"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// The Options tab does not read its keys in number order. For example, Scenarios shows
			// helpTextOption14 and Turn Limit shows helpTextOption12.
			Label helpTextOverview = new Label(bundle.get("helpTextOption01"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			
			/* Scenarios */
			contents.add(new Label(bundle.get("scenarios"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption14"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Turn Limit */
			contents.add(new Label(bundle.get("turnLimit"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption12"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			
			/* Initial Armies */
			contents.add(new Label(bundle.get("initialArmies"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption02"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Fortification */
			contents.add(new Label(bundle.get("fortification"), skin, "light-blue")).width(contentWidth).top().left();
			// The Fortification heading puts padBottom(10) on its filler cell, which spaces it
			// from the indented subsections below.
			contents.add(new Label("", skin)).fillX().padBottom(10).expandX().row();
			
			// Subsection titles use the default label style rather than light-blue. Both the
			// titles and their paragraphs are indented with padLeft(10).
			contents.add(new Label(bundle.get("adjacent"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption03"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).padLeft(10).row();

			contents.add(new Label(bundle.get("bordering"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption04"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).padLeft(10).row();

			contents.add(new Label(bundle.get("connected"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption05"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).padLeft(10).row();
			
			contents.add(new Label(bundle.get("unlimited"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption06"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).padLeft(10).row();

			/* Cards */
			contents.add(new Label(bundle.get("cards"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// Cards gets six paragraphs in a row with no subheadings: keys 07 through 11, then 17.
			helpTextOverview = new Label(bundle.get("helpTextOption07"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			helpTextOverview = new Label(bundle.get("helpTextOption08"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			helpTextOverview = new Label(bundle.get("helpTextOption09"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			helpTextOverview = new Label(bundle.get("helpTextOption10"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			helpTextOverview = new Label(bundle.get("helpTextOption11"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();
			helpTextOverview = new Label(bundle.get("helpTextOption17"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Plague */
			contents.add(new Label(bundle.get("plague"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption13"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Capitals */
			contents.add(new Label(bundle.get("capitals"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption15"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Interdiction */
			contents.add(new Label(bundle.get("interdiction"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption16"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Stack Limits */
			contents.add(new Label(bundle.get("stackLimits"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			helpTextOverview = new Label(bundle.get("helpTextOption18"), skin, "small");
			helpTextOverview.setWrap(true);
			helpTextOverview.setWidth(contentWidth);
			contents.add(helpTextOverview).width(contentWidth).top().left().padBottom(10).row();

			/* Special units */
			contents.add(new Label(bundle.get("specialUnits"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// The special units section opens with two unindented paragraphs, helpTextUnits01 and
			// then helpTextUnits05, before its indented subsections.
			Label helpTextUnits01 = new Label(bundle.get("helpTextUnits01"), skin, "small");
			helpTextUnits01.setWrap(true);
			helpTextUnits01.setWidth(contentWidth);
			contents.add(helpTextUnits01).width(contentWidth).top().left().padBottom(10).row();
			
			// Reuses the variable for key helpTextUnits05; the label added just before stays in
			// the table.
			helpTextUnits01 = new Label(bundle.get("helpTextUnits05"), skin, "small");
			helpTextUnits01.setWrap(true);
			helpTextUnits01.setWidth(contentWidth);
			contents.add(helpTextUnits01).width(contentWidth).top().left().padBottom(10).row();
			
			contents.add(new Label(bundle.get("leader"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextUnits02 = new Label(bundle.get("helpTextUnits02"), skin, "small");
			helpTextUnits02.setWrap(true);
			helpTextUnits02.setWidth(contentWidth);
			contents.add(helpTextUnits02).width(contentWidth).top().left().padBottom(10).padLeft(10).row();

			contents.add(new Label(bundle.get("artillery"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextUnits03 = new Label(bundle.get("helpTextUnits03"), skin, "small");
			helpTextUnits03.setWrap(true);
			helpTextUnits03.setWidth(contentWidth);
			contents.add(helpTextUnits03).width(contentWidth).top().left().padBottom(10).padLeft(10).row();

			// The fortification key is used again here as an indented subheading under special
			// units, with text from helpTextUnits04.
			contents.add(new Label(bundle.get("fortification"), skin)).width(contentWidth).top().left().padLeft(10);
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextUnits04 = new Label(bundle.get("helpTextUnits04"), skin, "small");
			helpTextUnits04.setWrap(true);
			helpTextUnits04.setWidth(contentWidth);
			
			contents.add(helpTextUnits04).width(contentWidth).top().left().padBottom(10).padLeft(10).row();		
		} else if (selectedTab == Tab.SCORING - 1) {
			/* Scoring */
			contents.add(new Label(bundle.get("scoring"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();
			
			Label helpTextScore01 = new Label(bundle.get("helpTextScore01"), skin, "small");
			helpTextScore01.setWrap(true);
			helpTextScore01.setWidth(contentWidth);
			contents.add(helpTextScore01).width(contentWidth).top().left().padBottom(10).row();

			/* Score */
			contents.add(new Label(bundle.get("score"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextScore02 = new Label(bundle.get("helpTextScore02"), skin, "small");
			helpTextScore02.setWrap(true);
			helpTextScore02.setWidth(contentWidth);
			contents.add(helpTextScore02).width(contentWidth).top().left().padBottom(10).row();

			// Three leading spaces indent this line. Unlike its neighbors it is not wrapped, and
			// its filler cell closes the row.
			Label helpText = new Label("   " + bundle.get("helpTextScore04"), skin, "small");
			contents.add(helpText).width(contentWidth).padBottom(10).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			Label helpTextScore03 = new Label(bundle.get("helpTextScore03"), skin, "small");
			helpTextScore03.setWrap(true);
			helpTextScore03.setWidth(contentWidth);
			contents.add(helpTextScore03).width(contentWidth).top().left().padBottom(10).row();
									
			/* Ranks */
			contents.add(new Label(bundle.get("ranks"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().row();

			// Nested four-column rank table with columns icon, title, games and points. Each data
			// row holds an icon cell, a localized title and two literal figures.
			Table content = new Table();
			// Header widths are 100 for the icon column and 150 for each of the other three.
			content.add(new Label(bundle.get("icons"), skin)).width(100);
			content.add(new Label(bundle.get("titles"), skin)).width(150);
			content.add(new Label(bundle.get("games"), skin)).width(150);
			content.add(new Label(bundle.get("points"), skin)).width(150).row();
			
			// Each icon image sits inside its own small table placed in a 15-wide left-aligned
			// cell; each atlas region name matches the rank's bundle key.
			Table detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("recruit")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("recruit"), skin, "small")).width(150);
			// The recruit row shows a literal n/a in both figure columns instead of numbers.
			content.add(new Label("n/a", skin, "small")).width(150);
			content.add(new Label("n/a", skin, "small")).width(150).row();
			
			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("apprentice")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("apprentice"), skin, "small")).width(150);
			// Figures are literal strings shown only in this table. For example, apprentice shows
			// 5 games and 750 points, and the values rise row by row up to 200 and 3000 for
			// grandStrategist.
			content.add(new Label("5", skin, "small")).width(150);
			content.add(new Label("750", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("cadet")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("cadet"), skin, "small")).width(150);
			content.add(new Label("5", skin, "small")).width(150);
			content.add(new Label("850", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("private")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("private"), skin, "small")).width(150);
			content.add(new Label("10", skin, "small")).width(150);
			content.add(new Label("1000", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("corporal")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("corporal"), skin, "small")).width(150);
			content.add(new Label("10", skin, "small")).width(150);
			content.add(new Label("1100", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("sergeant")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("sergeant"), skin, "small")).width(150);
			content.add(new Label("20", skin, "small")).width(150);
			content.add(new Label("1200", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("lieutenant")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("lieutenant"), skin, "small")).width(150);
			content.add(new Label("30", skin, "small")).width(150);
			content.add(new Label("1300", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("captain")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("captain"), skin, "small")).width(150);
			content.add(new Label("50", skin, "small")).width(150);
			content.add(new Label("1500", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("major")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("major"), skin, "small")).width(150);
			content.add(new Label("60", skin, "small")).width(150);
			content.add(new Label("1700", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("commander")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("commander"), skin, "small")).width(150);
			content.add(new Label("80", skin, "small")).width(150);
			content.add(new Label("2000", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("colonel")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("colonel"), skin, "small")).width(150);
			content.add(new Label("120", skin, "small")).width(150);
			content.add(new Label("2300", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("general")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("general"), skin, "small")).width(150);
			content.add(new Label("150", skin, "small")).width(150);
			content.add(new Label("2600", skin, "small")).width(150).row();

			detailAndIcon = new Table();
			detailAndIcon.add(new Image(TelroBexGame.assets.getAtlas().findRegion("grandStrategist")));
			content.add(detailAndIcon).width(15).left();
			content.add(new Label(bundle.get("grandStrategist"), skin, "small")).width(150);
			content.add(new Label("200", skin, "small")).width(150);
			content.add(new Label("3000", skin, "small")).width(150).row();

			// The whole rank table goes into contents as one cell pinned to contentWidth, followed
			// by an explicit row break.
			contents.add(content).width(contentWidth).top().left().padBottom(10);
			contents.row();
				
		} else if (selectedTab == Tab.SHORTCUTS - 1) {
			/* Deploy */
			contents.add(new Label(bundle.get("deployPhase"), skin, "light-blue")).width(contentWidth).top().left();
			// In this tab the heading rows get their spacing from padBottom(10) on the filler
			// cell.
			contents.add(new Label("", skin)).fillX().expandX().padBottom(10).row();

			// Two leading spaces indent each shortcut line beneath its phase heading.
			Label helpTextControls03 = new Label("  " + bundle.get("deployFive"), skin, "small");
			helpTextControls03.setWrap(true);
			helpTextControls03.setWidth(contentWidth);
			contents.add(helpTextControls03).width(contentWidth).top().left().padBottom(10).row();
			helpTextControls03 = new Label("  " + bundle.get("deployTen"), skin, "small");
			helpTextControls03.setWrap(true);
			helpTextControls03.setWidth(contentWidth);
			contents.add(helpTextControls03).width(contentWidth).top().left().padBottom(10).row();
			// numKey and eKey lines repeat under the deploy, attack and fortification phases, so
			// each phase lists those entries on its own.
			helpTextControls03 = new Label("  " + bundle.get("numKey"), skin, "small");
			helpTextControls03.setWrap(true);
			helpTextControls03.setWidth(contentWidth);
			contents.add(helpTextControls03).width(contentWidth).top().left().padBottom(10).row();
			helpTextControls03 = new Label("  " + bundle.get("eKey"), skin, "small");
			helpTextControls03.setWrap(true);
			helpTextControls03.setWidth(contentWidth);
			contents.add(helpTextControls03).width(contentWidth).top().left().padBottom(10).row();
			
			/* Attack */
			contents.add(new Label(bundle.get("attackPhase"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().padBottom(10).row();

			// Joins a caption and its tooltip text with a colon and ends with a period; caption A
			// and tooltip B give two spaces followed by A: B.
			Label helpTextControls04 = new Label("  " + bundle.get("advanceArmies") + ": " + bundle.get("tooltipAdvance") + ".", skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();

			helpTextControls04 = new Label("  " + bundle.get("attacksPerClick") + ": " + bundle.get("tooltipAttack") + ".", skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();

			helpTextControls04 = new Label("  " + bundle.get("aKey"), skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();			

			helpTextControls04 = new Label("  " + bundle.get("cKey"), skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();			

			helpTextControls04 = new Label("  " + bundle.get("numKey"), skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();		

			helpTextControls04 = new Label("  " + bundle.get("eKey"), skin, "small");
			helpTextControls04.setWrap(true);
			helpTextControls04.setWidth(contentWidth);
			contents.add(helpTextControls04).width(contentWidth).top().left().padBottom(10).row();			

			/* Fortify */
			contents.add(new Label(bundle.get("fortificationPhase"), skin, "light-blue")).width(contentWidth).top().left();
			contents.add(new Label("", skin)).fillX().expandX().padBottom(10).row();

			Label helpTextControls05 = new Label("  " + bundle.get("numKey"), skin, "small");
			helpTextControls05.setWrap(true);
			helpTextControls05.setWidth(contentWidth);
			contents.add(helpTextControls05).width(contentWidth).top().left().padBottom(10).row();		
			
			helpTextControls05 = new Label("  " + bundle.get("eKey"), skin, "small");
			helpTextControls05.setWrap(true);
			helpTextControls05.setWidth(contentWidth);
			contents.add(helpTextControls05).width(contentWidth).top().left().padBottom(10).row();			
		} 
		
		// Runs for every tab after contents is filled, handing scroll focus for the new contents
		// table to the owner.
		owner.setScrollFocus(contents);
	}

}
