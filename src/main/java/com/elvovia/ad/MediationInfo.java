package com.elvovia.ad;

/**
 * Empty marker for the mediation details an AdRequest carries; no members of it are used.
 */
public final class MediationInfo {
}
