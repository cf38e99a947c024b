package app.range;

/** The base that EmptyOpenEndRange extends; it adds no members. */
public class OpenEndRangeSupport {
}
