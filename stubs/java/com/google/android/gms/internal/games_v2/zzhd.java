// Stand-in for Play Games Services v2's internal base class zzhd: empty, only extended (by unnamed.GamesDataHolder).
package com.google.android.gms.internal.games_v2;

public abstract class zzhd {
}
