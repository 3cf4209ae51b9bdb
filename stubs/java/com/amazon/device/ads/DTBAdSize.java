// Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdSize): a slot and its size, which the stand-in's bids do not depend on.
package com.amazon.device.ads;

public class DTBAdSize {

    public DTBAdSize(int width, int height, String slotUUID) {
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
