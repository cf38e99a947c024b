/*
 * Final subclass adding no members; all behaviour comes from OpenEndRangeSupport.
 */
package app.range;

public final class EmptyOpenEndRange extends OpenEndRangeSupport {
}
