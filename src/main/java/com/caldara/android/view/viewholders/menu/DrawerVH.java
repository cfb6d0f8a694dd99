/*
 * Fills a drawer entry with a title and an icon resource from a DrawerItem, then plays a short
 * pulse animation on the icon. Views come from the base class find, and all of them, the row
 * included, are handed to attachClickListener.
 */
package com.caldara.android.view.viewholders.menu;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.DrawerItem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class DrawerVH extends BaseViewHolder {
    private TextView txtTitle;
    private ImageView imgDrawer;
    private LinearLayout linParent;

    public DrawerVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtTitle = (TextView) find(R.id.txt_drawer_item);
        imgDrawer = (ImageView) find(R.id.img_drawer);
        linParent = (LinearLayout) find(R.id.lin_drawer_item);
        attachClickListener(itemView, txtTitle, imgDrawer, linParent);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof DrawerItem) {
            DrawerItem drawerItem = (DrawerItem) listableItem;
            txtTitle.setText(drawerItem.getDrawerTitle());
            imgDrawer.setImageResource(drawerItem.getImgRes());

            // The pulse starts 1000 ms after draw and runs for 500 ms, so the icon finishes
            // pulsing about 1.5 s after binding. Each draw call posts a new delayed task, and the
            // runnable captures imgDrawer, not the item.
            new Handler().postDelayed(() -> {
                YoYo.with(Techniques.Pulse)
                        .duration(500)
                        .playOn(imgDrawer);
            }, 1000);

        }
    }
}
