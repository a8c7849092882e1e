package visitor

public interface Node : n0.f_2.c_2 {
    /**
     * Returns Unit, so results come back only through the visitor itself.
     */
    public fun accept(visitor: Visitor)
}
