/*
 * Fixed integer constants named for item, header and footer layouts.
 */
package devtools.app.common.lib.constants;

public final class LayoutIds {

    public static final int layoutItem = 2131492900;
    public static final int layoutHeader = 2131492928;
    public static final int layoutFooter = 2131492930;
}
