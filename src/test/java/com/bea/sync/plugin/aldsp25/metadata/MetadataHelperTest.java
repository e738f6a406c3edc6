/*
 * Checks MetadataHelper.findNodes against the tree the stub LocalMetadata builds from the sample
 * folder, whose sorted listing gives the expected order.
 */
package com.bea.sync.plugin.aldsp25.metadata;

import static org.junit.Assert.assertEquals;

import com.bea.ld.metadata.LocalMetadata;
import com.bea.ld.metadata.RelationalXDS;
import com.bea.ld.metadata.RepositoryNode;
import com.bea.ld.metadata.XDS;

import java.util.List;

import org.junit.Test;

public class MetadataHelperTest {

    @Test
    public void findsTheNodesOfATypeAndItsSubtypesInTreeOrder() throws Exception {
        RepositoryNode root = LocalMetadata.Factory.create("sample", null, getClass().getClassLoader())
                .getRepositoryRoot();
        assertEquals(List.of("CustomerDB/CUSTOMER.ds", "Files/ORDERS.ds", "Views/CustomerProfile.ds",
                "WebServices/CreditRating.ds"), ids(MetadataHelper.findNodes(root, XDS.class)));
        // Only the relational service matches this subclass, while the XDS query above also
        // returned it.
        assertEquals(List.of("CustomerDB/CUSTOMER.ds"), ids(MetadataHelper.findNodes(root, RelationalXDS.class)));
    }

    private static List<String> ids(List<?> nodes) {
        // The casts assume each found node is a RepositoryNode referring to an XDS; anything else
        // throws ClassCastException.
        return nodes.stream().map(node -> ((XDS) ((RepositoryNode) node).getReference()).getId()).toList();
    }
}
