// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import com.bea.ld.MetadataException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A data service, read from an XML file whose root element names its kind (see README.md). Any other
 * root element gives a plain XDS.
 */
public class XDS extends EntityNode {

    /** The root elements of the six kinds, at the index of their kind code. */
    private static final List<String> KINDS = List.of(
            "relational", "webservice", "javaFunction", "userDefinedView", "delimitedFile", "xmlFile");

    /** The root element, which holds the attributes of the physical source. */
    Element element;

    private String locator;

    private LocalMetadata repository;

    private Type targetType;

    private final List<Function> functions = new ArrayList<Function>();

    private final List<Key> keys = new ArrayList<Key>();

    /** The data services and schemas used directly, the target type's schema first. */
    private final List<NodeRef> uses = new ArrayList<NodeRef>();

    static XDS read(File file, String locator, LocalMetadata repository) throws MetadataException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            XDS xds = switch (KINDS.indexOf(root.getTagName())) {
                case 0 -> new RelationalXDS();
                case 1 -> new WebserviceXDS();
                case 2 -> new JavaFunctionXDS();
                case 3 -> new UserDefinedViewXDS();
                case 4 -> new DelimitedFileXDS();
                case 5 -> new XmlFileXDS();
                default -> new XDS();
            };
            xds.element = root;
            xds.locator = locator;
            xds.repository = repository;
            for (Element type : elements(root, "targetType")) {
                xds.targetType = new Type(type);
                if (xds.targetType.getPrimarySchemaRef() != null) {
                    xds.uses.add(xds.targetType.getPrimarySchemaRef());
                }
            }
            for (Element function : elements(root, "function")) {
                xds.functions.add(new Function(function));
            }
            for (Element key : elements(root, "key")) {
                xds.keys.add(new Key(key));
            }
            for (Element used : elements(root, "uses")) {
                xds.uses.add(used.hasAttribute("service") ? new FunctionCollectionRef(used.getAttribute("service"))
                        : new SchemaRef(used.getAttribute("schema")));
            }
            return xds;
        } catch (Exception e) {
            throw new MetadataException(locator + ": " + e.getMessage());
        }
    }

    /** The elements of that name below the given one. */
    static List<Element> elements(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        List<Element> found = new ArrayList<Element>();
        for (int i = 0; i < list.getLength(); i++) {
            found.add((Element) list.item(i));
        }
        return found;
    }

    /** @return the data service's path under the repository root */
    public String getId() {
        return locator;
    }

    /** @return the index of the root element in KINDS, or -1 */
    public int getKind() {
        return KINDS.indexOf(element.getTagName());
    }

    /** @return the target type, or null where the file has none */
    public Type getTargetType() {
        return targetType;
    }

    public Collection<Function> getFunctions() {
        return functions;
    }

    public Collection<Key> getKeys() {
        return keys;
    }

    public Collection<NodeRef> getDependencyRefs() throws MetadataException {
        return getDependencyRefs(new ImpactAnalysisOptions());
    }

    /**
     * @return the refs used directly or, with the transitive closure, also those of the data services
     *         used, recursively, each once
     * @throws MetadataException where the closure reaches a data service that is not in the repository
     */
    public Collection<NodeRef> getDependencyRefs(ImpactAnalysisOptions options) throws MetadataException {
        Set<NodeRef> refs = new LinkedHashSet<NodeRef>(uses);
        if (options.transitiveClosure) {
            addUsedRefs(refs, new HashSet<XDS>());
        }
        return refs;
    }

    private void addUsedRefs(Set<NodeRef> refs, Set<XDS> visited) throws MetadataException {
        if (!visited.add(this)) {
            return;
        }
        refs.addAll(uses);
        for (NodeRef ref : uses) {
            if (ref instanceof FunctionCollectionRef) {
                XDS used = repository.services.get(ref.getLocator());
                if (used == null) {
                    throw new MetadataException(locator + " uses " + ref + ", which is not in the repository");
                }
                used.addUsedRefs(refs, visited);
            }
        }
    }
}
