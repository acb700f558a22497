/*
 * Shows one promotional feed item. The constructor finds the row's views, creates its data binding
 * and sends button taps to whichever callback the adapter has set at that moment. bind then picks
 * the title, text, button and logo resources from the item's type, and applies the theme colour
 * and fonts. One holder can be bound many times with different types, and the callback can be set
 * before or after bind.
 */
package com.rennetix.activityfeed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.models.feed.AdItem;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

/**
 * A promotional row of the feed: title, text and a button, with the logo of the page it promotes
 * for the social media types. What the button does is up to the callback the adapter sets.
 */
public class AdItemViewHolder extends RecyclerView.ViewHolder {

    private TextView txtTitle;
    private TextView txtText;
    private TextView txtButton;
    private ImageView imgLogo;

    /**
     * Created once from the row view; bind passes the current Theme to it on every call.
     */
    private ViewDataBinding binding;
    /**
     * Read only when the button is tapped, so it can be replaced at any time; while it is null,
     * taps do nothing.
     */
    private IButtonClickCallback buttonClickCallback;

    public AdItemViewHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        txtText = (TextView) itemView.findViewById(R.id.txtText);
        txtButton = (TextView) itemView.findViewById(R.id.txtButton);
        imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
        binding = DataBindingUtil.bind(itemView);

        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onPositiveButtonClicked();
                }
            }
        });
    }

    /**
     * Fills the row for the item's type. Rows are recycled between types, so every view is set on
     * each call.
     */
    public void bind(AdItem item) {
        // data binding variable id of the theme
        binding.setVariable(10, Theme.get());
        // Runs the theme binding now, within this call, instead of waiting for the next frame.
        binding.executePendingBindings();

        int title;
        int text;
        int button;
        // Zero means no logo. Only the Instagram and Facebook types set one.
        int logo = 0;
        switch (item.getType()) {
            case BaseFeedItem.TYPE_POWER_BANK:
                title = R.string.power_bank_dialog_title;
                text = R.string.ad_power_bank_text;
                button = R.string.ad_learn_more;
                break;
            case BaseFeedItem.TYPE_BIKE_MOUNT:
                title = R.string.ad_bike_mount_title;
                text = R.string.ad_bike_mount_text;
                button = R.string.ad_learn_more;
                break;
            case BaseFeedItem.TYPE_INVITE_FRIENDS:
                title = R.string.ad_invite_friends_title;
                text = R.string.ad_invite_friends_text;
                button = R.string.share_the_app;
                break;
            case BaseFeedItem.TYPE_FOLLOW_INSTAGRAM:
                title = R.string.instagram;
                text = R.string.ad_follow_instagram_text;
                button = R.string.ad_follow;
                logo = Theme.get().instagramAdDrawable;
                break;
            case BaseFeedItem.TYPE_FOLLOW_FACEBOOK:
                title = R.string.facebook;
                text = R.string.ad_follow_facebook_text;
                button = R.string.ad_follow;
                logo = Theme.get().fbAdDrawable;
                break;
            // Covers the shop type and any type not listed above, so an unknown type still gets
            // the shop texts.
            default:
                title = R.string.ad_shop_title;
                text = R.string.ad_shop_text;
                button = R.string.ad_visit_shop;
                break;
        }

        txtTitle.setText(title);
        txtText.setText(text);
        txtButton.setText(button);
        // Example: a row that last showed Instagram and is reused for the bike mount gets logo 0,
        // so the image is hidden instead of keeping the old Instagram logo.
        if (logo != 0) {
            imgLogo.setImageResource(logo);
            imgLogo.setVisibility(View.VISIBLE);
        } else {
            imgLogo.setVisibility(View.GONE);
        }

        // The text colour and fonts are set directly on each call, after the binding pass above.
        txtText.setTextColor(Theme.get().labelColorsMain);
        txtTitle.setTypeface(FontManager.get().gtMedium);
        txtText.setTypeface(FontManager.get().gtLight);
        txtButton.setTypeface(FontManager.get().gtRegular);
    }

    /**
     * Called with onPositiveButtonClicked when the row's button is tapped.
     */
    public void setButtonClickCallback(IButtonClickCallback callback) {
        this.buttonClickCallback = callback;
    }
}
