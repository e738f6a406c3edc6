// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A logical data service built on others. */
public class UserDefinedViewXDS extends XDS {
}
