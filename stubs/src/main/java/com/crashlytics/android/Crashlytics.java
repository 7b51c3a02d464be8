/*
 * Stand-in for Crashlytics, which no registry reachable here serves: the kit the app hands to
 * Fabric. It reports nothing.
 */
package com.crashlytics.android;

/**
 * Has no members here, unlike the real Crashlytics kit.
 */
public class Crashlytics {
}
