// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A reference to a data service that another uses. */
public class FunctionCollectionRef extends NodeRef {

    FunctionCollectionRef(String locator) {
        super(locator);
    }
}
