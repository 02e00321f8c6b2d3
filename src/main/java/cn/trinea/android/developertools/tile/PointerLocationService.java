/*
 * Tile service that identifies itself to BaseTileService with the key "pointer_location".
 */
package cn.trinea.android.developertools.tile;

public class PointerLocationService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "pointer_location";
    }
}
