/*
 * Maps an integer code to an Android TextDirectionHeuristic: codes 0 to 5 select fixed heuristics,
 * and any other value, including negatives, falls back to FIRSTSTRONG_LTR, same as code 2.
 */
package app.text

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

object TextDirectionMapper {

    fun heuristicFor(value: Int): TextDirectionHeuristic {
        return when (value) {
            0 -> TextDirectionHeuristics.LTR
            1 -> TextDirectionHeuristics.RTL
            2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
            4 -> TextDirectionHeuristics.ANYRTL_LTR
            5 -> TextDirectionHeuristics.LOCALE
            else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        }
    }
}
