package com.rennetix.interfaces;

/**
 * Told when a row's checkbox changes.
 */
public interface ICheckedCallback {

    void checked(boolean isChecked);
}
