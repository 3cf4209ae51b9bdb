/*
 * Holds a fixed snapshot of a playback position within a window of a timeline, along with flags
 * for dynamic, placeholder, ad and live content. withPositionUs and withWindow return the same
 * instance when nothing changes. Otherwise they build a new one with every other field carried
 * over, which runs the constructor's flag checks again. equals and hashCode use all nine fields,
 * and the timeline is compared through its own equals.
 */
package unnamed;

public final class PlaybackWindow {
    public final long positionUs;
    public final long requestedPositionUs;
    public final long windowStartUs;
    public final long windowEndUs;
    public final Object timeline;
    public final boolean ad;
    public final boolean live;
    public final boolean dynamic;
    public final boolean placeholder;


    /**
     * The checks allow isLive or isAd only together with isPlaceholder, and dynamic only when all
     * three are false.
     */
    public PlaybackWindow(Object timeline, long windowPositionUs, long windowDurationUs, long positionUs, long requestedPositionUs, boolean dynamic, boolean isPlaceholder, boolean isAd, boolean isLive) {
        Checks.checkArgument(!isLive || isPlaceholder);
        Checks.checkArgument(!isAd || isPlaceholder);
        Checks.checkArgument(!dynamic || !isPlaceholder && !isAd && !isLive);
        this.timeline = timeline;
        // The value passed as windowPositionUs is stored as windowStartUs, and windowDurationUs is
        // stored as windowEndUs. withWindow and equals use these same two fields.
        this.windowStartUs = windowPositionUs;
        this.windowEndUs = windowDurationUs;
        this.positionUs = positionUs;
        this.requestedPositionUs = requestedPositionUs;
        this.dynamic = dynamic;
        this.placeholder = isPlaceholder;
        this.live = isLive;
        this.ad = isAd;
    }

    public final PlaybackWindow withPositionUs(long positionUs) {
        // An unchanged position returns this object and allocates nothing. Any other value
        // produces a copy that differs only in positionUs.
        if (positionUs == this.positionUs) {
            return this;
        }
        Object timeline = this.timeline;
        long startUs = this.windowStartUs;
        long endUs = this.windowEndUs;
        long requestedUs = this.requestedPositionUs;
        boolean isDynamic = this.dynamic;
        boolean isPlaceholder = this.placeholder;
        boolean isLive = this.live;
        boolean isAd = this.ad;
        return new PlaybackWindow(timeline, startUs, endUs, positionUs, requestedUs, isDynamic, isPlaceholder, isAd, isLive);
    }

    public final PlaybackWindow withWindow(long windowPositionUs, long windowDurationUs) {
        // The shortcut needs both values to match. If only one differs, a new object is still
        // built with both of the values passed in.
        if (windowPositionUs == this.windowStartUs && windowDurationUs == this.windowEndUs) {
            return this;
        }
        Object timeline = this.timeline;
        long currentPositionUs = this.positionUs;
        long requestedUs = this.requestedPositionUs;
        boolean isDynamic = this.dynamic;
        boolean isPlaceholder = this.placeholder;
        boolean isLive = this.live;
        boolean isAd = this.ad;
        return new PlaybackWindow(timeline, windowPositionUs, windowDurationUs, currentPositionUs, requestedUs, isDynamic, isPlaceholder, isAd, isLive);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing the exact class means null or any other type gives false before any field is
        // read.
        if (obj == null || PlaybackWindow.class != obj.getClass()) {
            return false;
        }
        PlaybackWindow playbackWindow = (PlaybackWindow) obj;
        // The primitive fields are compared first and the timeline last, so timeline.equals only
        // runs when everything else matches. A null timeline here throws NullPointerException.
        return this.windowStartUs == playbackWindow.windowStartUs && this.windowEndUs == playbackWindow.windowEndUs && this.positionUs == playbackWindow.positionUs && this.requestedPositionUs == playbackWindow.requestedPositionUs && this.dynamic == playbackWindow.dynamic && this.placeholder == playbackWindow.placeholder && this.ad == playbackWindow.ad && this.live == playbackWindow.live && this.timeline.equals(playbackWindow.timeline);
    }

    @Override
    public final int hashCode() {
        // Starts the 17 and 31 pattern: 527 is 17 * 31, and the timeline hash is added before
        // multiplying by 31. A null timeline throws here.
        int base = (this.timeline.hashCode() + 527) * 31;
        long startUs = this.windowStartUs;
        // Each long is cut to its low 32 bits by the int cast. Values that differ only above bit
        // 31, such as 0 and 4294967296, add the same amount.
        int withStart = (base + ((int) startUs)) * 31;
        long currentPositionUs = this.positionUs;
        int withEnd = (withStart + ((int) this.windowEndUs)) * 31;
        int withPosition = (withEnd + ((int) currentPositionUs)) * 31;
        long requestedUs = this.requestedPositionUs;
        return ((((((((withPosition + ((int) requestedUs)) * 31) + (this.dynamic ? 1 : 0)) * 31) + (this.placeholder ? 1 : 0)) * 31) + (this.ad ? 1 : 0)) * 31) + (this.live ? 1 : 0);
    }
}
