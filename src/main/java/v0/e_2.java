package v0;

/**
 * Empty base of f_2.
 */
abstract class e_2 {
}
