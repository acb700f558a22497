package com.rennetix.interfaces;

/**
 * Told which button of a text input dialog was pressed; the positive press carries the entered
 * text.
 */
public interface IEditTextDialogCallback {

    void onPositiveButtonClicked(String text);

    void onNeutralButtonClicked();

    void onNegativeButtonClicked();
}
