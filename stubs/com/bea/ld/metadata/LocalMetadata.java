// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import com.bea.ld.MetadataException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A repository read from a folder: each folder becomes a repository node with no entity, and each
 * .ds file a repository node whose entity is the data service read from it. Other files are skipped.
 */
public class LocalMetadata {

    /** The data services by locator, their path under the root. */
    final Map<String, XDS> services = new HashMap<String, XDS>();

    private final RepositoryNode root;

    private LocalMetadata(File folder) throws MetadataException {
        if (!folder.isDirectory()) {
            throw new MetadataException("No repository folder at " + folder);
        }
        root = read(folder, "");
    }

    public RepositoryNode getRepositoryRoot() {
        return root;
    }

    private RepositoryNode read(File file, String locator) throws MetadataException {
        if (!file.isDirectory()) {
            XDS xds = XDS.read(file, locator, this);
            services.put(locator, xds);
            return new RepositoryNode(xds, Collections.<Node>emptyList());
        }
        File[] files = file.listFiles();
        Arrays.sort(files);
        List<Node> children = new ArrayList<Node>();
        for (File child : files) {
            if (child.isDirectory() || child.getName().endsWith(".ds")) {
                children.add(read(child, locator + child.getName() + (child.isDirectory() ? "/" : "")));
            }
        }
        return new RepositoryNode(null, children);
    }

    public static class Factory {

        /**
         * @param rootPath    the repository folder
         * @param options     not used by this stand-in
         * @param classLoader not used by this stand-in
         */
        public static LocalMetadata create(String rootPath, Properties options, ClassLoader classLoader)
                throws MetadataException {
            return new LocalMetadata(new File(rootPath));
        }
    }
}
