// Stand-in written for this project: replaces Fabric's Kit type (io.fabric.sdk.android.Kit).
package io.fabric.sdk.android;

/**
 * A kit handed to Fabric.with.
 */
public interface Kit {
}
