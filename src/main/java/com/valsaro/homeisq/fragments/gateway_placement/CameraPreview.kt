package com.valsaro.homeisq.fragments.gateway_placement

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.hsi.LogUtil
import java.io.IOException

/**
 * A basic Camera preview class
 */
class CameraPreview(context: Context, private val mCamera: Camera) : SurfaceView(context), SurfaceHolder.Callback
{
    // The callback is registered at construction, so the preview starts as soon as the surface
    // exists.
    private val surfaceHolder: SurfaceHolder = holder.apply {
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        addCallback(this@CameraPreview)
        // Deprecated setting
        setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        mCamera.also {
            try {
                it.setPreviewDisplay(holder)
                it.startPreview()
            } catch (e: IOException) {
                LogUtil.debug(LogTag.tag!!, "Error setting camera preview: ${e.message}")
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        if (surfaceHolder.surface == null) {
            // Preview surface does not exist
            return
        }

        // Stop preview before making changes
        try {
           mCamera.stopPreview()
        } catch (e: Exception) {
            // Ignore: tried to stop a non-existent preview
        }


        // Start preview with new settings
        mCamera.also {
            try {
                it.setPreviewDisplay(surfaceHolder)
                it.startPreview()

            } catch (e: Exception) {
                LogUtil.debug(LogTag.tag!!, "Error starting camera preview: ${e.message}")
            }
        }
    }

    // The camera is neither stopped nor released here; whoever passed it in owns its release.
    override fun surfaceDestroyed(holder: SurfaceHolder) =  Unit
}
