/*
 * Stand-in for the Consent SDK, which no registry reachable here serves (see ConsentInformation).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
