/*
 * Quick-settings tile of one tool, named by getTileKey. The tile shows the tool's title and state;
 * a tap runs the tool through ToolManager, as a launcher row does.
 */
package cn.trinea.android.developertools.tile;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.model.ToolItem;

@TargetApi(Build.VERSION_CODES.N)
public abstract class BaseTileService extends TileService {

    public abstract String getTileKey();

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile != null) {
            ToolItem tool = ToolManager.getTool(getTileKey());
            tile.setLabel(tool.getTitle(this));
            tile.setState(tool.isChecked() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        startActivityAndCollapse(ToolManager.getToolIntent(this, ToolManager.getTool(getTileKey())));
    }
}
