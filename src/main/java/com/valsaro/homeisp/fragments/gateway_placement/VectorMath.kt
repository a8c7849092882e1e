/*
 * Provides float-array helpers for 3-vector and quaternion math: cross products, length,
 * normalization, the dominant axis, axis-angle to quaternion, and rotating a vector. Quaternions
 * use (x, y, z, w) order. Functions that return arrays allocate new ones, while crossProductInto
 * writes into a caller's array.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class VectorMath {
    companion object {
        fun crossProductInto(
            vector1: FloatArray,
            vector2: FloatArray,
            resultVector: FloatArray
        ) {
            // resultVector must not be vector1 or vector2, because later components read inputs
            // that the earlier writes would have overwritten. Example: (1,0,0) × (0,1,0) gives
            // (0,0,1).
            resultVector[0] =
                vector1[1] * vector2[2] - vector1[2] * vector2[1]
            resultVector[1] =
                vector1[2] * vector2[0] - vector1[0] * vector2[2]
            resultVector[2] =
                vector1[0] * vector2[1] - vector1[1] * vector2[0]
        }

        fun cross(vector1: FloatArray, vector2: FloatArray): FloatArray {
            val result = FloatArray(3)
            crossProductInto(vector1, vector2, result)
            return result
        }

        fun indexOfMaxAbs(vector: FloatArray): Int {
            // Float.MIN_VALUE is the smallest positive float, so an all-zero vector keeps index 0.
            // Ties keep the earlier index. Example: (0.2, -0.9, 0.5) gives 1.
            var maxAbs = Float.MIN_VALUE
            var index = 0
            for (i in vector.indices) {
                if (abs(vector[i]) > maxAbs) {
                    maxAbs = abs(vector[i])
                    index = i
                }
            }
            return index
        }

        fun length(vector: FloatArray): Float {
            var sum = 0f
            for (i in vector.indices) {
                sum += vector[i] * vector[i]
            }
            return sqrt(sum)
        }

        // Result is laid out as (x, y, z, w)
        fun axisAngleToQuaternion(axis: FloatArray, radians: Float): FloatArray {
            // Example: axis (0,0,1) at π radians gives about (0, 0, 1, 0). The result is a unit
            // quaternion only for a unit axis.
            val halfAngle = radians * 0.5f
            val s = sin(halfAngle.toDouble()).toFloat()
            val result = FloatArray(4)
            for (i in axis.indices) {
                result[i] = axis[i] * s
            }
            result[3] = cos(halfAngle.toDouble()).toFloat()
            return result
        }

        fun normalize(vector: FloatArray): FloatArray {
            val scale = length(vector)
            val result = FloatArray(3)
            // A zero-length input gives the zero vector instead of dividing by zero.
            if (scale != 0f) {
                for (i in vector.indices) {
                    result[i] = vector[i] / scale
                }
            }
            return result
        }

        // Rotates a 3-vector by a quaternion given as (x, y, z, w)
        fun rotateVector(vector: FloatArray, quaternion: FloatArray): FloatArray {
            val x = quaternion[0]
            val y = quaternion[1]
            val z = quaternion[2]
            val w = quaternion[3]
            // These doubled products build the rotation matrix of a unit quaternion. Example: (0,
            // 0, 0.7071, 0.7071), which is 90 degrees about z, maps (1, 0, 0) to (0, 1, 0).
            val tx = 2f * x
            val ty = 2f * y
            val tz = 2f * z
            val twx = tx * w
            val twy = ty * w
            val twz = tz * w
            val txx = tx * x
            val txy = ty * x
            val txz = tz * x
            val tyy = ty * y
            val tyz = tz * y
            val tzz = tz * z

            val v0 = vector[0]
            val v1 = vector[1]
            val v2 = vector[2]

            return floatArrayOf(
                (v0 * (1 - tyy - tzz)) + (v1 * (txy - twz)) + (v2 * (txz + twy)),
                (v0 * (txy + twz)) + (v1 * (1 - txx - tzz)) + (v2 * (tyz - twx)),
                (v0 * (txz - twy)) + (v1 * (tyz + twx)) + (v2 * (1 - txx - tyy))
            )
        }
    }
}
