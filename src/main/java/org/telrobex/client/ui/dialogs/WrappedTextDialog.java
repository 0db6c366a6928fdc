/*
 * A dialog that shows caller-supplied text wrapped to a caller-chosen width.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

public final class WrappedTextDialog extends Dialog {

    private Skin skin;
    private I18NBundle bundle;
    private float width;

    /**
     * The wrapped text dialog constructor
     *
     * @param title  the title
     * @param skin   the skin
     * @param bundle the bundle for the selected locale
     */
    public WrappedTextDialog(String title, Skin skin, I18NBundle bundle) {
        super(title, skin);

        this.skin = skin;
        this.bundle = bundle;

    }


    /**
     * Each call adds a new padded table holding one wrapped label to the content table. Nothing is
     * cleared, and no row() is called, so a second call places its text beside the first.
     */
    public void addWrappedText(String text, float width) {

        this.width = width;

        Table contentTable = getContentTable();

        Table dialogTable = new Table();
        Label messageLabel = new Label(text, skin);
        messageLabel.setWrap(true);
        // setWrap only takes effect with a fixed cell width. For example, a width of 400 wraps
        // lines at 400 units, inside 20 units of padding.
        dialogTable.add(messageLabel).width(this.width).left();
        dialogTable.row();
        contentTable.add(dialogTable).pad(20f);

    }
}
