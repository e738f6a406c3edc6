package com.bea.sync.plugin.aldsp25.metadata;

import com.bea.ld.MetadataException;
import com.bea.ld.metadata.DelimitedFileXDS;
import com.bea.ld.metadata.Function;
import com.bea.ld.metadata.FunctionCollectionRef;
import com.bea.ld.metadata.ImpactAnalysisOptions;
import com.bea.ld.metadata.JavaFunctionXDS;
import com.bea.ld.metadata.Key;
import com.bea.ld.metadata.LocalMetadata;
import com.bea.ld.metadata.NodeRef;
import com.bea.ld.metadata.PrimarySchemaRef;
import com.bea.ld.metadata.RelationalXDS;
import com.bea.ld.metadata.RepositoryNode;
import com.bea.ld.metadata.SchemaRef;
import com.bea.ld.metadata.Type;
import com.bea.ld.metadata.UserDefinedViewXDS;
import com.bea.ld.metadata.WebserviceXDS;
import com.bea.ld.metadata.XDS;
import com.bea.ld.metadata.XmlFileXDS;
import com.bea.sync.common.node.Node;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.plugin.aldsp25.node.FunctionKind;
import com.bea.sync.plugin.aldsp25.node.MetadataLoader;
import com.bea.sync.plugin.aldsp25.node.NodeType;
import com.bea.sync.plugin.aldsp25.node.PropType;
import com.bea.sync.plugin.aldsp25.node.ServiceKind;
import com.bea.sync.plugin.aldsp25.node.SourceKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 *   Reads the DSP metadata from disk and builds a node tree from it
 * <p/>
 * This class reads the metadata for DataServicePlatform repositories.
 */
public class DSPMetadataLoader implements MetadataLoader {

    private Logger log = Logger.getLogger(DSPMetadataLoader.class);

    private static final ResourceUtil MSGS = new ResourceUtil(DSPMetadataLoader.class);

    /**
     * Used to determine Data Service dependencies including transitive closure
     */
    private static ImpactAnalysisOptions DEPENDENCY_OPTS = new ImpactAnalysisOptions().setTransitiveClosure();

    /**
     * Load the ALDSP metadata into a tree structure at the given repository root
     *
     * @param rootPath the path to the root of the repository
     * @return the root Node with all structures below it
     * @throws Exception if something goes wrong
     */
    public Node<NodeType, PropType> read(String rootPath) throws Exception {

        log.debug("Reading DSP metadata from " + rootPath);

        LocalMetadata ld = LocalMetadata.Factory.create(rootPath, null,
                this.getClass().getClassLoader());

        RepositoryNode rootNode = ld.getRepositoryRoot();

        Node<NodeType, PropType> outRoot = new Node<NodeType, PropType>(NodeType.ROOT, PropType.class);

        try {
            createDataServiceComponents(rootNode, outRoot);
        } catch (MetadataException e) {
            // Only the message of the MetadataException is carried over, so callers see a plain
            // Exception without the original cause or its stack trace.
            throw new Exception(e.getMessage());
        }


        return outRoot;

    }

