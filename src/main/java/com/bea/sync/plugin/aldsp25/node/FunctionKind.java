/*
 * Stored under PropType.KIND on FUNCTION nodes, as the loader test expects.
 */
package com.bea.sync.plugin.aldsp25.node;

/**
 * The kinds of a data service function
 */
public enum FunctionKind {
    READ, NAVIGATE, PRIVATE, HAS_SIDE_EFFECTS
}
