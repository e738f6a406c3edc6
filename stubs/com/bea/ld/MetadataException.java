// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld;

public class MetadataException extends Exception {

    public MetadataException(String message) {
        super(message);
    }
}
