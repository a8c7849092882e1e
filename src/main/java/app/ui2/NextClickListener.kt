/*
 * Callback that receives the dialog's tag when its Next button is clicked.
 */
package app.ui2

interface NextClickListener {
    fun onNextClick(tag: String)
}
