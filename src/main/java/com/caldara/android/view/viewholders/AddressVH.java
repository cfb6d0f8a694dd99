/*
 * Binds an address entry to a list row. The constructor looks up five child views by id once and
 * hands the update text and delete icon to attachClickListener. draw then fills the row from an
 * AddressData each time it is called.
 */
package com.caldara.android.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.address.AddressData;

public class AddressVH extends BaseViewHolder {

    private TextView txtAddress;
    private ImageView imgDelete;
    private TextView txtDetails;
    private TextView txtStreet;
    private TextView txtUpdate;

    public AddressVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtAddress = itemView.findViewById(R.id.txt_title);
        txtDetails = itemView.findViewById(R.id.txt_details);
        txtStreet = itemView.findViewById(R.id.txt_street);
        txtUpdate = itemView.findViewById(R.id.txt_update);
        imgDelete = itemView.findViewById(R.id.img_delete);
        attachClickListener(txtUpdate, imgDelete);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        // Any other Listable leaves the texts unchanged from the previous draw. For an
        // AddressData, the title gets getName and the details get getAddress.
        if (listableItem instanceof AddressData) {
            AddressData addressData = (AddressData) listableItem;
            txtAddress.setText(addressData.getName());
            txtDetails.setText(addressData.getAddress());

        }
    }
}
