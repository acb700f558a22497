package com.rennetix.upload;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

/**
 * Shows that a ride is being sent to Strava: the theme's blinking sync icon runs until the caller
 * hears back from the server and calls finishAnimating, then the caller dismisses the dialog.
 */
public class UploadDialogFragment extends DialogFragment {

    private ImageView imgUploading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_upload, container, false);
        imgUploading = (ImageView) v.findViewById(R.id.imgUploading);
        TextView txtUploading = (TextView) v.findViewById(R.id.txtUploading);
        txtUploading.setTypeface(FontManager.get().gtRegular);
        txtUploading.setTextColor(Theme.get().valueColorsMain);
        v.setBackgroundColor(Theme.get().backgroundColorMain);

        imgUploading.setImageResource(Theme.get().syncingIcon);
        Drawable drawable = imgUploading.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar has to go before the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Stops the blinking on the icon's first frame. Does nothing before the view exists.
     */
    public void finishAnimating() {
        if (imgUploading != null && imgUploading.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) imgUploading.getDrawable();
            animation.stop();
            animation.selectDrawable(0);
        }
    }
}
