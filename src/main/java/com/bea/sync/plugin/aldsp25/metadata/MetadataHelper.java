package com.bea.sync.plugin.aldsp25.metadata;

import com.bea.ld.metadata.EntityNode;
import com.bea.ld.metadata.Node;
import com.bea.ld.metadata.RepositoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class for ALDSP2.x metadata, used for crawling the metadata
 */
public class MetadataHelper {

    /**
     * Find all the nodes matching the given entity type in the given tree. The
     * entityNodeType parameter is any class that extends com.bea.ld.metadata.EntityNode
     *
     * @param root           the root node
     * @param entityNodeType the EntityNode type
     * @return the found RepositoryNode's
     */
    public static List findNodes(RepositoryNode root, Class entityNodeType) {
        // Only RepositoryNodes are ever added, because matchNode adds nothing else.
        List<Node> nodes = new ArrayList<Node>();
        matchNode(root, entityNodeType, nodes);
        return nodes;
    }

    /**
     * Compare the node's reference type with the given entity type and add it to the list if it matches
     *
     * @param node           the node
     * @param entityNodeType the entity node type
     * @param matches        the list of matches
     */
    private static void matchNode(Node node, Class<?> entityNodeType, List<Node> matches) {

        // A node that is not a RepositoryNode is neither matched nor descended into, so anything
        // below it is never searched.
        if (node instanceof RepositoryNode) {

            RepositoryNode repoNode = (RepositoryNode) node;

            EntityNode entity = repoNode.getReference();

            // isAssignableFrom makes subclasses of the requested type match as well. A node with a
            // null reference is skipped but its children are still searched.
            if (entity != null && entityNodeType.isAssignableFrom(entity.getClass())) {
                // The node is added before its children are visited, which gives a depth-first,
                // parent-first order. The recursion goes as deep as the tree.
                matches.add(node);
            }

            Collection children = repoNode.getChildren();

            recurseNode(children, entityNodeType, matches);
        }

    }

    /**
     * Walk through the collection of nodes, finding the given entity type and add it to the list of matches
     *
     * @param nodes      the collection
     * @param entityType the entity type
     * @param matches    the list of matches
     */
    private static void recurseNode(Collection nodes, Class entityType, List<Node> matches) {
        for (Iterator childIter = nodes.iterator(); childIter.hasNext();) {
            Node child = (Node) childIter.next();
            matchNode(child, entityType, matches);
        }
    }

}
