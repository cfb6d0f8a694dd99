package com.caldara.android.controller.fragments.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the raw faq resource as plain text in one TextView, read once each time the view is
 * created.
 */
public class FAQFragment extends BaseFragment {

    //region *** Variables ***
    private TextView txtTerms;
    //endregion

    //region | Methods |
    private void readTextFile() {
        try (InputStream is = getResources().openRawResource(R.raw.faq)) {
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            String text = new String(buffer);
            // Finally stick the string into the text view.
            txtTerms.setText(text);
        } catch (IOException e) {
            // On IOException the text view keeps whatever the layout gave it and the user only
            // sees a toast.
            Toast.makeText(getActivity(), "Error reading file!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    //endregion

    //region *** Overridden Methods ***
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTerms = view.findViewById(R.id.txt_terms);
        // txtTerms must be bound first because readTextFile writes into it.
        readTextFile();
    }
    //endregion
}
