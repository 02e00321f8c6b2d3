/*
 * Bundles the filter, handler and scan item that findPackages tests against each package.
 */
package app.scan;

public class Registration {
	public PackageFilter filter;
	public ResultHandler handler;
	public ScanItem item;

	public Registration(PackageFilter filter, ResultHandler handler, ScanItem item) {
		this.filter = filter;
		this.handler = handler;
		this.item = item;
	}
}
