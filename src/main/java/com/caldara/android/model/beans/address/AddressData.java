/*
 * A plain data holder: Gson maps the JSON fields id, name and address onto it, and getListItemType
 * ties each instance to its row view holder and layout.
 */
package com.caldara.android.model.beans.address;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.AddressVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved address, filled by Gson and shown through AddressVH with the item_address layout.
 */
public class AddressData implements Listable {
    /**
     * Integer rather than int, so an id missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public HolderClass getListItemType() {
        // A new HolderClass object is created on every call.
        return new HolderClass(AddressVH.class, R.layout.item_address);
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
