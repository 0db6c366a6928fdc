/*
 * Makes the news panel's website label act as a link: hovering colours it orange, leaving restores
 * orange-dark, and a press opens a fixed web address through Gdx.net.openURI.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.model.Settings;

/**
 * External link listener.
 */
final class WebsiteLinkListener extends InputListener {
    private NewsPanel parent;

    private Label label;

    //Constructor.
    WebsiteLinkListener(NewsPanel parent, Label label) {
        this.parent = parent;
        this.label = label;
    }

    //Mouse enter.
    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        label.setColor(parent.skin.getColor("orange"));
    }

    //Mouse exit.
    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        label.setColor(parent.skin.getColor("orange-dark"));
    }

    //Touch down.
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        //Open web site.
        Settings.getInstance();
        Gdx.net.openURI("http://www.gamestudio.example");

        // Returning false leaves the touch unclaimed, so no touchUp follows and the link opens on
        // press rather than on release.
        return false;
    }
}
