/*
 * A Compose modifier element that a Visitor can visit through accept.
 */
package visitor

public interface Node : androidx.compose.ui.Modifier.Element {
    public fun accept(visitor: Visitor)
}
