package t0;

/**
 * Empty base of RangeFunctions.
 */
abstract class RangesRoot {
}
