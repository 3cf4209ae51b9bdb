// Stand-in for Vungle's base ad.
package com.vungle.ads;

public abstract class BaseAd {
}
