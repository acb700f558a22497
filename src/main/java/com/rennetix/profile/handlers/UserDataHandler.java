package com.rennetix.profile.handlers;

import android.view.View;

/**
 * Told which part of the profile header was tapped. The header binding hands the tapped view to
 * each method.
 */
public interface UserDataHandler {

    void onCityAndCountryClick(View view);

    void onUserNameClick(View view);

    void onProfilePhotoClick(View view);

    void onAgeClick(View view);

    void onWeightClick(View view);

    void onHeightClick(View view);
}
