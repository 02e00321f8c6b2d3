/*
 * Tile service targeted at API level N, identified to BaseTileService by the key "manifest".
 */
package cn.trinea.android.developertools.tile;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.N)
public class ManifestService extends BaseTileService{

    @Override
    public String getTileKey() {
        return "manifest";
    }
}
