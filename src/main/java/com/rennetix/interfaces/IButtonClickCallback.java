package com.rennetix.interfaces;

/**
 * Told which dialog button was pressed. The negative press carries the state of the dialog's
 * checkbox, or false when the dialog has none.
 */
public interface IButtonClickCallback {

    void onPositiveButtonClicked();

    void onNegativeButtonClicked(boolean checkboxChecked);
}
