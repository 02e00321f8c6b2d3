package cn.trinea.android.developertools.manifest.model;

import app.xml.dom.DocumentBuilderFactoryHolder;

import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

/**
 * An app's AndroidManifest.xml as a document: indented XML text, or an HTML page of it in the
 * colours of RenderOptions.
 */
public class ManifestDocument {

    /**
     * In auto mode, longer manifests are shown as plain text, which a WebView lays out much faster
     * than coloured HTML.
     */
    private static final int AUTO_HTML_MAX_LINES = 2000;

    private final Document document;
    private final String   text;

    private ManifestDocument(Document document) {
        this.document = document;
        this.text = write(new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"), document.getDocumentElement(), 0, null).toString();
    }

    public static ManifestDocument parse(String xml) throws Exception {
        return new ManifestDocument(DocumentBuilderFactoryHolder.getDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))));
    }

    /**
     * The manifest as indented XML text.
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * The manifest as an HTML page: coloured tags, attribute names, values and comments in html
     * mode, the plain XML text in text mode, and either one in auto mode, by the manifest's length.
     */
    public String render(CharSequence title, RenderOptions options) {
        boolean html = options.getMode() == 2
                || (options.getMode() == 0 && text.split("\n").length <= AUTO_HTML_MAX_LINES);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        // No user-scalable: the WebView's zoom settings alone decide, as the Zoom item turns them.
        page.append("<meta name=\"viewport\" content=\"width=device-width\">");
        page.append("<title>").append(escape(String.valueOf(title))).append("</title><style>");
        page.append("body{margin:8px;background:").append(options.getHtmlBgColor())
                .append(";color:").append(options.getHtmlTextColor()).append(";}");
        page.append("pre{margin:0;font-family:monospace;font-size:").append(options.getFontSize())
                .append("px;line-height:").append(options.getFontSize() + options.getPxBetweenLine())
                .append("px;white-space:").append(options.getWrap() ? "pre-wrap;word-break:break-all" : "pre").append(";}");
        page.append(".t{color:").append(options.getClassNameColor()).append(";}");
        page.append(".p{color:").append(options.getConstructorColor()).append(";}");
        page.append(".a{color:").append(options.getVariableColor()).append(";}");
        page.append(".v{color:").append(options.getExternalVariableColor()).append(";}");
        page.append(".x{color:").append(options.getEventValueColor()).append(";}");
        page.append(".c{color:").append(options.getCommentColor()).append(";}");
        page.append("</style></head><body><pre>");
        if (html) {
            write(page, document.getDocumentElement(), 0, options);
        } else {
            page.append(escape(text));
        }
        return page.append("</pre></body></html>").toString();
    }

    /**
     * Writes a node and its children, indented by depth; with options, as HTML with a span of its
     * colour class around each part, without them, as plain XML. Values and text are escaped as
     * XML (TextUtils.htmlEncode's entities are XML's too), then once more for HTML.
     */
    private static StringBuilder write(StringBuilder out, Node node, int depth, RenderOptions options) {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            indent.append("    ");
        }
        switch (node.getNodeType()) {
            case Node.COMMENT_NODE:
                out.append(indent).append(span(options, "c", "<!--" + node.getNodeValue() + "-->")).append('\n');
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                String value = node.getNodeValue().trim();
                if (value.length() > 0) {
                    out.append(indent).append(span(options, "x", escape(value))).append('\n');
                }
                break;
            case Node.ELEMENT_NODE:
                out.append(indent).append(span(options, null, "<")).append(span(options, "t", node.getNodeName()));
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attribute = attributes.item(i);
                    String name = attribute.getNodeName();
                    int colon = name.indexOf(':');
                    out.append(attributes.getLength() > 1 ? "\n" + indent + "        " : " ");
                    if (colon > 0) {
                        out.append(span(options, "p", name.substring(0, colon + 1))).append(span(options, "a", name.substring(colon + 1)));
                    } else {
                        out.append(span(options, "a", name));
                    }
                    out.append(span(options, null, "=")).append(span(options, "v", "\"" + escape(attribute.getNodeValue()) + "\""));
                }
                if (!hasContent(node)) {
                    out.append(span(options, null, " />")).append('\n');
                    break;
                }
                out.append(span(options, null, ">")).append('\n');
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    write(out, child, depth + 1, options);
                }
                out.append(indent).append(span(options, null, "</")).append(span(options, "t", node.getNodeName()))
                        .append(span(options, null, ">")).append('\n');
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * Whether the element holds anything but white space.
     */
    private static boolean hasContent(Node element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.TEXT_NODE || child.getNodeValue().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private static String span(RenderOptions options, String colourClass, String part) {
        if (options == null) {
            return part;
        }
        return colourClass == null ? escape(part) : "<span class=\"" + colourClass + "\">" + escape(part) + "</span>";
    }

    private static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }
}
