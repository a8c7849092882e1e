/*
 * Provides static float-array helpers for 3-D vectors and for quaternions stored as x, y, z, w
 * with w last. Each helper returns a new array except crossProductInto, which writes into the
 * caller's.
 */
package com.valsaro.homeisq.fragments.gateway_placement

class VectorMath {
    companion object {
        /**
         * For example, (1,0,0) × (0,1,0) = (0,0,1). resultVector must not be an input, because
         * result[0] is written before vector1[0] and vector2[0] are read again.
         */
        fun crossProductInto(vector1: FloatArray, vector2: FloatArray, resultVector: FloatArray) {
            resultVector[0] = vector1[1] * vector2[2] - vector1[2] * vector2[1]
            resultVector[1] = vector1[2] * vector2[0] - vector1[0] * vector2[2]
            resultVector[2] = vector1[0] * vector2[1] - vector1[1] * vector2[0]
        }

        fun crossProduct(vector1: FloatArray, vector2: FloatArray): FloatArray {
            val resultVector = FloatArray(3)
            crossProductInto(vector1, vector2, resultVector)
            return resultVector
        }

        fun indexOfMaxAbs(vector: FloatArray): Int {
            var maxIndex = 0
            // Float.MIN_VALUE is the smallest positive float, so a zero or empty vector returns 0,
            // and ties keep the first index: (1,-3,3) gives 1.
            var maxValue = Float.MIN_VALUE
            for (i in vector.indices) {
                if (Math.abs(vector[i]) > maxValue) {
                    maxValue = Math.abs(vector[i])
                    maxIndex = i
                }
            }
            return maxIndex
        }

        fun magnitude(vector: FloatArray): Float {
            var sum = 0.0f
            for (x: Float in vector) {
                sum = sum + (x * x)
            }
            return Math.sqrt(sum.toDouble()).toFloat()
        }

        fun axisAngleToQuaternion(axis: FloatArray, angle: Float): FloatArray {
            // The angle is in radians. For example, axis (0,0,1) with angle π gives about
            // (0,0,1,0).
            val halfAngle = (angle * 0.5f).toDouble()
            val sinHalfAngle: Float = Math.sin(halfAngle).toFloat()
            val quaternion = FloatArray(4)
            for (i in axis.indices) {
                quaternion[i] = axis[i] * sinHalfAngle
            }
            quaternion[3] = Math.cos(halfAngle).toFloat()
            return quaternion
        }

        fun normalize(vector: FloatArray): FloatArray {
            val magnitude = magnitude(vector)
            val result = FloatArray(3)
            // A zero vector returns zeros instead of dividing by zero.
            if (magnitude != 0.0f) {
                for (i in vector.indices) {
                    result[i] = vector[i] / magnitude
                }
            }
            return result
        }

        fun rotateByQuaternion(v: FloatArray, q: FloatArray): FloatArray {
            // This is the rotation matrix of a unit quaternion. For example, q=(0,0,0.7071,0.7071)
            // makes qz_sqz and qw_sqz 1, which turns (1,0,0) into (0,1,0).
            val sqx = 2 * q[0]
            val sqy = 2 * q[1]
            val sqz = 2 * q[2]
            val qw_sqx = q[3] * sqx
            val qw_sqy = q[3] * sqy
            val qw_sqz = q[3] * sqz
            val qx_sqx = q[0] * sqx
            val qx_sqy = q[0] * sqy
            val qx_sqz = q[0] * sqz
            val qy_sqy = q[1] * sqy
            val qy_sqz = q[1] * sqz
            val qz_sqz = q[2] * sqz

            val result = FloatArray(3)
            result[0] = v[0] * (1 - qy_sqy - qz_sqz) + v[1] * (qx_sqy - qw_sqz) + v[2] * (qx_sqz + qw_sqy)
            result[1] = v[0] * (qx_sqy + qw_sqz) + v[1] * (1 - qx_sqx - qz_sqz) + v[2] * (qy_sqz - qw_sqx)
            result[2] = v[0] * (qx_sqz - qw_sqy) + v[1] * (qy_sqz + qw_sqx) + v[2] * (1 - qx_sqx - qy_sqy)
            return result
        }
    }
}
