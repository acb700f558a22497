/*
 * Holds seven typefaces loaded from the app's assets and shares them through one eagerly created
 * instance. The fields stay null until init(context) runs, so init must be called before any of
 * them is read.
 */
package com.rennetix.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager ourInstance = new FontManager();

    public static FontManager get() {
        return ourInstance;
    }

    public Typeface gtBold;
    public Typeface gtLight;
    public Typeface gtMedium;
    public Typeface gtRegular;
    public Typeface nike;
    public Typeface nikePlus;
    public Typeface helvProMedium;

    /**
     * Each createFromAsset call throws if its file is missing from assets, and calling init again
     * reloads all seven.
     */
    public void init(Context context) {
        gtBold   = Typeface.createFromAsset(context.getAssets(), "GT-Walsheim-Pro-Bold.ttf");
        gtLight  = Typeface.createFromAsset(context.getAssets(), "GT-Walsheim-Pro-Light.ttf");
        gtMedium = Typeface.createFromAsset(context.getAssets(), "GT-Walsheim-Pro-Medium.ttf");
        gtRegular = Typeface.createFromAsset(context.getAssets(), "GT-Walsheim-Pro-Regular.ttf");
        nike = Typeface.createFromAsset(context.getAssets(), "NIke.otf");
        nikePlus = Typeface.createFromAsset(context.getAssets(), "NikePlus.otf");
        helvProMedium = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTPro-MdCn.otf");
    }

    private FontManager() {

    }
}
