/*
 * Tile service that identifies itself to BaseTileService with the key "surface_update".
 */
package cn.trinea.android.developertools.tile;

public class SurfaceUpdateService extends BaseTileService {

    @Override
    public String getTileKey() {
        return "surface_update";
    }
}
