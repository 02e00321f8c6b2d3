/*
 * Tile service that identifies itself to BaseTileService with the key "layout_bounds".
 */
package cn.trinea.android.developertools.tile;

public class LayoutBoundsService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "layout_bounds";
    }
}
