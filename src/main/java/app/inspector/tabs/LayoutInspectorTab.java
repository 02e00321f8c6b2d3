/*
 * Declares an inspector tab identified by the name layout_inspector, targeting API 24.
 */
package app.inspector.tabs;

import android.annotation.TargetApi;

@TargetApi(24)
public class LayoutInspectorTab extends InspectorTab {

    @Override
    public String getName() {
        return "layout_inspector";
    }

}
