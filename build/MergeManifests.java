/*
 * Merges library Android manifests into an app manifest and writes the result to a new file. main
 * indexes the app's application children by tag plus android:name and its uses-permission elements
 * by name. It then walks each library in argument order: new permissions are copied in, new
 * components are appended, and a component whose key already exists receives the library's child
 * elements. From a library's top level, only uses-permission and application are taken. After
 * merging, clean strips tools-namespace attributes and puts the app's package in place of
 * ${applicationId} throughout.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: merges the libraries' manifests into the app's, as the Android build would: their
 * permissions, and the components and meta-data of their application elements (components of one
 * name, such as Firebase's ComponentDiscoveryService, become one with all their meta-data).
 * Usage: java build/MergeManifests.java app.xml out.xml library.xml...
 */
public class MergeManifests {
    /**
     * Attributes are looked up with this namespace URI because the factory is namespace aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without this, getAttributeNS and getNamespaceURI would not see the android and tools
        // namespaces.
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(new File(args[0]));
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        // Takes the first application element anywhere under the manifest; an app manifest without
        // one makes children fail on null.
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        Map<String, Element> byName = new HashMap<>();
        for (Element e : children(application)) {
            // Example key: a service named X becomes "service|X". An element without android:name
            // gets an empty name, so unnamed elements of one tag share a key and the later one
            // wins.
            byName.put(e.getTagName() + "|" + e.getAttributeNS(ANDROID, "name"), e);
        }
        Map<String, Element> permissions = new HashMap<>();
        for (Element e : children(manifest)) {
            if (e.getTagName().equals("uses-permission")) {
                permissions.put(e.getAttributeNS(ANDROID, "name"), e);
            }
        }
        // Index 0 is the app manifest and 1 the output path, so libraries start at 2.
        for (int i = 2; i < args.length; i++) {
            Document lib = factory.newDocumentBuilder().parse(new File(args[i]));
            for (Element e : children(lib.getDocumentElement())) {
                String name = e.getAttributeNS(ANDROID, "name");
                // A permission already in the app, or added by an earlier library, is skipped.
                if (e.getTagName().equals("uses-permission") && !permissions.containsKey(name)) {
                    Element copy = (Element) app.importNode(e, true);
                    // New permissions go just before application, in the order they arrive.
                    manifest.insertBefore(copy, application);
                    permissions.put(name, copy);
                } else if (e.getTagName().equals("application")) {
                    for (Element component : children(e)) {
                        String key = component.getTagName() + "|" + component.getAttributeNS(ANDROID, "name");
                        Element existing = byName.get(key);
                        if (existing == null) {
                            Element copy = (Element) app.importNode(component, true);
                            application.appendChild(copy);
                            byName.put(key, copy);
                        } else {
                            for (Element child : children(component)) {
                                existing.appendChild(app.importNode(child, true));
                            }
                        }
                    }
                }
            }
        }
        // Runs after merging so library attributes get the same substitution; pkg was read before
        // any change.
        clean(manifest, pkg);
        javax.xml.transform.Transformer out = TransformerFactory.newInstance().newTransformer();
        out.setOutputProperty(OutputKeys.INDENT, "yes");
        out.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    /** Drops tools: attributes and fills in ${applicationId}. */
    static void clean(Element e, String pkg) {
        // Counting down keeps the indexes still to visit valid when an attribute is removed from
        // the live attribute map.
        for (int i = e.getAttributes().getLength() - 1; i >= 0; i--) {
            Node a = e.getAttributes().item(i);
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI())) {
                e.removeAttributeNode((org.w3c.dom.Attr) a);
            } else {
                a.setNodeValue(a.getNodeValue().replace("${applicationId}", pkg));
            }
        }
        for (Element child : children(e)) {
            clean(child, pkg);
        }
    }

    /**
     * Collects only element children, skipping text and comments, into a new list, so later
     * changes to the parent do not alter the list being looped over.
     */
    static java.util.List<Element> children(Element parent) {
        java.util.List<Element> list = new java.util.ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }
}
