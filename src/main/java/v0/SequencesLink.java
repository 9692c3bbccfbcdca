package v0;

/**
 * Empty link between SequenceCollections and SequenceSources.
 */
abstract class SequencesLink extends SequenceSources {
}
