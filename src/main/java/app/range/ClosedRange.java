package app.range;

/** A range with an inclusive end, as ClosedDoubleRange and ClosedFloatRange implement it. */
public interface ClosedRange {
    boolean contains(Comparable value);

    boolean lessThanOrEqualTo(Comparable a, Comparable b);

    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
