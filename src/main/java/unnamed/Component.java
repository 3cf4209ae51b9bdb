/*
 * Marks a Holder subtype as a Component and declares no members of its own.
 */
package unnamed;

public interface Component extends Holder {
}
