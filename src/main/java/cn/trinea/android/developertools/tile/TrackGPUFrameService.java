/*
 * Tile service that identifies itself to BaseTileService with the key "track_gpu_frame".
 */
package cn.trinea.android.developertools.tile;

public class TrackGPUFrameService extends BaseTileService {

    @Override
    public String getTileKey() {
        return "track_gpu_frame";
    }
}
