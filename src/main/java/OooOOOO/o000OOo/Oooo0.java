package OooOOOO.o000OOo;

public final class Oooo0 {

    public static String OooO00o() {
        // This is a fixed string and does not read any runtime version.
        return "okhttp/3.3.0";
    }

}
