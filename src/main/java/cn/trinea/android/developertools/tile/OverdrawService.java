/*
 * Tile service that identifies itself to BaseTileService with the key "overdraw".
 */
package cn.trinea.android.developertools.tile;

public class OverdrawService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "overdraw";
    }
}
