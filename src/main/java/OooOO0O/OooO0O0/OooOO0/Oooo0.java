package OooOO0O.OooO0O0.OooOO0;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class Oooo0 {

    public static DocumentBuilderFactory OooO00o;

    public static DocumentBuilderFactory OooO00o() throws ParserConfigurationException {
        synchronized (Oooo0.class) {
            // The null check is inside the lock, so concurrent first calls create and configure
            // only one factory.
            if (OooO00o == null) {
                OooO00o = DocumentBuilderFactory.newInstance();
                // Turn off external entities where the parser supports it
                try {
                    // Features are set once, at creation; later calls return the same configured
                    // instance.
                    OooO00o.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    OooO00o.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // Parser does not support these features
                }
            }
        }
        return OooO00o;
    }

}
