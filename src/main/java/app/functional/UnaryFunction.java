/*
 * One-argument callback contract that takes and returns untyped objects.
 */
package app.functional;

public interface UnaryFunction {
    Object invoke(Object args);
}
