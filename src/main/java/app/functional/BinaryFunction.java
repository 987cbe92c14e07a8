/*
 * Two-argument callback contract that takes two untyped objects and returns one untyped result.
 */
package app.functional;

public interface BinaryFunction {
    Object invoke(Object arg1, Object arg2);
}
