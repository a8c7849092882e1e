/*
 * Plays the bundled placement video and moves to the location check when the video ends or the
 * close button is tapped. The video view and its listeners are set up in onActivityCreated, once
 * the view exists, and playback is started on each resume. Back returns to the start screen.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import com.valsaro.homeisq.R

class GatewayPlacementVideoFragment : GatewayPlacementFragmentBase() {
    private var videoView: VideoView? = null
    private lateinit var videoPath: String

    private fun onVideoCompleted(mp: MediaPlayer) {
        navigateTo(GatewayPlacementCheckLocationFragment())
    }

    private fun onCloseVideoClick(v: View) {
        navigateTo(GatewayPlacementCheckLocationFragment())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        videoView = view?.findViewById<VideoView>(R.id.videoView)
        // Builds an android.resource URI from the package name and the raw resource id, a form
        // VideoView accepts for bundled media.
        videoPath = "android.resource://" + activity?.packageName + "/" + R.raw.placement_video
        videoView?.setVideoURI(Uri.parse(videoPath))

        videoView?.setOnCompletionListener{ mp -> onVideoCompleted(mp) }

        view?.findViewById<ImageView>(R.id.closeVideoButton)?.run {
            setOnClickListener { v -> onCloseVideoClick(v) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_video, container, false)
    }

    override fun onResume() {
        super.onResume()

        resetHeader()
        videoView?.start()

        setBackAction({ navigateTo(GatewayPlacementStartFragment()) })
    }
}
