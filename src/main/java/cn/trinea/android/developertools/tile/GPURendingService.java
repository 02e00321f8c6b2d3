/*
 * Tile service that identifies itself to BaseTileService with the key "force_gpu_rendering".
 */
package cn.trinea.android.developertools.tile;

public class GPURendingService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "force_gpu_rendering";
    }
}
