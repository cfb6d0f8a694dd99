/*
 * Holds one navigation drawer entry: a title, an optional image resource id, a position and a tag,
 * plus a checked flag that starts false and changes only through setChecked. As a Listable it
 * tells the list library to draw it with DrawerVH and the item_drawer layout.
 */
package com.caldara.android.model.beans;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.DrawerVH;

public class DrawerItem implements Listable {
    private String drawerTitle, drawerTag;
    /**
     * Boxed Integer, so an entry can carry no image; code that unboxes it must check for null
     * first.
     */
    private Integer imgRes;
    private int position;
    private boolean isChecked = false;

    /**
     * All four values go through their setters, so the checked flag is left at its default of
     * false.
     */
    public DrawerItem(String drawerTitle, Integer imgRes, int position, String drawerTag) {
        setDrawerTitle(drawerTitle);
        setDrawerTag(drawerTag);
        setPosition(position);
        setImgRes(imgRes);
    }

    public String getDrawerTag() {
        return drawerTag;
    }

    public String getDrawerTitle() {
        return drawerTitle;
    }

    public Integer getImgRes() {
        return imgRes;
    }

    @Override
    public HolderClass getListItemType() {
        // A new HolderClass is built on each call, pairing the view holder class with its layout
        // resource.
        return new HolderClass(DrawerVH.class, R.layout.item_drawer);
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDrawerTag(String drawerTag) {
        this.drawerTag = drawerTag;
    }

    public void setDrawerTitle(String drawerTitle) {
        this.drawerTitle = drawerTitle;
    }

    public void setImgRes(Integer imgRes) {
        this.imgRes = imgRes;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
