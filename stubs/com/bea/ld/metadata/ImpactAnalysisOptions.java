// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** What XDS.getDependencyRefs gathers. */
public class ImpactAnalysisOptions {

    boolean transitiveClosure;

    /** Adds the refs of the used data services, recursively. */
    public ImpactAnalysisOptions setTransitiveClosure() {
        transitiveClosure = true;
        return this;
    }

    /** The repository files hold no relationships between data services, so this adds nothing. */
    public ImpactAnalysisOptions setIncludeRelationships() {
        return this;
    }
}
