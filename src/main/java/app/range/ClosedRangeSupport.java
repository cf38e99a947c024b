package app.range;

/** The base that EmptyClosedRange extends; it adds no members. */
public class ClosedRangeSupport {
}