    /**
     * Load all the data services, functions, elements, etc. below the root node
     *
     * @param rootNode the DSP root repository node
     * @param outRoot  the root of the output data service tree structure
     * @throws MetadataException if an error occurs reading the metadata
     */
    @SuppressWarnings("unchecked")
    void createDataServiceComponents(RepositoryNode rootNode, Node<NodeType, PropType> outRoot)
            throws MetadataException {

        // findNodes returns only RepositoryNodes whose reference is an XDS or a subclass of it, so
        // the casts below hold. They come in tree order, with each parent before its children.
        List dsNodes = MetadataHelper.findNodes(rootNode, XDS.class);

        Iterator dsIter = dsNodes.iterator();

        // walk through the datasource nodes in the DSP repository and build our structure
        while (dsIter.hasNext()) {

            RepositoryNode dsNode = (RepositoryNode) dsIter.next();

            XDS dataSvc = (XDS) dsNode.getReference();

            String dsFullName = dataSvc.getId();

            Node<NodeType, PropType> outDSNode = new Node<NodeType, PropType>(NodeType.DATA_SVC, PropType.class);

            log.debug("Reading metadata for data service " + dsFullName);

            // The data service node is attached before its properties are filled in. If a later
            // step throws, the partly built node stays in the tree.
            outRoot.addChild(outDSNode);

            outDSNode.setProperty(PropType.ID, dsFullName);

            List<String> depWires = new ArrayList<String>();

            List<String> depXSDs = new ArrayList<String>();

            // find all dependencies of the data service, including transitive ones
            Collection dependsOn = dataSvc.getDependencyRefs(DEPENDENCY_OPTS);

            // iterate through all the dependencies gathering XSDs
            for (Iterator dependIter = dependsOn.iterator(); dependIter.hasNext();) {

                NodeRef ref = (NodeRef) dependIter.next();

                // Schema locators are gathered from the transitive closure, so XSDs reached only
                // through other data services are included too.
                if (ref instanceof SchemaRef) {
                    SchemaRef xsdRef = (SchemaRef) ref;
                    depXSDs.add(xsdRef.getLocator());
                }
                else if (ref instanceof PrimarySchemaRef) {
                    SchemaRef xsdRef = (SchemaRef) ref;
                    depXSDs.add(xsdRef.getLocator());
                }

            }

            // now get a list without transitive references so only the first "level"
            // of dependent Data Services are referenced
            dependsOn = dataSvc.getDependencyRefs(new ImpactAnalysisOptions().setIncludeRelationships());
            dependsOn = dataSvc.getDependencyRefs();

            // now gather up all the wires references (first level)
            for (Iterator dependIter = dependsOn.iterator(); dependIter.hasNext();) {

                // Only function collection references become dependency wires. Any other kind of
                // reference in this list is ignored.
                NodeRef ref = (NodeRef) dependIter.next();

                if (ref instanceof FunctionCollectionRef) {

                    FunctionCollectionRef xdsRef = (FunctionCollectionRef) ref;
                    depWires.add(xdsRef.getLocator());
                }
           }

            outDSNode.setProperty(PropType.DEPENDENCY_REFS, depWires);
            outDSNode.setProperty(PropType.DEPENDENCY_XSD_REFS, depXSDs);

            // Function nodes are added as children first, followed by the service's TYPE node and then
            // its SOURCE node, so the data service's child order depends on this call sequence.
            createDataServiceFunctions(dataSvc, outDSNode);
        }
    }

    /**
     * Fill in the data service functions node for the data service
     *
     * @param dataSvc   the data service
     * @param outDSNode the node in the tree
     */
    private void createDataServiceFunctions(XDS dataSvc, Node<NodeType, PropType> outDSNode) {

        processServiceFunctions(dataSvc, outDSNode);

        setServiceKind(dataSvc, outDSNode);

        // convertTypes dereferences its type without a null check, so the data service must have a
        // target type.
        convertTypes(dataSvc.getTargetType(), outDSNode);

        setKeys(dataSvc, outDSNode);

        setPhysicalSource(dataSvc, outDSNode);
    }

    /**
     * Fill in the data services nodes
     *
     * @param dataSvc   the dataservice
     * @param outDSNode the output node
     */
    private void processServiceFunctions(XDS dataSvc, Node<NodeType, PropType> outDSNode) {

        Collection functions = dataSvc.getFunctions();

        for (Iterator iter = functions.iterator(); iter.hasNext();) {

            Function dspFunc = (Function) iter.next();

            Node<NodeType, PropType> outFnNode = new Node<NodeType, PropType>(NodeType.FUNCTION, PropType.class);

            setFunctionKind(dspFunc, outFnNode);

            QName[] paramNames = dspFunc.getParameterNames();
            Type[] paramTypes = dspFunc.getParameterTypes();

            // The parameter names and types are paired by index. The types array must therefore be
            // at least as long as the names array.
            for (int i = 0; i < paramNames.length; i++) {

                QName pName = paramNames[i];

                Node<NodeType, PropType> outParamNode = new Node<NodeType, PropType>(NodeType.PARAM, PropType.class);

                outParamNode.setProperty(PropType.NAME, pName.getLocalPart());

                convertTypes(paramTypes[i], outParamNode);

                outFnNode.addChild(outParamNode);
            }

            setQNameParts(outFnNode, dspFunc.getQName());

            // A function with no return type gets no trailing TYPE child. Its only children are
            // then its PARAM nodes.
            Type dspType = dspFunc.getReturnType();
            if (dspType != null) {
                convertTypes(dspType, outFnNode);
            }

            outDSNode.addChild(outFnNode);
        }
    }

