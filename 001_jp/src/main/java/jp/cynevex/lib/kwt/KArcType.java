/*
 * Arc shape choices taken by the circle and ellipse calls of IRichGraphics.
 */
package jp.cynevex.lib.kwt;

public enum KArcType {
    CHORD,
    OPEN,
    PIE,
}
