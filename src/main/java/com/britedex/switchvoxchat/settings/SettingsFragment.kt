/*
 * Shows and edits app settings: the fragment binds a SettingsViewModel and the shared
 * SettingsModel to the layout, turns one-shot view-model events into navigation, and mirrors the
 * tracking and logging flags between the database and two switches. Stored rows flow in through
 * observeSettings to the view model's Boolean LiveData; switch changes flow out as a background
 * read of the row followed by a re-insert with one flag changed.
 */
package com.britedex.switchvoxchat.settings

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.britedex.switchvoxchat.Credentials
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.BritedexChatDatabase
import com.britedex.switchvoxchat.databinding.FragmentSettingsBinding
import kotlin.concurrent.thread

class SettingsFragment : Fragment() {

    lateinit var binding: FragmentSettingsBinding;

    /**
     * Shared SettingsModel from its singleton holder, also bound to the layout as model.
     */
    val settingsModel: SettingsModel =
        SettingsModel.SettingsModelSingleton.getInstance()

    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        setHasOptionsMenu(true)

        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)

        // Lets LiveData bound in the layout update views only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        // Created lazily on first read and scoped to this fragment; the next line reads it.
        val viewModel: SettingsViewModel by viewModels()

        binding.viewmodel = viewModel
        binding.model = settingsModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Applied on every resume so the orientation holds whenever this screen returns to the
        // foreground.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BritedexChatDatabase.getInstance(requireContext().applicationContext).loginDao()

        val settingsDao =
                BritedexChatDatabase.getInstance(requireContext().applicationContext)
                        .settingsDao()

        // Tells the activity, through its shared shouldDisplayNavBar stream, to show the
        // navigation bar on this screen.
        MainActivity.shouldDisplayNavBar.onNext(true)

        binding.viewmodel?.credentials?.observe(
                viewLifecycleOwner,
                Observer {
                    (it.value as Credentials?)?.let {
                        // Builds the account label, e.g. username user and server host give
                        // "user@host"; null credentials leave the label unchanged.
                        binding.viewmodel?.username?.value =
                                "${it.username}@${it.server}"
                    }
                }
        )

        binding.viewmodel?.navigateToChat?.observe(
                viewLifecycleOwner,
                Observer {
                    // A null content counts as false, so only a content of true triggers
                    // navigation; the call-log and voicemail observers below follow the same
                    // pattern.
                    if (it.contentIfNotHandled ?: false) {
                        view.findNavController()
                                .navigate(
                                        SettingsFragmentDirections
                                                .actionNavigationSettingsToNavigationChatDetails()
                                )
                    }
                }
        )

        binding.viewmodel?.navigateToCallLog?.observe(
                viewLifecycleOwner,
                Observer {
                    if (it.contentIfNotHandled ?: false) {
                        view.findNavController()
                                .navigate(
                                        SettingsFragmentDirections
                                                .navigationSettingsToFragmentCallLogList()
                                )
                    }
                }
        )

        binding.viewmodel?.navigateToVoicemail?.observe(
                viewLifecycleOwner,
                Observer {
                    if (it.contentIfNotHandled ?: false) {
                        view.findNavController()
                                .navigate(
                                        SettingsFragmentDirections
                                                .navigationSettingsToFragmentVoicemailList()
                                )
                    }
                }
        )

        // Found by id rather than through a binding field; a tap asks the model to email logs.
        binding.root.findViewById<View>(R.id.send_logs_button).setOnClickListener { settingsModel.sendLogsWithEmail() }

        // The model logs out first, then the fragment navigates to the login screen.
        binding.logoutButton.setOnClickListener {
            settingsModel.logout()
            view.findNavController()
                    .navigate(
                            SettingsFragmentDirections
                                    .actionSettingsFragmentToNavigationLogin()
                    )
        }

        // Keeps the switches' view-model values in step with the stored row; any nonzero flag
        // reads as on.
        settingsDao.observeSettings().observe(
                viewLifecycleOwner,
                Observer {
                    // Null while the table is empty, and the view model then keeps its previous
                    // values.
                    if (it != null) {
                        binding.viewmodel?.trackingEnabled?.value = it.trackingEnabled != 0
                        binding.viewmodel?.loggingEnabled?.value = it.loggingEnabled != 0
                    }
                }
        )

        // Runs on a new thread because getSettings blocks; it copies the row with only
        // trackingEnabled changed, so (0,1,2,3,"a") checked becomes (1,1,2,3,"a"), and REPLACE
        // overwrites the row keyed 0. With no stored row, nothing is written.
        binding.trackingEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            thread {
                val settings = settingsDao.getSettings()

                if (settings != null) {
                    if (isChecked) {
                        settingsDao.insertSettings(
                                Settings(1, settings.loggingEnabled, settings.sortOrder,
                                        settings.favoritesSortOrder, settings.lastListSelected)
                        )
                    }
                    else {
                        settingsDao.insertSettings(
                                Settings(0, settings.loggingEnabled, settings.sortOrder,
                                        settings.favoritesSortOrder, settings.lastListSelected)
                        )
                    }
                }
            }
        }

        // Same read-copy-write as above, changing only loggingEnabled; the new row reaches the
        // observer above, which sets the view model's loggingEnabled to match.
        binding.loggingEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            thread {
                val settings = settingsDao.getSettings()

                if (settings != null) {
                    if (isChecked) {
                        settingsDao.insertSettings(
                                Settings(settings.trackingEnabled, 1, settings.sortOrder,
                                        settings.favoritesSortOrder, settings.lastListSelected)
                        )
                    }
                    else {
                        settingsDao.insertSettings(
                                Settings(settings.trackingEnabled, 0, settings.sortOrder,
                                        settings.favoritesSortOrder, settings.lastListSelected)
                        )
                    }
                }
            }
        }
    }
}
