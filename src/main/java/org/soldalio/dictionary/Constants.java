package org.soldalio.dictionary;

/**
 * PUBLISHER_IDS is passed as-is to the consent info request in AdsActivity.
 */
public final class Constants {

    /**
     * Publisher IDs for Consent Management required
     * read more in AdsActivity
     */
    public static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};

}
