/*
 * Binds a notification row. The constructor caches the title, date and details texts and passes
 * them, plus the whole row, to attachClickListener. draw copies the NotificationData fields
 * straight into those texts.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.menu.notifications.NotificationData;

public class NotificationVH extends BaseViewHolder {

    private TextView txtTitle;
    private TextView txtDate;
    private TextView txtDetails;

    public NotificationVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtDetails = itemView.findViewById(R.id.txt_details);
        attachClickListener(txtDate,txtDetails,txtTitle,itemView);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);

        // Any other Listable leaves the three texts as the previous draw set them.
        if (listableItem instanceof NotificationData) {
            NotificationData notificationData = (NotificationData) listableItem;

            // The title and body are set without any language selection, unlike the holders that
            // switch on AppUtils.getAppLang.
            txtTitle.setText(notificationData.getTitle());
            // txtDetails shows the notification body.
            txtDetails.setText(notificationData.getBody());
            // The created-at value is shown as returned, with no date formatting here.
            txtDate.setText(notificationData.getCreatedAt());

        }
    }
}
