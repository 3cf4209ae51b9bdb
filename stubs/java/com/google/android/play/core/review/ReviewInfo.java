// Stand-in for Play Core's ReviewInfo.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