    /**
     * Set the pieces of the QName into the tree node
     *
     * @param outNode      the tree node
     * @param name         the QName name
     */
    private void setQNameParts(Node<NodeType, PropType> outNode, QName name) {

        // The assert only runs when assertions are enabled. Without them, a null name fails with a
        // NullPointerException on the next line instead.
        assert name != null;

        outNode.setProperty(PropType.QNAME_URI, name.getNamespaceURI());
        outNode.setProperty(PropType.QNAME_LOCAL, name.getLocalPart());
    }

    /**
     * Determine the function's kind and set it into the tree
     *
     * @param dspFunc   the function
     * @param outFnNode the output node
     */
    private void setFunctionKind(Function dspFunc, Node<NodeType, PropType> outFnNode) {

        // unknown kind codes leave the kind unset
        switch (dspFunc.getKind()) {
        // The codes are not contiguous: 3 has no mapping here, so a function with kind 3 keeps
        // KIND unset.
        case 0:
            outFnNode.setProperty(PropType.KIND, FunctionKind.READ);
            break;
        case 1:
            outFnNode.setProperty(PropType.KIND, FunctionKind.NAVIGATE);
            break;
        case 2:
            outFnNode.setProperty(PropType.KIND, FunctionKind.PRIVATE);
            break;
        case 4:
            outFnNode.setProperty(PropType.KIND, FunctionKind.HAS_SIDE_EFFECTS);
            break;
        }
    }

    /**
     * Set the kind of service into the nodes
     *
     * @param dataSvc   the data service
     * @param outDSNode the output node
     */
    private void setServiceKind(XDS dataSvc, Node<NodeType, PropType> outDSNode) {

        // unknown kind codes leave the kind unset
        switch (dataSvc.getKind()) {
        case 0:
            outDSNode.setProperty(PropType.KIND, ServiceKind.RELATIONAL_DB);
            break;
        case 1:
            outDSNode.setProperty(PropType.KIND, ServiceKind.WEBSERVICE);
            break;
        case 2:
            outDSNode.setProperty(PropType.KIND, ServiceKind.JAVA_FUNCTION);
            break;
        case 3:
            outDSNode.setProperty(PropType.KIND, ServiceKind.USER_DEFINED_VIEW);
            break;
        case 4:
            outDSNode.setProperty(PropType.KIND, ServiceKind.DELIMITED_FILE);
            break;
        case 5:
            outDSNode.setProperty(PropType.KIND, ServiceKind.XML_FILE);
            break;
        }
    }

    /**
     * Convert the input DSP type to an output type and fill in the details
     *
     * @param dspType the input ALDSP type
     * @param node    the output node
     */
    private void convertTypes(Type dspType, Node<NodeType, PropType> node) {

        Node<NodeType, PropType> outTypeNode = new Node<NodeType, PropType>(NodeType.TYPE, PropType.class);

        node.addChild(outTypeNode);

        // The kind is stored as the string from KIND_ARRAY rather than an enum. A kind code
        // outside that array's bounds throws ArrayIndexOutOfBoundsException.
        String kind = Type.KIND_ARRAY[dspType.getKind()];

        outTypeNode.setProperty(PropType.KIND, kind);

        QName qName = dspType.getQName();
        if (qName != null) {
            setQNameParts(outTypeNode, qName);
        }

        // Codes outside 0–4 give a null symbol, and that null is still stored as QUANTIFIER.
        String symbol = Quantifier.getSymbol(dspType.getQuantifier());

        outTypeNode.setProperty(PropType.QUANTIFIER, symbol);

        SchemaRef ref = dspType.getPrimarySchemaRef();
        if (ref != null) {
            outTypeNode.setProperty(PropType.SCHEMA_ID, ref.toString());
        }
    }

    /**
     * Set all the keys into the node for the data service
     *
     * @param dataSvc   the data service
     * @param outDSNode the output tree node
     */
    private void setKeys(XDS dataSvc, Node<NodeType, PropType> outDSNode) {

        Collection keys = dataSvc.getKeys();

        Iterator keyIter = keys.iterator();

        List<String> paths = new ArrayList<String>();

        while (keyIter.hasNext()) {

            Key key = (Key) keyIter.next();

            Iterator fieldIter = key.getFields().iterator();

            while (fieldIter.hasNext()) {

                List pathList = (List) fieldIter.next();

                // just use the final component of the path
                paths.add(pathList.get(pathList.size() - 1).toString());

            }
        }

        // When no key field was found, KEYS stays absent rather than being set to an empty list.
        if (paths.size() > 0) {
            outDSNode.setProperty(PropType.KEYS, paths);
        }
    }

