package com.elvovia.ad.internal.view;

public interface SelectionListener {
    /**
     * Converts dp to pixels for the menu's paddings, corner radius and border.
     */
    int toPixels(int dp);
}
