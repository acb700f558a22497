package com.rennetix.models;

/**
 * Bus event posted once a new API token has been saved, so listeners can reload with it.
 */
public class NewTokenEvent {
}