    /**
     * Set the physical source of the data service to the node's structure
     *
     * @param dataSvc   the data service
     * @param outDSNode the output node
     */
    @SuppressWarnings("deprecation")
    private void setPhysicalSource(XDS dataSvc, Node<NodeType, PropType> outDSNode) {

        Node<NodeType, PropType> outSrcNode = new Node<NodeType, PropType>(NodeType.SOURCE, PropType.class);

        // PHYSICAL is FALSE only for user-defined views and TRUE for every other recognized source
        // kind.
        if (dataSvc instanceof DelimitedFileXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.DELIMITED_FILE_XDS);

            DelimitedFileXDS dfXDS = (DelimitedFileXDS) dataSvc;

            outSrcNode.setProperty(PropType.CONTENT_LOCATOR, dfXDS.getDelimitedContentFileLocator());

            outSrcNode.setProperty(PropType.SCHEMA_LOCATOR, dfXDS.getDelimitedSchemaFileLocator());

            outSrcNode.setProperty(PropType.DELIMITER, dfXDS.getDelimiter());

            Long fixedLength = dfXDS.getFixedLength();

            // A delimited file without a fixed length leaves FIXED_LENGTH unset.
            if (fixedLength != null) {
                outSrcNode.setProperty(PropType.FIXED_LENGTH, fixedLength);
            }

            outSrcNode.setProperty(PropType.HAS_HEADER, dfXDS.hasHeader());

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.TRUE);

        }
        else if (dataSvc instanceof JavaFunctionXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.JAVA_FUNCTION_DS);

            JavaFunctionXDS jfXDS = (JavaFunctionXDS) dataSvc;

            outSrcNode.setProperty(PropType.CLASS_NAME, jfXDS.getClassName());

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.TRUE);

        }
        else if (dataSvc instanceof RelationalXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.RELATIONAL_XDS);

            RelationalXDS rXDS = (RelationalXDS) dataSvc;

            outSrcNode.setProperty(PropType.DATA_SOURCE, rXDS.getDataSource());

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.TRUE);

        }
        else if (dataSvc instanceof UserDefinedViewXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.USER_DEFINED_VIEW_XDS);

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.FALSE);

        }
        else if (dataSvc instanceof WebserviceXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.WEBSERVICE_DS);

            WebserviceXDS wsXDS = (WebserviceXDS) dataSvc;

            outSrcNode.setProperty(PropType.WSDL, wsXDS.getWsdl());

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.TRUE);

        }
        else if (dataSvc instanceof XmlFileXDS) {

            outSrcNode.setProperty(PropType.KIND, SourceKind.XML_FILE_XDS);

            XmlFileXDS xmlXDS = (XmlFileXDS) dataSvc;

            outSrcNode.setProperty(PropType.CONTENT_LOCATOR, xmlXDS.getXmlContentFileLocator());

            outSrcNode.setProperty(PropType.SCHEMA_LOCATOR, xmlXDS.getXmlSchemaFileLocator());

            outDSNode.setProperty(PropType.PHYSICAL, Boolean.TRUE);

        }
        else {

            // Any other XDS subclass aborts the whole read. This is not a MetadataException, so
            // read() passes it on unwrapped.
            throw new IllegalArgumentException(
                    MSGS.getString("unknown_physical_type", new Object[] { dataSvc.getClass().getName() }));
        }

        outDSNode.addChild(outSrcNode);
    }

    /**
     * Utility class for getting string representations of a type's quantifier value
     */
    public static class Quantifier {

        /**
         * The map is written only in the static initializer and is only read afterwards. Codes 0–4
         * map to "0", "1", "?", "+" and "*".
         */
        static Map<Integer, String> map = new HashMap<Integer, String>();

        static {
            map.put(0, "0");
            map.put(1, "1");
            map.put(2, "?");
            map.put(3, "+");
            map.put(4, "*");
        }

        public static String getSymbol(int code) {
            // The int is boxed for the lookup, and any code without an entry returns null.
            return map.get(code);
        }
    }

}
