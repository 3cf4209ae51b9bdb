package com.elvovia.ad.internal.system;

/**
 * Empty marker for the system details a SystemHolder carries; no members of it are used.
 */
public final class SystemInfo {
}
