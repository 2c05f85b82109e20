/*
 * Plays a voicemail from the "link" argument over HTTP with ExoPlayer and turns navigation
 * requests into nav graph moves. onCreateView binds the layout to a VoicemailPlayerViewModel, then
 * onViewCreated builds the player, attaches it to the PlayerView and observes the view model's
 * three navigation LiveData. The player is kept only on the PlayerView, so onPause and
 * onDestroyView look it up there to stop and release it.
 */
package com.britedex.switchvoxchat.voicemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.britedex.switchvoxapi.UserAgent
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.FragmentVoicemailPlayerBinding

class VoicemailPlayerFragment : Fragment() {
    /**
     * Set in onCreateView, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVoicemailPlayerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voicemail_player, container, false)
        // With the view's lifecycle as owner, layout bindings to LiveData update only while the
        // view is active.
        binding.lifecycleOwner = viewLifecycleOwner
        // The viewModels delegate scopes the view model to this fragment, so the same instance
        // outlives configuration changes.
        val viewmodel by viewModels<VoicemailPlayerViewModel>()
        binding.viewmodel = viewmodel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user agent from UserAgent is sent on the HTTP request that fetches the voicemail
        // audio.
        arguments?.getString("link").safeLet(context) { link, context ->
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(
                UserAgent.getUserAgent(context)
            )
            // A progressive source streams the single file at the link.
            val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(link!!))
            val exoPlayer = SimpleExoPlayer.Builder(context).build()

            // The player is kept only on the PlayerView, and onPause and onDestroyView fetch it
            // from there.
            this@VoicemailPlayerFragment.view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView).player = exoPlayer
            exoPlayer.setMediaSource(source)
            // prepare starts loading the source, and play begins output once enough is buffered.
            exoPlayer.prepare()
            exoPlayer.play()
        }


        // Each observer navigates only when getContentIfNotHandled returns true, so an event
        // already taken does not navigate again when LiveData replays its last value to a new
        // observer.
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner, { event ->
            if (event.getContentIfNotHandled() == true) {
                val action = VoicemailPlayerFragmentDirections.fragmentVoicemailPlayerToNavigationChatDetails()
                view.findNavController().navigate(action)
            }
        })

        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner, { event ->
            if (event.getContentIfNotHandled() == true) {
                val action = VoicemailPlayerFragmentDirections.fragmentVoicemailPlayerToFragmentCallLogList()
                view.findNavController().navigate(action)
            }
        })

        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner, { event ->
            if (event.getContentIfNotHandled() == true) {
                val action = VoicemailPlayerFragmentDirections.fragmentVoicemailPlayerToFragmentVoicemailList()
                view.findNavController().navigate(action)
            }
        })

        // The close button is looked up through the activity, and if it is not found no listener
        // is set.
        val backButton = this.activity?.findViewById<ImageButton>(R.id.exo_close)
        backButton?.setOnClickListener {
            view.findNavController().popBackStack()
        }

        // Registered with the view as owner, so it only intercepts back presses while this
        // fragment's view is started.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(
                true // default to enabled
            ) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        )
    }
    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment leaves the foreground.
        view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView).player?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release frees the player, and the next onViewCreated builds a new one.
        view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView).player?.release()
    }
}
