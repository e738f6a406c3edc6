// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A data service over Java functions. */
public class JavaFunctionXDS extends XDS {

    public String getClassName() {
        return element.getAttribute("className");
    }
}
