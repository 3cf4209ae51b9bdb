/*
 * Pairs a Job getter with an isActive flag for implementers to supply.
 */
package unnamed;

public interface ActivatableJobHolder {
    Job getJob();

    boolean isActive();
}
