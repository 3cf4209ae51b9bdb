package com.elvovia.ad.internal.view;

public interface PixelConverter {
    /**
     * Converts dp to pixels for the menu's paddings, corner radius and border.
     */
    int toPixels(int dp);
}
