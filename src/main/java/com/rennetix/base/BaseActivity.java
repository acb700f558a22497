package com.rennetix.base;

/**
 * Base of the main screen. It takes the light or dark theme from {@link BaseThemeActivity}, like
 * every other screen, and is the type that view holders inside the main screen cast their context
 * to when they need the support fragment manager.
 */
public abstract class BaseActivity extends BaseThemeActivity {
}
