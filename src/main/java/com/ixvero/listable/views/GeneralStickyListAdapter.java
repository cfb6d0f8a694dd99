/*
 * Extends GeneralListAdapter through its three-argument constructor only. Instances therefore
 * carry no fragment and create and bind holders just as the parent does.
 */
package com.ixvero.listable.views;

import android.content.Context;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.model.HolderClass;

import java.util.List;
import java.util.Map;

public class GeneralStickyListAdapter extends GeneralListAdapter {
    private String TAG = "Adapter";
    private Map<Long, Listable> mHeadersMap;
    private HolderClass holderClass;

    public GeneralStickyListAdapter(Context context, List<? extends Listable> documents, OnItemClickCallback onItemClickCallback) {
        super(context, documents, onItemClickCallback);
    }


}
