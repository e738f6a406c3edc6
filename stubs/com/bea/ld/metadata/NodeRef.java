// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A reference to what a data service depends on, by its locator; refs of one kind and locator are equal. */
public abstract class NodeRef {

    private final String locator;

    NodeRef(String locator) {
        this.locator = locator;
    }

    public String getLocator() {
        return locator;
    }

    @Override
    public String toString() {
        return locator;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((NodeRef) other).locator.equals(locator);
    }

    @Override
    public int hashCode() {
        return locator.hashCode();
    }
}
