/*
 * Dialog that shows how far the user has got in a joined challenge. The caller passes 'total',
 * 'progress' and an optional 'image_url' as arguments. onCreateView fills the percentage and
 * distance texts and loads the image. After layout it sizes a bar view to the same fraction of its
 * track's width. onCreateDialog removes the window title before any content is added.
 */
package com.rennetix.lce;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.utils.FontManager;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class ChallengeProgressDialogFragment extends DialogFragment {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtPercentage)
    TextView txtPercentage;
    @Bind(R.id.txtValue)
    TextView txtValue;
    @Bind(R.id.totalValue)
    View totalValue;
    @Bind(R.id.progressValue)
    View progressValue;
    @Bind(R.id.imgChallenge)
    ImageView imgChallenge;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_challenge_progress, container, false);

        ButterKnife.bind(this, view);

        if (getArguments() != null) {

            // Missing keys default to 0, so a Bundle with no values shows zero progress.
            float total = getArguments().getFloat("total", 0);
            float progress = getArguments().getFloat("progress", 0);

            String url = getArguments().getString("image_url", null);

            if (url != null)
                Picasso.with(imgChallenge.getContext())
                        .load(url)
                        .into(imgChallenge);

            // Worked example: progress 2.5 of total 10 gives 25.0, which the next line shows as
            // "25.0%".
            final float percentage = (progress / total) * 100;

            // Locale.US keeps the decimal point a dot whatever the device locale is; "%.1f" rounds
            // to one decimal.
            txtPercentage.setText(String.format(Locale.US, "%.1f", percentage) + "%");

            // String.valueOf(float) always keeps a fraction, so 2.5 and 10 read "2.5/10.0 km".
            txtValue.setText(String.valueOf(progress) + "/" + String.valueOf(total) + " km");

            // Width is only known after layout, so size the progress bar once the view is measured
            totalValue.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This total is the track's pixel width and shadows the outer float total,
                        // which is in km.
                        int total = totalValue.getWidth();
                        // A 400 px track at 25.0% gives a 100 px bar; a zero or negative result
                        // falls back to 2 px so a sliver stays visible.
                        float size = (total) * (percentage / 100);
                        if (size <= 0)
                            size = 2;


                        // The bar's parent must be a RelativeLayout for this cast to succeed.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressValue.getLayoutParams();
                        params.width = (int) size;
                        progressValue.setLayoutParams(params);

                    } catch (Exception e) {
                    }
                }
            });

        }

        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtPercentage.setTypeface(FontManager.get().gtRegular);
        txtValue.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before the window's content is set, so the title is dropped here
        // rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

}
