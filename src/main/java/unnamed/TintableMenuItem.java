/*
 * Extends MenuItem with a badge getter and setter, plus compat setters for content description and
 * tooltip text that return TintableMenuItem. The remaining methods redeclare MenuItem members for
 * shortcut modifiers, content description, tooltip text and icon tinting.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public interface TintableMenuItem extends MenuItem {
    @Override
    int getAlphabeticModifiers();

    @Override
    CharSequence getContentDescription();

    @Override
    ColorStateList getIconTintList();

    @Override
    PorterDuff.Mode getIconTintMode();

    @Override
    int getNumericModifiers();

    @Override
    CharSequence getTooltipText();

    TintableMenuItem setBadge(MenuItemBadge badge);

    MenuItemBadge getBadge();

    @Override
    MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers);

    /**
     * The Compat suffix keeps this separate from MenuItem's setContentDescription, which returns
     * MenuItem.
     */
    TintableMenuItem setContentDescriptionCompat(CharSequence contentDescription);

    @Override
    MenuItem setIconTintList(ColorStateList tint);

    @Override
    MenuItem setIconTintMode(PorterDuff.Mode tintMode);

    @Override
    MenuItem setNumericShortcut(char numericChar, int numericModifiers);

    @Override
    MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers);

    TintableMenuItem setTooltipTextCompat(CharSequence tooltipText);
}
