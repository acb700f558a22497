package com.rennetix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

/**
 * This class {@code BaseThemeActivity} extends the {@link AppCompatActivity} to include the theme onCreate
 */
public abstract class BaseThemeActivity extends AppCompatActivity {

    /**
     * Subclasses must call super.onCreate before setContentView so their views inflate with the
     * chosen theme.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 0 selects the dark theme.
        if (DataSingleton.get().getTheme() == 0) {
            setTheme(R.style.AppTheme); // day-theme
        } else {
            setTheme(R.style.AppThemeDark); // night-theme
        }
    }
}
