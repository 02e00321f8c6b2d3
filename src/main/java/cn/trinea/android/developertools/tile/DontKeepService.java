/*
 * Tile service that identifies itself to BaseTileService with the key "dont_keep_activities".
 */
package cn.trinea.android.developertools.tile;

public class DontKeepService extends BaseTileService {

    @Override
    public String getTileKey() {
        return "dont_keep_activities";
    }
}
