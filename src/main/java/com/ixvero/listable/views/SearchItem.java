/*
 * List item holding the state of a search field: its listener, entered text, and clear and focused
 * flags. It also carries the HolderClass the adapter uses to pick its layout and holder.
 */
package com.ixvero.listable.views;

import android.widget.EditText;

import com.ixvero.listable.components.UnderHeaderVo;
import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.listeners.TextEnteredListener;
import com.ixvero.listable.model.HolderClass;

public class SearchItem extends UnderHeaderVo implements Listable {
    public EditText searchEditText;
    public TextEnteredListener textEnteredListener;
    public String searchText;
    public boolean clear, focused;

    public HolderClass listItemType;

    @Override
    public HolderClass getListItemType() {
        return listItemType;
    }

    public SearchItem(TextEnteredListener textEnteredListener, HolderClass listItemType) {
        this.textEnteredListener = textEnteredListener;
        this.listItemType = listItemType;
    }

    /**
     * listItemType stays null here and must be assigned before the adapter creates a holder for
     * this item.
     */
    public SearchItem() {

    }

    @Override
    public boolean equals(Object obj) {
        // Any two SearchItem instances compare equal, whatever their fields hold.
        return obj == this || obj instanceof SearchItem;
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals treating every SearchItem as the same.
        return 555;
    }
}
