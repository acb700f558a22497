package com.rennetix.login;

/**
 * Told by the register dialog once the registration succeeded.
 */
public interface IRegisterCallback {

    void registrationSuccess();
}
