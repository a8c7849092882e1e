/*
 * A ResultCallback whose run does nothing, for callers needing no follow-up.
 */
package hsi.adapter

import app.gateway.ResultCallback

class EmptyCallback : ResultCallback() {
    override fun run() {

    }
}
