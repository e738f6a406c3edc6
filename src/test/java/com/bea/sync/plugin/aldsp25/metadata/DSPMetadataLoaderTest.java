/*
 * Tests DSPMetadataLoader through the MetadataLoader interface: one test checks the sample
 * repository's tree, properties and dependency refs; the others write one .ds file into an empty
 * temporary folder and check the failure.
 */
package com.bea.sync.plugin.aldsp25.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bea.sync.common.node.Node;
import com.bea.sync.plugin.aldsp25.node.FunctionKind;
import com.bea.sync.plugin.aldsp25.node.MetadataLoader;
import com.bea.sync.plugin.aldsp25.node.NodeType;
import com.bea.sync.plugin.aldsp25.node.PropType;
import com.bea.sync.plugin.aldsp25.node.ServiceKind;
import com.bea.sync.plugin.aldsp25.node.SourceKind;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DSPMetadataLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MetadataLoader loader = new DSPMetadataLoader();

    @Test
    public void readsTheSampleRepository() throws Exception {
        Node<NodeType, PropType> root = loader.read("sample");
        assertEquals(NodeType.ROOT, root.getType());
        // There are four children, one per data service: the folders in their ids get no nodes,
        // and indexes 0 and 2 below follow the sorted locator order that MetadataHelperTest also
        // lists.
        assertEquals(4, root.getChildren().size());

        Node<NodeType, PropType> customer = root.getChildren().get(0);
        assertEquals("CustomerDB/CUSTOMER.ds", customer.getProperty(PropType.ID));
        assertEquals(ServiceKind.RELATIONAL_DB, customer.getProperty(PropType.KIND));
        assertEquals(Boolean.TRUE, customer.getProperty(PropType.PHYSICAL));
        assertEquals(List.of("ID"), customer.getProperty(PropType.KEYS));
        assertEquals(List.of("Files/ORDERS.ds"), customer.getProperty(PropType.DEPENDENCY_REFS));
        List<Node<NodeType, PropType>> children = customer.getChildren();
        // Pins the child order with all functions first, so get(1) below is the second function
        // and get(2) and get(3) are the type and the source.
        assertEquals(List.of(NodeType.FUNCTION, NodeType.FUNCTION, NodeType.TYPE, NodeType.SOURCE),
                children.stream().map(Node::getType).toList());

        Node<NodeType, PropType> navigate = children.get(1);
        assertEquals(FunctionKind.NAVIGATE, navigate.getProperty(PropType.KIND));
        // A qname attribute written as {urn:customer}getOrders splits with QName.valueOf into this
        // namespace URI and local part.
        assertEquals("urn:customer", navigate.getProperty(PropType.QNAME_URI));
        assertEquals("getOrders", navigate.getProperty(PropType.QNAME_LOCAL));
        Node<NodeType, PropType> param = navigate.getChildren().get(0);
        assertEquals("customer", param.getProperty(PropType.NAME));
        assertEquals("CUSTOMER", param.getChildren().get(0).getProperty(PropType.QNAME_LOCAL));
        assertEquals("schemas/ORDER.xsd", navigate.getChildren().get(1).getProperty(PropType.SCHEMA_ID));

        Node<NodeType, PropType> type = children.get(2);
        // The stub Type holds int codes; the loader must give the kind as its Type.KIND_ARRAY
        // name, "element" at index 0, and the quantifier as a String.
        assertEquals("element", type.getProperty(PropType.KIND));
        assertEquals("1", type.getProperty(PropType.QUANTIFIER));
        assertEquals("schemas/CUSTOMER.xsd", type.getProperty(PropType.SCHEMA_ID));
        assertEquals(SourceKind.RELATIONAL_XDS, children.get(3).getProperty(PropType.KIND));
        assertEquals("custDS", children.get(3).getProperty(PropType.DATA_SOURCE));

        // the view uses CUSTOMER directly, and through it ORDERS and their schemas
        Node<NodeType, PropType> view = root.getChildren().get(2);
        assertEquals(Boolean.FALSE, view.getProperty(PropType.PHYSICAL));
        // Only data services used directly are listed: Files/ORDERS.ds, reached through CUSTOMER,
        // is absent, while the schema refs below are gathered transitively.
        assertEquals(List.of("CustomerDB/CUSTOMER.ds"), view.getProperty(PropType.DEPENDENCY_REFS));
        // Compared as sets, so neither the walk's order nor a repeated ref matters; getProperty
        // returns Object, hence the cast.
        assertEquals(new HashSet<>(List.of("schemas/PROFILE.xsd", "schemas/CUSTOMER.xsd", "schemas/ADDRESS.xsd",
                "schemas/ORDER.xsd")), new HashSet<>((List<?>) view.getProperty(PropType.DEPENDENCY_XSD_REFS)));
    }

    @Test
    public void refusesAnUnknownKindOfDataService() throws Exception {
        // mainframe is none of the six root elements, so the stub XDS.read builds a plain XDS,
        // which the loader must reject by class name.
        write("Mainframe.ds", "<mainframe><targetType kind=\"0\" quantifier=\"1\"/></mainframe>");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> loader.read(folder.getRoot().getPath()));
        assertEquals("Unknown physical source type of data service: com.bea.ld.metadata.XDS", e.getMessage());
    }

    @Test
    public void reportsAMissingUsedServiceAsAPlainException() throws Exception {
        write("View.ds", "<userDefinedView><targetType kind=\"0\" quantifier=\"1\"/><uses service=\"Gone.ds\"/>"
                + "</userDefinedView>");
        // The stub's transitive walk finds no Gone.ds and throws MetadataException; because
        // assertThrows accepts subclasses, the next line pins a plain Exception.
        Exception e = assertThrows(Exception.class, () -> loader.read(folder.getRoot().getPath()));
        assertEquals(Exception.class, e.getClass());
        assertTrue(e.getMessage(), e.getMessage().contains("Gone.ds"));
    }

    private void write(String name, String content) throws Exception {
        Files.writeString(new File(folder.getRoot(), name).toPath(), content);
    }
}
