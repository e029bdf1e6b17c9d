/*
 * Lists three stability states, keeping the two unstable kinds distinct from each other.
 */
package app.metadata;

public enum Stability {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE
    ;

}
