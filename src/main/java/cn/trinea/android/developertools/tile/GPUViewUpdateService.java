/*
 * Tile service that identifies itself to BaseTileService with the key "gpu_view_update".
 */
package cn.trinea.android.developertools.tile;

public class GPUViewUpdateService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "gpu_view_update";
    }
}
