import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The manifest merge of an Android build, in its plain form (run by android-build.sh with the JDK's source launcher):
 * java MergeManifests.java OUT APP_MANIFEST LIB_MANIFEST...
 * Adds each library's permissions and application components (activities, services, receivers, providers,
 * meta-data) to the app's manifest; an element the app or an earlier library already names gets only the
 * children it lacks (so the Firebase registrars gather under one ComponentDiscoveryService).
 * ${applicationId} becomes the app's package; tools: attributes are dropped.
 */
public class MergeManifests {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(new File(args[1]));
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        Element application = child(manifest, "application", null);
        if (application == null) {
            application = app.createElement("application");
            manifest.appendChild(application);
        }
        for (int i = 2; i < args.length; i++) {
            Element lib = factory.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                String tag = n.getNodeName();
                if (tag.equals("uses-permission") || tag.equals("permission")) {
                    merge(manifest, (Element) n, application, pkg);
                } else if (tag.equals("application")) {
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element) merge(application, (Element) c, null, pkg);
                    }
                }
            }
        }
        clean(manifest, pkg);
        var out = TransformerFactory.newInstance().newTransformer();
        out.setOutputProperty(OutputKeys.INDENT, "yes");
        out.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        out.transform(new DOMSource(app), new StreamResult(new File(args[0])));
    }

    /** Adds element e under parent (before 'before', if given), or merges its children into the one of the same name. */
    static void merge(Element parent, Element e, Node before, String pkg) {
        Element same = child(parent, e.getNodeName(), e.getAttributeNS(ANDROID, "name"));
        if (same == null) {
            parent.insertBefore(parent.getOwnerDocument().importNode(e, true), before);
            return;
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).hasAttributeNS(ANDROID, "name")) merge(same, (Element) c, null, pkg);
        }
    }

    static Element child(Element parent, String tag, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)
                    && (name == null || name.equals(((Element) n).getAttributeNS(ANDROID, "name")))) {
                return (Element) n;
            }
        }
        return null;
    }

    static void clean(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue()) && "xmlns".equals(a.getPrefix())) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
        }
        for (Node n = e.getFirstChild(), next; n != null; n = next) {
            next = n.getNextSibling();
            if (n instanceof Element) clean((Element) n, pkg);
            else if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().isBlank()) e.removeChild(n);
        }
    }
}
