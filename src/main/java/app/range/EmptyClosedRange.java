/*
 * Final subclass adding no members; all behaviour comes from ClosedRangeSupport.
 */
package app.range;

public final class EmptyClosedRange extends ClosedRangeSupport {
}
