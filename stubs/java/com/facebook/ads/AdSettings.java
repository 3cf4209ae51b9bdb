// Stand-in for Meta Audience Network's ad settings: the data processing options, which no stand-in acts on.
package com.facebook.ads;

public final class AdSettings {

    public static void setDataProcessingOptions(String[] options) {
    }
}
