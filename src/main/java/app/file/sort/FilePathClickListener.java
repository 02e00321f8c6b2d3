/*
 * On click, broadcasts the browser's file path, read at that moment, as the "fp" extra of a fixed
 * action on the app bus.
 */
package app.file.sort;

import app.broadcast.BroadcastBus;

import android.content.Intent;
import android.view.View;

/**
 *
 * Broadcasts the current file path.
 *
 */
public class FilePathClickListener implements View.OnClickListener {
	public final FileBrowser host;
	public FilePathClickListener(FileBrowser host) {
		this.host = host;
	}
	@Override
	public void onClick(View view) {
		BroadcastBus.getInstance(host.context).send(new Intent("c.t.d.p.sf").putExtra("fp", host.filePath));
	}
}
