package com.rennetix.models.events;

/**
 * Bus event asking whoever shows the login popup to show it.
 */
public class LoginPopupEvent {
}
