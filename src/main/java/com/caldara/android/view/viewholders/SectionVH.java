/*
 * Draws one row for any of three item kinds: section, category or offer. Each picks its title text
 * by app language. The constructor finds views through the base class find and passes the title,
 * image, arrow and whole row to attachClickListener. draw branches on the item's runtime type.
 */
package com.caldara.android.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.home.sections.Category;
import com.caldara.android.model.beans.home.sections.SectionsData;
import com.caldara.android.model.beans.offer.OfferData;
import com.bumptech.glide.Glide;



public class SectionVH extends BaseViewHolder {

    private TextView txtTitle;
    private ImageView imgSection;
    private ImageView imgArrow;

    public SectionVH(View itemView, OnItemClickCallback onItemClickCallback) { 
        super(itemView, onItemClickCallback);
        txtTitle = (TextView) find(R.id.txt_title);
        imgSection = (ImageView) find(R.id.img_section);
        imgArrow = (ImageView) find(R.id.img_arrow);
        attachClickListener(txtTitle, imgSection, imgArrow, itemView);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        // Only this branch hides the arrow; the Category and OfferData branches leave its
        // visibility as an earlier draw set it.
        if (listableItem instanceof SectionsData) {
            SectionsData sectionsData = (SectionsData) listableItem;
            // Exactly "ar" selects the translation, and any other language code selects the name.
            txtTitle.setText(AppUtils.getAppLang(getContext()).equals("ar") ? sectionsData.getTranslation() : sectionsData.getName());
            imgArrow.setVisibility(View.GONE);
            Glide.with(getContext()).load(sectionsData.getImage()).into(imgSection);
        } else if (listableItem instanceof Category) {
            // A category sets only the title, so imgSection keeps whatever image it last showed.
            Category category = (Category) listableItem;
            txtTitle.setText(AppUtils.getAppLang(getContext()).equals("ar") ? category.getTranslation() : category.getName());

        } else if (listableItem instanceof OfferData) {
            OfferData offerData= (OfferData) listableItem;
            // Offers load getCover, not an image field, into the section image.
            Glide.with(getContext()).load(offerData.getCover()).into(imgSection);
            txtTitle.setText(AppUtils.getAppLang(getContext()).equals("ar")? offerData.getTranslation() : offerData.getName());

        }
    }

}
