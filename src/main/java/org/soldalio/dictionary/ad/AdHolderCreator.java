/*
 * Keeps one shared ad holder for the process and builds it on first request; once it exists, later
 * getAdHolder calls ignore their context.
 */
package org.soldalio.dictionary.ad;

import android.content.Context;

public class AdHolderCreator {

    private static AdHolder adHolder;

    /**
     * Always builds a fresh holder and replaces the stored one, even if one already exists.
     */
    public static void createAdHolder(Context context){
        adHolder = new AdHolderImpl();
        adHolder.createAd(context);
    }

    public static AdHolder getAdHolder(Context context){
        if(adHolder == null){
            createAdHolder(context);
        }
        return adHolder;
    }
}
