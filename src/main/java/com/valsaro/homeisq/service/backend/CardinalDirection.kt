/*
 * Eight compass points declared clockwise from north, so their ordinals run 0 to 7.
 */
package com.valsaro.homeisq.service.backend

enum class CardinalDirection {
    N,NE,E,SE,S,SW,W,NW
}
