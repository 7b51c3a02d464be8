/*
 * Stand-in for the Consent SDK, which no registry reachable here serves (see ConsentInformation).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
