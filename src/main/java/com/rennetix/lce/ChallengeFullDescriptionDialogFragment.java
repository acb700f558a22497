/*
 * Dialog that shows a challenge's full description, taken from its 'description' argument and set
 * in the regular GT typeface.
 */
package com.rennetix.lce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.utils.FontManager;

public class ChallengeFullDescriptionDialogFragment extends DialogFragment {

    @Bind(R.id.txtDescription)
    TextView txtDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_challenge_full_description, container, false);

        // Binding must happen before txtDescription is used below, or the field would still be
        // null.
        ButterKnife.bind(this, view);

        txtDescription.setTypeface(FontManager.get().gtRegular);

        // Without arguments the layout's own text stays; a Bundle with no 'description' key gives
        // an empty string.
        if (getArguments() != null) {
            txtDescription.setText(getArguments().getString("description", ""));
        }

        return view;
    }


}
