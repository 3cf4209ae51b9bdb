/*
 * Single-method interface that maps a received ContentInfo to a returned ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public interface ContentReceiver {

    ContentInfo onReceiveContent(final ContentInfo payload);
}
