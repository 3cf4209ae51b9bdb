package unnamed;

/**
 * Empty marker that Component extends; no members of it are used.
 */
public interface Holder {
}
