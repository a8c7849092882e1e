/*
 * Produces a value of type T for each FactoryHolder that it visits.
 */
package visitor

public interface Visitor {
    public fun <T> visit(provider: FactoryHolder<T>): T
}
