package com.bea.sync.plugin.aldsp25.node;

import com.bea.sync.common.node.Node;

/**
 * Reads a metadata repository from disk into a tree of nodes.
 */
public interface MetadataLoader {

    /**
     * @param rootPath the path to the root of the repository
     * @return the root Node with all structures below it
     * @throws Exception if the repository cannot be read
     */
    Node<NodeType, PropType> read(String rootPath) throws Exception;
}
