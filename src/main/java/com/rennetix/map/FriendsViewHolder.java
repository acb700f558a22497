/*
 * Holds one friend row: a themed checkbox whose label is the friend's name and whose tick mirrors
 * the friend's show-location flag. The adapter calls initUI and then setCheckedCallback on each
 * bind, and user ticks are forwarded to that callback.
 */
package com.rennetix.map;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.interfaces.ICheckedCallback;
import com.rennetix.models.v2.FriendData;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

public class FriendsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.chbOption)
    CheckBox chbOption;

    private ICheckedCallback checkedCallback;

    private ViewDataBinding binding;

    public FriendsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void initUI(FriendData friend) {
        // binding variable id of the theme
        binding.setVariable(10, Theme.get());
        // Applies the theme now rather than on the next frame, so the row already has its theme
        // when it is laid out.
        binding.executePendingBindings();

        chbOption.setText(friend.getName());
        // Detaching the listener first stops setChecked, when a recycled row is restored, from
        // reporting a change to the previous friend's callback.
        chbOption.setOnCheckedChangeListener(null);
        chbOption.setChecked(friend.isShowLocation());
        chbOption.setTypeface(FontManager.get().gtRegular);

        chbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedCallback.checked(isChecked);
            }
        });
    }

    public void setCheckedCallback(ICheckedCallback checkedCallback) {
        this.checkedCallback = checkedCallback;
    }
}
