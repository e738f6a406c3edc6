// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** What a repository node refers to, such as a data service. */
public abstract class EntityNode implements Node {
}
