/*
 * Displays a family member's name and shows or hides the confirm and delete icons, both passed to
 * attachClickListener. Which icons appear depends on the AppUtils parent flag and the member's
 * status.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.family.Member;

public class FamilyVH extends BaseViewHolder {

    private TextView txtName;

    private ImageView imgCorrect, imgDelete;


    public FamilyVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtName = itemView.findViewById(R.id.txt_name);
        imgCorrect = itemView.findViewById(R.id.img_correct);
        imgDelete = itemView.findViewById(R.id.img_delete);
        attachClickListener( imgCorrect,imgDelete);

    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof Member) {
            Member member = (Member) listableItem;
            txtName.setText(member.getName());

            // For a parent, status 1 shows both icons, and any other status hides only imgCorrect,
            // leaving imgDelete's visibility untouched. For a non-parent, both icons become
            // INVISIBLE, which keeps their space in the layout, unlike GONE.
            if (AppUtils.isIsParent()) {
                if (member.getStatus() == 1) {
                    imgDelete.setVisibility(View.VISIBLE);
                    imgCorrect.setVisibility(View.VISIBLE);
                } else {
                    imgCorrect.setVisibility(View.INVISIBLE);
                }
            } else {
                imgCorrect.setVisibility(View.INVISIBLE);
                imgDelete.setVisibility(View.INVISIBLE);
            }


        }
    }
}
