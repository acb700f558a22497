package com.rennetix.activityfeed;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.models.feed.AdItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FontManager;

/**
 * The Keep Me Safe row of the feed. It tells a rider without the feature what it does, and one
 * who has it that it is on. Its button records the click on the ad and explains the feature in a
 * dialog; the row's context must be an AppCompatActivity.
 */
public class AdKmsItemViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout relRoot;
    private TextView txtTitle;
    private TextView txtText;
    private TextView txtButton;

    public AdKmsItemViewHolder(View itemView) {
        super(itemView);
        relRoot = (RelativeLayout) itemView.findViewById(R.id.relRoot);
        txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        txtText = (TextView) itemView.findViewById(R.id.txtText);
        txtButton = (TextView) itemView.findViewById(R.id.txtButton);

        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabricUtils.sendAdClickedEvent();
                Context context = v.getContext();
                InfoDialogFragment.newInstance(context.getString(R.string.ad_kms_title),
                        context.getString(R.string.ad_kms_info), context.getString(R.string.ok))
                        .show(((AppCompatActivity) context).getSupportFragmentManager(), "KeepMeSafe");
            }
        });
    }

    public void bind(AdItem item) {
        relRoot.setBackgroundColor(Theme.get().backgroundColorMain);
        txtTitle.setTextColor(Theme.get().valueColorsMain);
        txtText.setTextColor(Theme.get().labelColorsMain);

        boolean active = RenneTix.get().isKeepMeSafeActive();
        txtText.setText(active ? R.string.ad_kms_active_text : R.string.ad_kms_text);
        txtButton.setVisibility(active ? View.GONE : View.VISIBLE);

        txtTitle.setTypeface(FontManager.get().gtMedium);
        txtText.setTypeface(FontManager.get().gtLight);
        txtButton.setTypeface(FontManager.get().gtRegular);
    }
}
