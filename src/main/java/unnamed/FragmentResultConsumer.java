/*
 * Forwards one host callback to a fragment manager, chosen by kind: 0 for a configuration change,
 * 1 for memory trim, 2 for multi-window and any other value for picture-in-picture. Every branch
 * forwards only when fragmentManager.I() returns true, and passes false to its method.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

/**
 * Forwards configuration, memory-trim, multi-window and picture-in-picture callbacks to the
 * fragment manager; {@link #kind} selects the callback.
 */
public final class FragmentResultConsumer implements ValueConsumer {
  /**
   * Values other than 0, 1 and 2 take the picture-in-picture branch, so accept must then receive a
   * PictureInPictureInfo.
   */
  public final byte kind;
  public final FragmentManager fragmentManager;

  public FragmentResultConsumer(FragmentManager fragmentManager, byte kind) {
    this.kind = kind;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void accept(Object o) {
    byte kind = this.kind;
    FragmentManager fragmentManager = this.fragmentManager;
    switch (kind) {
      case 0:
        {
          Configuration configuration = (Configuration) o;
          if (fragmentManager.I()) {
            fragmentManager.h(false);
          }
          return;
        }
      case 1:
        {
          Integer level = (Integer) o;
          // 80 is the trim-memory level for a complete trim.
          if (fragmentManager.I() && level.intValue() == 80) {
            fragmentManager.l(false);
          }
          return;
        }
      case 2:
        {
          MultiWindowModeInfo info = (MultiWindowModeInfo) o;
          if (fragmentManager.I()) {
            boolean inMultiWindowMode = info.inMultiWindowMode;
            fragmentManager.m(false);
          }
          return;
        }
      default:
        {
          PictureInPictureInfo info = (PictureInPictureInfo) o;
          if (fragmentManager.I()) {
            boolean inPictureInPictureMode = info.inPictureInPictureMode;
            fragmentManager.r(false);
          }
          return;
        }
    }
  }
}
