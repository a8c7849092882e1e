/*
 * Sealed, so every subclass, such as DefaultProvider, must be in this package and module.
 */
package visitor

public sealed class FactoryHolder<out T>(val factory: () -> @UnsafeVariance T)
