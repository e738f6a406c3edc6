// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import java.util.List;

/** A folder or a data service file of the repository. */
public class RepositoryNode implements Node {

    private final EntityNode reference;

    private final List<Node> children;

    RepositoryNode(EntityNode reference, List<Node> children) {
        this.reference = reference;
        this.children = children;
    }

    /** @return the data service read from the file, or null for a folder */
    public EntityNode getReference() {
        return reference;
    }

    public List<Node> getChildren() {
        return children;
    }
}
