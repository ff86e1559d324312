/*
 * Declares an empty public class with no fields or methods.
 */
package scratch.scratchwin.scratchcoupon;

public class constvals {
}
