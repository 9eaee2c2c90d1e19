package b.k.a;

/**
 * Stand-in for androidx's FragmentManager type; k is its one implementation.
 */
public abstract class j {
}
