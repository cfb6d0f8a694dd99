/*
 * Value holder that pairs a view holder class with a layout resource id, plus isFragment and
 * isNotes flags that default to false; Listable items return it from getListItemType().
 */
package com.ixvero.listable.model;

public class HolderClass {
    public Class viewHolderClass;
    public int layoutResId;
    public boolean isFragment = false;
    public boolean isNotes = false;


    public HolderClass(Class viewHolderClass, int layoutResId) {
        this.viewHolderClass = viewHolderClass;
        this.layoutResId = layoutResId;
    }

    public HolderClass(Class viewHolderClass, int layoutResId, boolean isFragment) {
        this(viewHolderClass, layoutResId);
        this.isFragment = isFragment;
    }

    public HolderClass(Class viewHolderClass, int layoutResId, boolean isFragment, boolean isNotes) {
        this(viewHolderClass, layoutResId);
        this.isFragment = isFragment;
        this.isNotes = isNotes;
    }
}
