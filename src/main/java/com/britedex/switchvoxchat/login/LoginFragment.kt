/*
 * Runs the login screen by binding a fragment-scoped LoginViewModel and the shared LoginModel
 * singleton to the fragment_login layout. Server, username and password changes in the view model
 * are forwarded into LoginModel. Saved credentials arriving on the view model's credentials stream
 * are written back into those same fields. The loginAndStart stream carries a login status, a
 * pending start-chat request and a navigation flag. Each status type sets the progress bar,
 * button, field enablement and error message, and Success leaves for the chat list or favorites.
 */
package com.britedex.switchvoxchat.login

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxchat.ChatAlertType
import com.britedex.switchvoxchat.ChatErrorAlert
import com.britedex.switchvoxchat.KeyboardUtils
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.databinding.FragmentLoginBinding
import com.britedex.switchvoxchat.helpers.InteractionModel

class LoginFragment : Fragment() {
    /**
     * Assigned in onCreateView; onViewCreated reaches the view model only through
     * binding.viewmodel, so it depends on that assignment having run first.
     */
    lateinit var binding: FragmentLoginBinding
    /**
     * Handed to the layout as model, so the layout and the observers below share this one
     * instance.
     */
    private val loginModel = LoginModel.LoginModelSingleton.getInstance()

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Sends false to MainActivity's shouldDisplayNavBar on every resume; onViewCreated sends
        // it too, which covers first creation.
        MainActivity.shouldDisplayNavBar.onNext(false)
    }

    override fun onStop() {
        super.onStop()
        // onStop undoes onResume's hiding: the keyboard is dismissed and the action bar shown
        // again.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        (activity as AppCompatActivity).supportActionBar?.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        val viewmodel: LoginViewModel by viewModels()
        binding.viewmodel = viewmodel

        binding.model = loginModel

        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.shouldDisplayNavBar.onNext(false)

        // Each edit in the view model is pushed into LoginModel: server through updateServer,
        // username and password as strings on their streams.
        binding.viewmodel?.server?.observe(viewLifecycleOwner, Observer {
            loginModel.updateServer(it)
        })
        binding.viewmodel?.username?.observe(viewLifecycleOwner, Observer {
            loginModel.username.onNext(it.toString())
        })
        binding.viewmodel?.password?.observe(viewLifecycleOwner, Observer {
            loginModel.password.onNext(it.toString())
        })

        // The value nests as ((status, start-chat holder), navigate-to-chat-list flag).
        binding.viewmodel?.loginAndStart?.observe(viewLifecycleOwner, Observer {
            val loginStatus = it.first.first
            val startChat = it.first.second
            val shouldNavigateToChatList = it.second

            // Binding statusType lets each branch read its smart-cast fields, such as prompt and
            // failureStr.
            when (val statusType = loginStatus.statusType) {
                is LoginStatus.LoginStatusType.Initial -> {
                    // Initial and Validating behave alike: spinner shown, button and fields
                    // disabled, old error cleared, keyboard hidden.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.viewmodel?.buttonEnabled?.value = false
                    binding.viewmodel?.textEnabled?.value = false
                    binding.viewmodel?.errorMessage?.value = null
                    activity?.let { KeyboardUtils.hideKeyboard(it) }
                }
                is LoginStatus.LoginStatusType.Validating -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.viewmodel?.buttonEnabled?.value = false
                    binding.viewmodel?.textEnabled?.value = false
                    binding.viewmodel?.errorMessage?.value = null
                    activity?.let { KeyboardUtils.hideKeyboard(it) }
                }
                is LoginStatus.LoginStatusType.Prompt -> {
                    // A start-chat request still pending at Prompt raises a NotLoggedIn alert and
                    // is then cleared with an empty Optional; the detail text joins serverUuid and
                    // accountId with no separator.
                    startChat.value?.let {
                        MainActivity.chatErrorAlert.onNext(
                            ChatErrorAlert(
                                ChatAlertType.NotLoggedIn,
                                R.string.login_start_chat_failed_title,
                                R.string.login_start_chat_failed_body,
                                "Failed to start chat with ${it.serverUuid}${it.accountId} on action ${it.actionId}", null
                            )
                        )
                        MainActivity.startChatRequests.onNext(Optional(null))
                    }
                    binding.progressBar.visibility = View.INVISIBLE
                    // Button enablement follows the prompt flag, so the Prompt(false) sent by the
                    // Failed branch sets buttonEnabled false while the fields stay editable.
                    binding.viewmodel?.buttonEnabled?.value = statusType.prompt
                    binding.viewmodel?.textEnabled?.value = true
                }
                is LoginStatus.LoginStatusType.Reprompt -> {
                    // Unlike Prompt, Reprompt restores the login label that JwtFailed replaces,
                    // clears the error and skips start-chat handling.
                    binding.loginButton.setText(getString(R.string.login))
                    binding.viewmodel?.errorMessage?.value = null
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.viewmodel?.buttonEnabled?.value = statusType.prompt
                    binding.viewmodel?.textEnabled?.value = true
                }
                is LoginStatus.LoginStatusType.Success -> {
                    // One login leaves once: a Success that reaches this screen again while it is leaving stays put
                    if (view.findNavController().currentDestination?.id != R.id.loginFragment) return@Observer
                    context?.let {
                        // Onboarding is requested before navigating, and only while the fragment
                        // still has a context.
                        InteractionModel.Singleton.getInstance().displayOnboarding(it)
                    }
                    if (shouldNavigateToChatList) {
                        val action =
                            LoginFragmentDirections.actionLoginFragmentToChatListFragment()
                        view.findNavController().navigate(action)
                    }
                    else {
                        val action = LoginFragmentDirections.actionLoginFragmentToFavoritesFragment()
                        view.findNavController().navigate(action)
                    }

                    // After navigating, the password in LoginModel is blanked; the view model's
                    // password value is not changed here.
                    loginModel.password.onNext("")
                }
                is LoginStatus.LoginStatusType.Failed -> {
                    binding.viewmodel?.errorMessage?.value = statusType.failureStr
                    // Publishes Prompt(false) to the model; the error set just above survives,
                    // because the Prompt branch never clears errorMessage.
                    loginModel.loginStatus.onNext(LoginStatus(LoginStatus.LoginStatusType.Prompt(false)))
                }
                is LoginStatus.LoginStatusType.JwtFailed -> {
                    binding.loginButton.setText(getString(R.string.login_retry_button_title))
                    binding.viewmodel?.errorMessage?.value = getString(R.string.login_jwt_error)
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.viewmodel?.buttonEnabled?.value = true
                    // The button is enabled directly as well as through buttonEnabled.
                    binding.loginButton.isEnabled = true
                    binding.viewmodel?.textEnabled?.value = true
                }

            }
        })

        binding.viewmodel?.credentials?.observe(viewLifecycleOwner, Observer {
            // The credentials holder may carry no row; when one exists, its fields fill the view
            // model, which in turn fires the forwarding observers above.
            val login = it.value
            login?.let {
                binding.viewmodel?.server?.value = login.server
                binding.viewmodel?.username?.value = login.username
                binding.viewmodel?.password?.value = login.password
            }
        })

    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
