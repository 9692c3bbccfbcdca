package v0;

/**
 * Empty link between h_2 and f_2.
 */
abstract class g_2 extends f_2 {
}
