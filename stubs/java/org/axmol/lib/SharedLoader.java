// Stand-in for the Axmol engine's library loader (org.axmol.lib): loads the game's native library.
package org.axmol.lib;

public class SharedLoader {

    public static void load() {
        System.loadLibrary("game");
    }
}
