/*
 * Plays the bundled instructional video for gateway placement. When playback finishes or the close
 * button is tapped, it moves on to the location check. The views are wired in onActivityCreated,
 * after onCreateView has inflated the layout, and playback begins in onResume.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import com.valsaro.homeisq.R

class GatewayPlacementVideoFragment: GatewayPlacementFragmentBase()  {

    private fun onVideoCompleted(fragment: GatewayPlacementVideoFragment, mp: android.media.MediaPlayer) {
        fragment.replaceFragment(GatewayPlacementCheckLocationFragment())
    }

    private fun onCloseVideoClicked(fragment: GatewayPlacementVideoFragment, v: View) {
        fragment.replaceFragment(GatewayPlacementCheckLocationFragment())
    }

    private lateinit var videoPath: String
    private var videoView: VideoView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        videoView = view?.findViewById(R.id.videoView)
        // Builds an android.resource URI from the package name and the raw resource id, so that
        // VideoView can load the video packaged with the app.
        videoPath = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${activity?.packageName}/${R.raw.gateway_placement_instructional_video}"
        videoView?.setVideoURI(Uri.parse(videoPath))
        videoView?.setOnCompletionListener { onVideoCompleted(this, it) }

        view?.findViewById<ImageView>(R.id.closeVideoButton)
            ?.setOnClickListener { onCloseVideoClicked(this, it) }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_video, container, false)
    }

    override fun onResume() {
        super.onResume()
        hideHostProgress()
        // Playback starts whenever the screen resumes. Back returns to the start screen rather
        // than going on to the location check.
        videoView?.start()
        setBackAction {
            replaceFragment(GatewayPlacementStartFragment())
        }
    }

}
