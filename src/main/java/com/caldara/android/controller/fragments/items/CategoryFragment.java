/*
 * Shows a list of categories handed in through the fragment arguments and opens the item list of a
 * category when one is tapped. newInstance stores the list as a parcelable array, and
 * onViewCreated reads it back, posts title and selected-menu events through EventBus and draws it.
 * onItemClicked replaces the content of frame_layout with a CategoryItemsFragment built from the
 * tapped category's id.
 */
package com.caldara.android.controller.fragments.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvero.listable.interfaces.Listable;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.model.beans.home.sections.Category;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryFragment extends BaseFragment {
    private static final String KEY_CATEGORIES = "KEY_CATEGORIES";
    private List<Category> categories;
    private List<Listable> data;

    public static CategoryFragment newInstance(List<Category> categories) {
        CategoryFragment fragment = new CategoryFragment();

        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList(KEY_CATEGORIES, (ArrayList<Category>) categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is drawn and no title or menu event is posted.
        if (getArguments() != null) {
            categories = getArguments().getParcelableArrayList(KEY_CATEGORIES);

            EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.categories)));
            EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_HOME"));

            // An existing adapter is reattached instead of rebuilding the list from the arguments.
            if (generalStickyListAdapter == null)
                drawCategories(categories);
            else
                recyclerView.setAdapter(generalStickyListAdapter);
        }
    }

    private void drawCategories(List<Category> categories) {
        // A null or empty category list shows the empty state instead of an empty list.
        if (categories != null && categories.size() > 0) {
            data = new ArrayList<>();
            data.addAll(categories);
            drawItems(data);
        } else showEmptyState(getActivity(), this);
    }

    @Override
    public void onItemClicked(View view, Listable listable, int position) {
        super.onItemClicked(view, listable, position);
        if (listable instanceof Category) {
            moveToFragment(CategoryItemsFragment.newInstance(((Category) listable).getId()), R.id.frame_layout, true);
        }
    }
}
