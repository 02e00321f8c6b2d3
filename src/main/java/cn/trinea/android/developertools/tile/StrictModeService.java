/*
 * Tile service that identifies itself to BaseTileService with the key "strict_mode".
 */
package cn.trinea.android.developertools.tile;

public class StrictModeService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "strict_mode";
    }
}
