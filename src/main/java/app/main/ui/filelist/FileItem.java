/*
 * Plain list row model that holds a display name and a file path; both fields are public and can
 * be changed after construction.
 */
package app.main.ui.filelist;

import app.ui.list.ListModel;

public class FileItem implements ListModel {
    public String filePath;
    public String displayName;

    public FileItem(String displayName, String filePath) {
        this.displayName = displayName;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
