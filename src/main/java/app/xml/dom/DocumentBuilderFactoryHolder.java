/*
 * Lazily creates one shared DOM DocumentBuilderFactory under a class-wide lock, tries to turn off
 * external general and parameter entities, and returns that same instance to every later caller.
 */
package app.xml.dom;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DocumentBuilderFactoryHolder {

    /**
     * Null until the first getDocumentBuilderFactory call fills it.
     */
    public static DocumentBuilderFactory documentBuilderFactory;

    public static DocumentBuilderFactory getDocumentBuilderFactory() throws ParserConfigurationException {
        synchronized (DocumentBuilderFactoryHolder.class) {
            if (documentBuilderFactory == null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Keep parsed documents from pulling in external entities
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // The parser does not offer these features
                }
                // Stored only after the feature settings were attempted, so later callers get the
                // configured instance.
                documentBuilderFactory = factory;
            }
        }
        return documentBuilderFactory;
    }

}
