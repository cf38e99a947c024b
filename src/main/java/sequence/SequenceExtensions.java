package sequence;

import kotlin.sequences.SequencesKt___SequencesKt;

/**
 * Gives the inherited Kotlin sequence helpers this name and adds none of its own.
 */
public final class SequenceExtensions extends SequencesKt___SequencesKt {
}
