/*
 * Shows a live camera preview on a SurfaceView. Building the view registers it as its own surface
 * callback. surfaceCreated binds the supplied camera to the surface and starts the preview, and
 * surfaceChanged stops and restarts it on the same holder. The camera is never released here.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.hsi.LogUtil
import java.io.IOException

class CameraPreview(context: Context, private val mCamera: Camera) : SurfaceView(context),
    SurfaceHolder.Callback {
    private val surfaceHolder: SurfaceHolder = holder.apply {
        addCallback(this@CameraPreview)
        // deprecated
        setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            mCamera.setPreviewDisplay(holder)
            mCamera.startPreview()
        } catch (e: IOException) {
            LogUtil.Logger.debug(GatewayLogTag.TAG, "Error setting camera preview: ${e.message}")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        if (this.surfaceHolder.surface == null) {
            return
        }

        // The preview is stopped before the display is reset. Any exception here, such as when no
        // preview was running, is swallowed so the restart below still runs.
        try {
            mCamera.stopPreview()
        } catch (e: Exception) {
            // failures while stopping the preview are ignored
        }

        try {
            mCamera.setPreviewDisplay(this.surfaceHolder)
            mCamera.startPreview()
        } catch (e: Exception) {
            LogUtil.Logger.debug(GatewayLogTag.TAG, "Error starting camera preview: ${e.message}")
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
