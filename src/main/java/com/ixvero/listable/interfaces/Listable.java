/*
 * Lets each item report the HolderClass, a holder class and layout id, it uses.
 */
package com.ixvero.listable.interfaces;

import com.ixvero.listable.model.HolderClass;

public interface Listable {
    HolderClass getListItemType();
}
