/*
 * Click callback that receives the clicked View, its Listable item and the position.
 */
package com.ixvero.listable.interfaces;

import android.view.View;

public interface OnItemClickCallback {
    void onItemClicked(View v, Listable item, int position);
}
