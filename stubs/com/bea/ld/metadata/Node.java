// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A node of the repository or of its entities. */
public interface Node {
}
