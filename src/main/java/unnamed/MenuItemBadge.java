package unnamed;

/**
 * Empty marker for the badge that TintableMenuItem sets and returns.
 */
public interface MenuItemBadge {
}
