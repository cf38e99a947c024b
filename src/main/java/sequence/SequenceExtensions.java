package sequence;

/**
 * Kotlin's sequence helpers stand in kotlin.sequences.SequencesKt, which Java can neither extend
 * (final) nor reach through its package-private parts; this class adds none of its own.
 */
public final class SequenceExtensions {
}
