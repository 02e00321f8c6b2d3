/*
 * Orders File objects by name alone, ignoring case, so "b.txt" sorts before "C.txt".
 */
package app.file.sort;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {
	public FileNameComparator(FileBrowser host) {
	}
	@Override
	public int compare(Object lhs, Object rhs) {
			return String.CASE_INSENSITIVE_ORDER.compare(((File) lhs).getName(), ((File)
					rhs).getName());
	}
}
