/*
 * Abstract subclass of zzhd that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.games_v2.zzhd;

public abstract class GamesDataHolder extends zzhd
{
}
