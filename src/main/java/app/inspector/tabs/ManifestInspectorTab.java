/*
 * Declares an inspector tab identified by the name manifest, targeting API 24.
 */
package app.inspector.tabs;

import android.annotation.TargetApi;

@TargetApi(24)
public class ManifestInspectorTab extends InspectorTab {

    @Override
    public String getName() {
        return "manifest";
    }

}
