/*
 * Shows a dialog with no title whose one text view carries a message passed in through the
 * arguments bundle. onCreate sets the style before any view exists. onCreateView inflates the
 * layout, binds txtMessage, applies the regular font and then fills in the text.
 */
package com.rennetix.lce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.base.BaseDialogFragment;
import com.rennetix.utils.FontManager;

public class EmptyFeedDialogFragment extends BaseDialogFragment {



    @Bind(R.id.txtMessage)
    TextView txtMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_empty_feed, container, false);
        ButterKnife.bind(this, view);

        txtMessage.setTypeface(FontManager.get().gtRegular);

        // A string resource id under "message" is applied first, and -1 marks it as absent. If
        // "message_str" is also present it overwrites the text, so when both keys are set the
        // literal string wins.
        if(getArguments() != null && getArguments().getInt("message", -1) != -1){
            txtMessage.setText(getArguments().getInt("message"));
        }

        if(getArguments() != null && getArguments().getString("message_str", null) != null){
            txtMessage.setText(getArguments().getString("message_str"));
        }

        return view;
    }
}
