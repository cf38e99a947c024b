package app.range;

/** A range with an exclusive end, as OpenEndDoubleRange and OpenEndFloatRange implement it. */
public interface OpenEndRange {
    boolean contains(Comparable value);

    Comparable getStart();

    Comparable getEndExclusive();

    boolean isEmpty();
}
