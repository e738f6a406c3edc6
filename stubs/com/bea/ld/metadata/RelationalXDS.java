// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A data service over a relational data source. */
public class RelationalXDS extends XDS {

    public String getDataSource() {
        return element.getAttribute("dataSource");
    }
}
