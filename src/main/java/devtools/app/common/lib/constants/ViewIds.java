/*
 * Fixed integer view identifier constants gathered in one final class. As compile-time constants,
 * they are inlined into any code that reads them.
 */
package devtools.app.common.lib.constants;

public final class ViewIds {

    public static final int view7f090130 = 2131296560;
    public static final int view7f090040 = 2131296320;
    public static final int view7f090073 = 2131296371;
    public static final int view7f09008f = 2131296399;
    public static final int view7f090090 = 2131296400;
    public static final int view7f0900f2 = 2131296498;
    public static final int view7f0900c0 = 2131296448;
    public static final int view7f09011f = 2131296543;
    public static final int view7f09012f = 2131296559;
    public static final int view7f090131 = 2131296561;
    public static final int view7f0901b8 = 2131296696;
}
