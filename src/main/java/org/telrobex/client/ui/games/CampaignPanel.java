/*
 * Shows a scrollable column of two small labels: a localized campaign construction notice and an
 * orange-dark link label whose click handling goes to a CampaignLinkListener. The constructor puts
 * an 80-pixel spacer row above a borderless ScrollPane that holds the content. Each time the panel
 * is made visible, the labels are rebuilt so that their width follows the current window width.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;

public final class CampaignPanel extends Table {
    
    private org.telrobex.client.ui.deployment.GameStage parentScreen;
    Skin skin;
    private Table content;
    
    private float widthScale = 1;
    private float heightScale = 1;
    private float labelWidth;
    private int shownCount = 0;
    
    private I18NBundle bundle;
    
    public CampaignPanel(org.telrobex.client.ui.deployment.GameStage stage) {
        
        skin = TelroBexGame.getInstance().getSkin();
        bundle = TelroBexGame.assets.bundle;
        
        parentScreen = stage;
        
        // Labels are 400 pixels narrower than the window; for example, a 1920-wide window gives
        // 1520.
        labelWidth = Gdx.graphics.getWidth() - 400;
        // Only windows wider than 1400 pixels get the larger factors (1.25 here, 1.2 for height);
        // at exactly 1400 both stay 1.
        widthScale = Gdx.graphics.getWidth() > 1400 ? 1.25f : 1f;
        heightScale = Gdx.graphics.getWidth() > 1400 ? 1.2f : 1f;
        
        final Table containerTable = new Table();
        containerTable.add(new Table()).height(80).top().left().expandX().fill().row();
        
        content = new Table();
        buildContent();
        ScrollPane container = new ScrollPane(content, skin, "no-bg");
        containerTable.add(container).colspan(2).top().left().expand().fillX();
        add(containerTable).top().left().expand().fillX();

        // relayout reads the window width again before rebuilding, so the rows are built a second
        // time during construction.
        relayout();
        
    }
    
    private void buildContent() {
        
        // Clearing first keeps repeated rebuilds from appending duplicate rows under the old ones.
        content.clear();
        
        Label constructionLabel = new Label(bundle.get("campaignConstruction"), skin, "small");
        content.add(constructionLabel).width(labelWidth).top().left().row();
        
        Label campaignLabel = new Label("Campaigns in Grand Strategy", skin, "small");
        campaignLabel.setColor(skin.getColor("orange-dark"));
        campaignLabel.addListener(new CampaignLinkListener(this, campaignLabel));
        content.add(campaignLabel).width(labelWidth).padTop(20).top().left().row();
        
    }
    
    private void relayout() {
        // The width is read again here so that resizes made while the panel was hidden apply on
        // the next show.
        labelWidth = Gdx.graphics.getWidth() - 400;
        buildContent();
    }
    
    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        shownCount = 0;
        if (visible) {
            relayout();
        }
    }
}
