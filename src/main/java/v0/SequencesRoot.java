package v0;

/**
 * Empty base of SequenceSources.
 */
abstract class SequencesRoot {
}
