/*
 * Hosts the whole app in one activity and wires its shared state together at startup. onCreate
 * creates the API client, the database and the model singletons in a fixed order. It then
 * subscribes to companion-level Rx subjects that drive the bottom navigation, badges, alerts and
 * the offline snackbar. setupRealtime routes each realtime socket message into its own subject, so
 * other screens subscribe to those subjects and never to the socket itself. The toolbar menu is
 * rebuilt per visible fragment in onPrepareOptionsMenu. onStop schedules a background job, and
 * onDestroy logs out, clears credentials and clears every subscription held in the companion
 * CompositeDisposable.
 */
package com.britedex.switchvoxchat

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.NavController
import androidx.room.RoomDatabase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxapi.britedexDataModels.Status
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_DeletedMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_LeftRoom
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Typing
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage.BritedexRealtimeMessageType
import com.britedex.switchvoxchat.calllog.CallLogListFragment
import com.britedex.switchvoxchat.calllog.CallLogModel
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsFragment
import com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsFragmentDirections
import com.britedex.switchvoxchat.chat.chatlist.ChatListFragment
import com.britedex.switchvoxchat.chat.chatlist.ChatListFragmentDirections
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsModel
import com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListFragment
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.externalcontacts.ExternalContactInformation
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.britedex.switchvoxchat.favorites.FavoritesListFragment
import com.britedex.switchvoxchat.favorites.FavoritesListFragmentDirections
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.firebase.BadgeDetails
import com.britedex.switchvoxchat.firebase.ReloadJobService
import com.britedex.switchvoxchat.helpers.InteractionModel
import com.britedex.switchvoxchat.login.LoginModel
import com.britedex.switchvoxchat.login.LoginStatus
import com.britedex.switchvoxchat.settings.SettingsFragment
import com.britedex.switchvoxchat.settings.SettingsModel
import com.britedex.switchvoxchat.start.StartChatFragment
import com.britedex.switchvoxchat.start.StartChatModel
import com.britedex.switchvoxchat.status.StatusOptionsListFragment
import com.britedex.switchvoxchat.voicemail.VoicemailListFragment
import com.britedex.switchvoxchat.voicemail.VoicemailModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.collections.removeAll
import kotlin.text.startsWith

class MainActivity : AppCompatActivity(), LifecycleObserver {
    lateinit var navController: NavController

    var currentStatusMenuItem: BehaviorSubject<Optional<MenuItem>> = BehaviorSubject.createDefault(Optional(null))

    lateinit var loginModel: LoginModel
    lateinit var contactsModel: ContactsModel
    lateinit var favoritesModel: FavoritesModel
    lateinit var settingsModel: SettingsModel
    lateinit var chatModel: ChatModel
    lateinit var chatParticipantsModel: ChatParticipantsModel
    lateinit var callLogModel: CallLogModel
    lateinit var startChatModel: StartChatModel
    lateinit var voicemailModel: VoicemailModel
    lateinit var interactionModel: InteractionModel
    lateinit var addExternalContactModel: ExternalContactModel

    lateinit var phoneNumberUtil: PhoneNumberUtil

    /**
     * Created and registered in networkConnectivitySetup; onDestroy unregisters it through the
     * same reference, so the field must keep the instance that was registered.
     */
    var networkListener:NetworkListener? = null
    /**
     * Built once by setupNetworkSnackBar and then only shown or dismissed by the connectivity
     * stream in networkConnectivitySetup; if it were still null those calls would silently do
     * nothing.
     */
    var snackBar: Snackbar? = null
    /**
     * Kept apart from compositeDisposable so that each onPrepareOptionsMenu call can dispose just
     * the previous status-icon subscription before it creates a new one.
     */
    private var statusMenuDisposable: Disposable? = null

    lateinit var database: RoomDatabase

    val chatLog = ChatLog.getInstance()
    val TAG = "MainActivity"


    /**
     * These subjects live for the whole process and are shared by every activity instance and by
     * other classes. PublishSubjects deliver only events emitted after a subscriber attaches.
     * BehaviorSubjects replay their latest value to each new subscriber.
     */
    companion object {
        var isAppInForeground = false
        var isAppRunning = false
        lateinit var britedexApi: BritedexApi

        val chatMessage = PublishSubject.create<BritedexChat_Message>()
        val deletedMessage = PublishSubject.create<BritedexChat_DeletedMessage>()
        val chatHistory = PublishSubject.create<BritedexChat_Message>()
        val chatUpdate = PublishSubject.create<BritedexChat_Message>()
        val chatStatus = PublishSubject.create<Status>()
        val chatLeftRoom = PublishSubject.create<BritedexChat_LeftRoom>()
        val chatRealtimeError = PublishSubject.create<BritedexError>()
        /**
         * Starts as an empty mutable list. The ChatTyping handler in setupRealtime edits this same
         * list instance in place and then re-emits it.
         */
        val chatTypingStatus = BehaviorSubject.createDefault<MutableList<BritedexChat_Typing>>(mutableListOf())
        val credentials = BehaviorSubject.createDefault<Optional<Credentials?>>(Optional(null))
        val startMessage = PublishSubject.create<Boolean>()
        val callContact = PublishSubject.create<Boolean>()
        val messages = PublishSubject.create<Map<String, Any?>>()
        /**
         * Starts empty; the push-token registration stream in registerPushTokens filters until
         * this holds both a UUID and a token.
         */
        val pushTokenData: BehaviorSubject<Optional<Pair<UUID, String>>> = BehaviorSubject.createDefault(Optional(null))
        val smsAllowed: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        //cached always up to date statusOptions.
        val statusOptions: BehaviorSubject<List<StatusOption>> = BehaviorSubject.createDefault(listOf())
        val startChatRequests: BehaviorSubject<Optional<StartChat>> = BehaviorSubject.createDefault(Optional(null))
        val messagesFetchCompleted = PublishSubject.create<Pair<String, Boolean>>()
        val chatErrorAlert = PublishSubject.create<ChatErrorAlert>()
        val connectInstallAlert = PublishSubject.create<Boolean>()
        val activeMeetInviteAlert = PublishSubject.create<Boolean>()
        /**
         * Subscriptions from this activity are added here. onDestroy calls clear() rather than
         * dispose(), and in RxJava a cleared CompositeDisposable still accepts new disposables, so
         * a recreated activity can reuse it.
         */
        val compositeDisposable = CompositeDisposable()
        val phoneNumberUtilObservable: BehaviorSubject<PhoneNumberUtil> = BehaviorSubject.create()
        /**
         * Defaults to false, so the bottom navigation stays hidden until some code emits true.
         */
        val shouldDisplayNavBar: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        val badgeDetails: PublishSubject<BadgeDetails> = PublishSubject.create()
        /**
         * As BehaviorSubjects, these three replay the last wrapped navigation event to a
         * subscriber that attaches after getNotificationData emitted it.
         */
        val navigateToChat: BehaviorSubject<SingleEvent<Boolean>> = BehaviorSubject.create()
        val navigateToCallLog: BehaviorSubject<SingleEvent<Boolean>> = BehaviorSubject.create()
        val navigateToVoicemail: BehaviorSubject<SingleEvent<Boolean>> = BehaviorSubject.create()

        /**
         * Defaults to true; the observer in onCreate shows or hides the chat tab and picks the
         * top-level destinations from this value.
         */
        val chatEnabled = BehaviorSubject.createDefault<Boolean>(true)


    }

    /**
     * On every configuration change this sets the orientation to NOSENSOR, so after the first
     * change the sensor no longer rotates the screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The log files that sending logs by e-mail attaches
        chatLog.logger = ChatLogger(File(filesDir, "logs"))
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this)

        // Sets the companion's lateinit britedexApi. Reading MainActivity.britedexApi before the
        // first onCreate reaches this line throws UninitializedPropertyAccessException.
        britedexApi = BritedexApi.getInstance(applicationContext)

        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById(R.id.main_toolbar))

        // Clears only the LIGHT_STATUS_BAR bit and keeps the other flag bits. The status bar icons
        // are therefore drawn light against colorPrimary, which is set on the next line.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())

        window.statusBarColor = getColor(R.color.colorPrimary)

        // Subscribes to the realtime streams before the models are initialized. Most relay targets
        // are PublishSubjects, so a message that arrives before a model subscribes to them is not
        // replayed.
        setupRealtime()

        loginModel = LoginModel.LoginModelSingleton.getInstance()
        // The context is set after getInstance but before initialize. The Contacts, Favorites and
        // Chat models below follow the same order, since their initialize runs after the context
        // is in place.
        LoginModel.context = applicationContext
        loginModel.initialize()

        // The snackbar must exist and loginModel must be initialized before
        // networkConnectivitySetup runs, because its stream reads loginModel.loginStatus and shows
        // or dismisses snackBar.
        setupNetworkSnackBar()
        networkConnectivitySetup()

        registerPushTokens()

        phoneNumberUtil = PhoneNumberUtil.createInstance(applicationContext)
        // Pushed into a BehaviorSubject so that a subscriber attaching later still receives this
        // instance.
        phoneNumberUtilObservable.onNext(phoneNumberUtil)
        PhoneNumberParser()

        database = BritedexChatDatabase.getInstance(applicationContext)


        // Registers LiveData observers bound to this activity's lifecycle. They feed credentials,
        // the analytics and crash-reporting switches, and the log level from the database.
        readDB()

        startChatModel = StartChatModel.StartChatSingleton.getInstance()
        startChatModel.initialize()

        contactsModel = ContactsModel.ContactsModelSingleton.getInstance()
        ContactsModel.setContext(applicationContext)
        contactsModel.initialize()

        favoritesModel = FavoritesModel.FavoritesSingleton.getInstance()
        FavoritesModel.setContext(applicationContext)
        favoritesModel.initialize()

        settingsModel = SettingsModel.SettingsModelSingleton.getInstance()
        SettingsModel.setContext(applicationContext)
        // Needs settingsModel assigned just above, because it subscribes to
        // settingsModel.startEmailIntent.
        sendLogFilesAsEmail()

        chatModel = ChatModel.ChatModelSingleton.getInstance()
        ChatModel.setContext(applicationContext)
        chatModel.initialize()

        chatParticipantsModel = ChatParticipantsModel.Singleton.getInstance()
        ChatParticipantsModel.setContext(applicationContext)
        chatParticipantsModel.initialize()

        callLogModel = CallLogModel.CallLogsModelSingleton.getInstance()
        callLogModel.initialize()

        voicemailModel = VoicemailModel.VoicemailModelSingleton.getInstance()
        voicemailModel.initialize()

        interactionModel = InteractionModel.Singleton.getInstance()
        interactionModel.initialize()

        addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()
        addExternalContactModel.initialize()

        navController = findNavController(R.id.nav_host_fragment)
        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
        // The bottom navigation selects destinations by matching menu item ids to navigation graph
        // ids, such as fragment_chat_list.
        navView.setupWithNavController(navController)

        // With chat enabled, only login and the chat list are top-level destinations, so the
        // contacts list shows an up arrow. With chat disabled, the chat tab is hidden and the
        // contacts list joins the top level, so it shows no up arrow.
        val chatEnabledDisposable = chatEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                val menuItem: MenuItem = navView.menu.findItem(R.id.fragment_chat_list)
                menuItem.isVisible = it
                if(it){
                    var appBarConfiguration = AppBarConfiguration.Builder(
                        R.id.navigation_login, R.id.fragment_chat_list
                    ).build()
                    setupActionBarWithNavController(navController, appBarConfiguration)
                }
                else {
                    var appBarConfiguration = AppBarConfiguration.Builder(
                        R.id.navigation_login, R.id.fragment_chat_list, R.id.fragment_contacts_list
                    ).build()
                    setupActionBarWithNavController(navController, appBarConfiguration)
                }
            }
        chatEnabledDisposable.addTo(compositeDisposable)

        // Badge counts arrive on the socket's thread; the badges are views of the main thread
        val badgeDisposable = badgeDetails.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each count sets a badge number and hides that badge at zero. For example, chat 3,
            // missed 0, voicemail 1 shows "3" on chats, hides the call log badge and shows "1" on
            // voicemail. The same vertical offset of 10 is set on all three badges.
            navView.getOrCreateBadge(R.id.fragment_chat_list).number = it.chat
            navView.getOrCreateBadge(R.id.fragment_chat_list).isVisible = it.chat > 0
            navView.getOrCreateBadge(R.id.fragment_chat_list).verticalOffset = 10
            navView.getOrCreateBadge(R.id.fragment_call_log_list).number = it.missed
            navView.getOrCreateBadge(R.id.fragment_call_log_list).isVisible = it.missed > 0
            navView.getOrCreateBadge(R.id.fragment_call_log_list).verticalOffset = 10
            navView.getOrCreateBadge(R.id.fragment_voicemail_list).number = it.voicemail
            navView.getOrCreateBadge(R.id.fragment_voicemail_list).isVisible = it.voicemail > 0
            navView.getOrCreateBadge(R.id.fragment_voicemail_list).verticalOffset = 10
        }
        badgeDisposable.addTo(compositeDisposable)


        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not create a duplicate, so running this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val chatMessageChannel = NotificationChannel(
                "BRITEDEX_CHAT_MESSAGE",
                "Chat Message Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val callLogMissedChannel = NotificationChannel(
                "BRITEDEX_CALLLOG_MESSAGE",
                "Call Log Missed Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val voicemailMessageChannel = NotificationChannel(
                "BRITEDEX_VOICEMAIL_MESSAGE",
                "Voicemail Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationManager.createNotificationChannel(chatMessageChannel)
            notificationManager.createNotificationChannel(callLogMissedChannel)
            notificationManager.createNotificationChannel(voicemailMessageChannel)
        }

        // The event's title and body are string resource ids resolved here. The dialog cannot be
        // dismissed by tapping outside it or by pressing back. Its only button runs the event's
        // optional action, and a null action just closes the dialog. The debug description is
        // logged, not shown.
        val chatErrorAlertDisposable = chatErrorAlert.observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val builder = AlertDialog.Builder(this)
                builder.setMessage(resources.getString(event.body))
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.dialog_positive_btn_text
                    ) { _, _ ->
                        event.positiveButtonAction?.invoke()
                    }
                chatLog.log(Log.ERROR, TAG, "Chat Alert Error: " + event.debugDescription)

                val alert = builder.create()
                alert.setTitle(resources.getString(event.title))
                alert.show()
            }
        chatErrorAlertDisposable.addTo(compositeDisposable)
        // Shows a fixed, non-cancelable notice whose only button just closes it; the emitted
        // Boolean is ignored.
        val meetInviteAlertDisposable = activeMeetInviteAlert.observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val builder = AlertDialog.Builder(this)
                builder.setMessage(resources.getString(R.string.meet_invite_exists_body))
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_positive_btn_text) { _, _ -> }
                chatLog.log(Log.ERROR, TAG, "Existing meet invite alert shown")

                val alert = builder.create()
                alert.setTitle(resources.getString(R.string.meet_invite_exists_title))
                alert.show()
            }
        meetInviteAlertDisposable.addTo(compositeDisposable)
        // This has no observeOn, so it logs on whatever thread the failure is emitted on, and it
        // shows nothing to the user.
        val socketFailureDisposable = BritedexApi
            .webSocketFailure
            .subscribe {
                chatLog.log(Log.ERROR, TAG, "Web Socket closed with Error: $it")
            }
        socketFailureDisposable.addTo(compositeDisposable)
        // true selects the "not configured" message with a single button. false selects the "not
        // installed" message with a neutral close button and a positive button that opens a store
        // listing. Both cases use the same title.
        val connectInstallAlertDisposable = connectInstallAlert.observeOn(AndroidSchedulers.mainThread())
            .subscribe { connectInstalled ->
                val builder = AlertDialog.Builder(this)
                if(connectInstalled) {
                    builder.setMessage(resources.getString(R.string.connect_not_configured_body))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive_btn_text) { _, _ -> }
                }
                else {
                    builder.setMessage(resources.getString(R.string.connect_not_installed_body))
                        .setCancelable(false)
                        .setNeutralButton(R.string.dialog_positive_btn_text) { _, _ -> }
                        .setPositiveButton(R.string.softphone_get_it) { _, _ ->
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.sangoma.mobile.android")
                            )
                            // NEW_TASK lets the store page open as its own task rather than inside
                            // this app's back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                }

                val alert = builder.create()
                alert.setTitle(resources.getString(R.string.connect_not_installed_title))
                alert.show()
            }
        connectInstallAlertDisposable.addTo(compositeDisposable)

        val shouldDisplayNavBarDisposable = shouldDisplayNavBar.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The view is looked up again on each emission. A false value sets GONE, which
                // frees the bar's layout space, not just INVISIBLE.
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)

                if (it)
                    bottomNavigationView.visibility = View.VISIBLE
                else
                    bottomNavigationView.visibility = View.GONE
            }

        shouldDisplayNavBarDisposable.addTo(compositeDisposable)

        // Copies each statusOptions emission from the API's status model into the companion
        // BehaviorSubject, so any subscriber gets the latest list immediately.
        val statusOptionsDisposable = BritedexApi.statusModel.statusOptions
            .subscribe {
                statusOptions.onNext(it)
            }
        statusOptionsDisposable.addTo(compositeDisposable)

        val statusOptionsDisposable2 = BritedexApi.statusModel.statusOptions
            .subscribe {
                statusOptions.onNext(it)
            }
        statusOptionsDisposable2.addTo(compositeDisposable)

        // This must come after chatModel is assigned, because a chat-id extra is pushed into
        // chatModel.detailChatId; calling it earlier would hit an uninitialized lateinit.
        getNotificationData(intent)
    }

    /**
     * Returns true for every id handled here and defers any other id to the superclass. Sort
     * choices update the model's subject at once, and the database write runs afterwards on its
     * own thread.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var itemWasHandled = true

        when(item.itemId) {
            R.id.action_chat_list_sort_most_recent -> {
                chatLog.log(Log.DEBUG, TAG, "User triggered chatList sortOrder most recent")
                // Chat sort codes are 0 for most recent and 1 for alphabetical;
                // onCreateOptionsMenu maps the same codes back to the check-mark icons.
                chatModel.sortOrder.onNext(Optional(0))
                val dao = BritedexChatDatabase.getInstance(applicationContext).settingsDao()
                // The write runs on a plain background thread because Room rejects database access
                // on the main thread by default. The UI has already changed through the subject,
                // so a slow write does not delay it.
                thread {
                    OptionsSettingsUpdateChatMostRecent(dao)()}
            }

            R.id.action_chat_list_sort_alphabetically -> {
                chatLog.log(Log.DEBUG, TAG, "User triggered chatList sortOrder alphabetical")
                chatModel.sortOrder.onNext(Optional(1))
                val dao = BritedexChatDatabase.getInstance(applicationContext).settingsDao()
                thread {
                    OptionsSettingsUpdateChatAlphabetical(dao)()}
            }

            R.id.action_favorites_list_sort_alphabetical_first -> {
                // Favorites sort codes are 0 for default, 1 for alphabetical first and 2 for
                // alphabetical last, matching the icon logic in onCreateOptionsMenu.
                favoritesModel.favoritesSortOrder.onNext(Optional(1))
                val dao = BritedexChatDatabase.getInstance(applicationContext).settingsDao()
                thread {
                    OptionsSettingsUpdateFavoritesAlphabeticalFirst(dao)()}
            }

            R.id.action_favorites_list_sort_alphabetical_last -> {
                favoritesModel.favoritesSortOrder.onNext(Optional(2))
                val dao = BritedexChatDatabase.getInstance(applicationContext).settingsDao()
                thread {
                    OptionsSettingsUpdateFavoritesAlphabeticalLast(dao)()}
            }

            R.id.action_favorites_list_sort_default -> {
                favoritesModel.favoritesSortOrder.onNext(Optional(0))
                val dao = BritedexChatDatabase.getInstance(applicationContext).settingsDao()
                thread {
                    OptionsSettingsUpdateFavoritesDefault(dao)()}
            }

            R.id.action_call_log_filter_all -> {
                chatLog.log(Log.DEBUG, TAG, "User triggered callLogs filter all")
                // Only the in-memory filter changes; unlike the sort options, no database write
                // follows.
                callLogModel.filterMissedOnly.onNext(false)
            }

            R.id.action_call_log_filter_missed -> {
                chatLog.log(Log.DEBUG, TAG, "User triggered callLogs filter missed")
                callLogModel.filterMissedOnly.onNext(true)
            }

            R.id.action_show_participants -> {
                val directions = ChatDetailsFragmentDirections.actionNavigationChatDetailsToNavigationChatParticipantsList()
                navController.navigate(directions)
            }

            R.id.action_status -> {
                val directions = NavigationLoginDirections.actionMoveToModifyStatusFragment()
                navController.navigate(directions)
            }

            R.id.action_start_chat -> {
                val directions = ChatListFragmentDirections.actionFragmentChatListToNavigationStartChat()
                navController.navigate(directions)
            }

            R.id.action_start_meet -> {
                chatModel.meetVideoInvite.onNext(true)
            }

            // startMessage and callContact just signal the visible screen through companion
            // subjects; this activity does nothing else for them.
            R.id.action_start_message -> startMessage.onNext(true)

            R.id.action_call_contact -> {
                callContact.onNext(true)
            }

            R.id.action_add_external_contact -> {
                // Emits an empty contact before navigating so that the add screen starts from a
                // blank form rather than the last contact edited.
                ExternalContactModel.ExternalContactModelSingleton.getInstance().currentExternalContactEditing.onNext(
                    SingleEvent(ExternalContactInformation.empty))
                val directions = FavoritesListFragmentDirections.fragmentContactListToFragmentAddExternalContact()
                navController.navigate(directions)
            }

            android.R.id.home -> {
                // The toolbar's home button behaves like the system back button, not like
                // navigateUp.
                onBackPressed()
            }

            else -> itemWasHandled = super.onOptionsItemSelected(item)
        }

        return itemWasHandled
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // navigateUp returns false when the back stack cannot go up, for example at a top-level
        // destination, and only then does the superclass handle it.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Notification extras are read first. A "startChat" command is then handled separately,
        // and it needs both actionId and id to be non-null. serverUuid and accountId are passed on
        // even when null.
        getNotificationData(intent)

        if (intent?.getStringExtra("command") == "startChat") {
            val accountId = intent?.getStringExtra("accountId")
            val serverUuid = intent?.getStringExtra("serverUuid")
            safeLet(intent?.getStringExtra("actionId"), intent?.getStringExtra("id")) { actionId, id ->
                NewIntentChatStarter(serverUuid, accountId)(actionId, id)
            }
        }
    }

    /**
     * Subscribes once to the socket's message and error streams and relays each payload type into
     * its matching companion subject. A null message or an unmatched type falls into the empty
     * else branch and is dropped.
     */
    fun setupRealtime() {
        val messageDisposable = BritedexApi.realtimeApi
            .messageObservable
            .subscribe { message ->
                when (val payload = message?.payload) {
                    is BritedexRealtimeMessageType.ChatStatus -> {
                        chatStatus.onNext(payload.status)
                        chatLog.log(Log.DEBUG, TAG, "ChatStatus - chatId: ${payload.status.chatId}")
                    }
                    is BritedexRealtimeMessageType.ChatRoomStatus -> {
                        chatStatus.onNext(payload.roomStatus)
                        chatLog.log(Log.DEBUG, TAG, "ChatRoomStatus - chatId: ${payload.roomStatus.chatId}")
                    }
                    is BritedexRealtimeMessageType.ChatMessage -> {
                        chatMessage.onNext(payload.message)
                        chatLog.log(Log.DEBUG, TAG, "ChatMessage - chatId: ${payload.message.chatId}, messageId: ${payload.message.messageId}")
                    }
                    is BritedexRealtimeMessageType.MessageDeleted -> {
                        deletedMessage.onNext(payload.deletedMessage)
                    }
                    is BritedexRealtimeMessageType.ChatHistory -> {
                        chatHistory.onNext(payload.history)
                        chatLog.log(Log.DEBUG, TAG, "ChatHistory - chatId: ${payload.history.chatId}, messageId: ${payload.history.messageId}")
                    }
                    is BritedexRealtimeMessageType.ChatUpdate -> {
                        chatUpdate.onNext(payload.update)
                        chatLog.log(Log.DEBUG, TAG, "ChatUpdate - chatId: ${payload.update.chatId}, messageId: ${payload.update.messageId}")
                    }
                    is BritedexRealtimeMessageType.ChatSmsPermission -> {
                        // SMS counts as allowed exactly when the permission lists at least one
                        // outgoing DID; an empty list emits false.
                        smsAllowed.onNext(payload.permission.outgoingDids.isNotEmpty())
                    }
                    is BritedexRealtimeMessageType.ChatLeftRoom -> {
                        chatLeftRoom.onNext(payload.leftRoom)
                        chatLog.log(Log.DEBUG, TAG, "ChatLeftRoom - chatId: ${payload.leftRoom.chatId}")
                    }
                    is BritedexRealtimeMessageType.ChatTyping -> {
                        // Keeps at most one typing entry per chat. Expired entries are removed
                        // first, then any entry for this chatId, and then the new one is added.
                        // For example, entries for chats 5 and 9 plus a new event for chat 5 leave
                        // the entry for 9 and the new one for 5. The same list instance is
                        // re-emitted.
                        chatTypingStatus.value?.let {
                            it.removeAll(TypingExpiredFilter) //these entries are too old
                            it.removeAll{i -> i.chatId == payload.typing.chatId}
                            it.add(payload.typing)
                            chatTypingStatus.onNext(it)
                        }

                    }
                    is BritedexRealtimeMessageType.GenericMessage -> {
                        // Replies to earlier requests are matched by the prefix of their "id".
                        // Anything without a string id skips both branches but still reaches the
                        // messages subject below.
                        var messageId = payload.message["id"] as? String

                        messageId?.let { ID ->
                            if(ID.startsWith("realtimeApiRequest_chatHistory")) {
                                // A chat-history reply emits its full id with the "more" flag only
                                // when "result" is a map and "more" is a Boolean; if either check
                                // fails, nothing is emitted here.
                                val result = payload.message["result"] as Map<String, Any>?
                                result?.let{res ->
                                    (res["more"] as? Boolean)?.let { more ->
                                        chatLog.log(Log.DEBUG, TAG, "Fetch chat history - id: $messageId")
                                        messagesFetchCompleted.onNext(Pair(ID, more))
                                    }
                                }
                            }
                            else if(ID.startsWith("realtimeApiRequest_chatGetBadgeValues")) {
                                // The three counts are accepted only as Double values. If any one
                                // is missing or of another type, safeLet emits nothing. For
                                // example, chat 2.0, missed 0.0 and voicemail 5.0 become
                                // BadgeDetails(2, 0, 5).
                                val result = payload.message["result"] as Map<String, Any>?
                                result?.let{res ->
                                    safeLet(
                                        res["chat"] as? Double,
                                        res["missed"] as? Double,
                                        res["voicemail"] as? Double) { chat, missed, voicemail ->
                                        badgeDetails.onNext(BadgeDetails(chat.toInt(), missed.toInt(), voicemail.toInt()))
                                    }
                                }
                            } else {}
                        }

                        // Every generic message is published here, including the history and badge
                        // replies handled above.
                        messages.onNext(payload.message)
                    }
                    else -> {}
                }
            }
        messageDisposable.addTo(compositeDisposable)

        val errorDisposable =  BritedexApi.realtimeApi
            .errorObservable
            .subscribe {
                // Only realtime-kind errors reach chatRealtimeError, but every error is logged,
                // including null.
                if (it?.kind is BritedexError.BritedexErrorKind.RealtimeError) {
                    chatRealtimeError.onNext(it)
                }
                chatLog.log(Log.ERROR, TAG, it.toString())
            }
        errorDisposable.addTo(compositeDisposable)
    }

    /**
     * Two steps run here. An async token fetch stores the token through the database action, and a
     * stream sends the stored token to the server once both a token and a logged-in socket exist.
     */
    private fun registerPushTokens () {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed task is logged and ends the listener, so nothing is stored and
                    // pushTokenData keeps whatever value it already had.
                    chatLog.log(Log.ERROR, TAG, "getInstanceId failed, " + task.exception)
                    return@OnCompleteListener
                }

                if (task.isComplete) {
                    val pushTokenString = task.result.toString()
                    val dao = BritedexChatDatabase.getInstance(applicationContext).firebaseDao()
                    // The database action runs off the main thread, since the completion listener
                    // is called on the main thread.
                    thread {
                        RegisterPushTokenAction(dao, pushTokenString, this@MainActivity)()
                    }

                }
            }
        )

        // combineLatest emits only after both sources have emitted at least once. The filter then
        // passes only when a token pair is present and the login flag is true. Each later change
        // that still passes, such as a new login, registers the token again.
        val combinedDisposable = Observables.combineLatest(pushTokenData, BritedexApi.realtimeApi.loginObservable)
            .filter{ it.first.value != null && it.second == true}
            .subscribe { (pushToken, _) ->
                safeLet(pushToken.value?.first, pushToken.value?.second) { uuid, token ->
                    RealtimeTokenRegistrar(this@MainActivity)(uuid, token)
                }
            }
        combinedDisposable.addTo(compositeDisposable)
    }

    /**
     * Precedence is chat id first, then call log id, then voicemail id. Only the chat case changes
     * the model directly. The other two emit navigation events, and the call log case wins when
     * both of those ids are present.
     */
    private fun getNotificationData (intent: Intent?) {
        intent?.extras?.let {
            val chatIdString = it.getString("BRITEDEX_CHAT_EXTRAS_CHATID")

            chatIdString?.let { chatId ->
                chatLog.log(Log.DEBUG, TAG, "Open chat from push notification - chatId: $chatId")
                chatModel.detailChatId.onNext(Optional(chatId.toDouble()))
            }
            if (chatIdString == null) {
                if (it.getString("BRITEDEX_CHAT_EXTRAS_CALLLOGID") != null) {
                    chatLog.log(Log.DEBUG, TAG, "Opening call logs from push notifications")
                    navigateToCallLog.onNext(SingleEvent(true))
                }
                else if (it.getString("BRITEDEX_CHAT_EXTRAS_VOICEMAILID") != null) {
                    chatLog.log(Log.DEBUG, TAG, "Opening voicemail from push notifications")
                    navigateToVoicemail.onNext(SingleEvent(true))
                }
            }
        }
    }

    private fun readDB() {

        val britedex_chatLiveData = BritedexChatDatabase.getInstance(applicationContext).loginDao().getLogin()
        // An absent login row emits an empty Optional, so subscribers to credentials see a logout
        // as well as a login.
        britedex_chatLiveData?.observe(this) { login ->
            login?.let {
                chatLog.log(Log.DEBUG, TAG, "Using the login from database")
                credentials.onNext(Optional(Credentials(it.username, it.password, it.server, it.jwtToken)))
            } ?: credentials.onNext(Optional(null))
        }

        BritedexChatDatabase.getInstance(applicationContext).settingsDao().observeSettings().observe(this)
        { settings ->
            settings?.let {
                // Only the value 1 turns analytics and crash collection on. Any other value,
                // including 0, turns both off.
                if (it.trackingEnabled == 1) {
                    chatLog.log(Log.DEBUG, TAG, "Tracking enabled according to database")
                    FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                } else {
                    chatLog.log(Log.DEBUG, TAG, "Tracking disabled according to database")
                    FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(false)
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
                }

                // 1 lowers the log threshold to DEBUG; any other value keeps only WARN and above.
                if (it.loggingEnabled == 1) {
                    chatLog.logLevel.onNext(Log.DEBUG)
                } else {
                    chatLog.logLevel.onNext(Log.WARN)
                }
            }
        }

        BritedexChatDatabase.getInstance(applicationContext).firebaseDao().observePushTokenData().observe(this) { firebase ->

            firebase?.let {
                // This runs only when the push token row exists.
                safeLet(firebase.britedex_chat_pushUUID, firebase.britedex_chat_pushToken, PushTokenDbHandler(this, firebase))
            }
        }
    }

    private fun setupNetworkSnackBar() {
        val builder = SpannableStringBuilder()
        // Builds the snackbar text as a bold title line followed by plain text. The bold span
        // starts before the title and ends after the newline.
        builder.run {
            val boldStart = length
            append(getString(R.string.network_unavailable_title))
            append('\n')
            // For example, with a 7-character title, boldStart is 0 and length is 8 after the
            // newline, so characters 0 to 7 are bold. With EXCLUSIVE_EXCLUSIVE, the body text
            // appended next does not inherit the span.
            setSpan(StyleSpan(Typeface.BOLD), boldStart, length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(getString(R.string.network_unavailable_text))
        }

        // LENGTH_INDEFINITE keeps the bar on screen until dismiss is called or its action is
        // tapped. The empty action lambda still gives the user a button that closes it.
        snackBar = Snackbar.make(findViewById(R.id.main_activity), builder, Snackbar.LENGTH_INDEFINITE)
            .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
            .setTextColor(getColor(R.color.white))
            .setAction(getString(R.string.network_unavailable_btn)){}
            .setActionTextColor(getColor(R.color.white))

        snackBar?.view?.setBackgroundColor(getColor(R.color.colorAccent))
    }

    private fun networkConnectivitySetup(){
        networkListener = NetworkListener(applicationContext)

        networkListener?.registerNetworkListener()

        // combineLatest waits until the disconnect flag, the network state and the login flag have
        // each emitted. withLatestFrom then attaches the login status without triggering
        // emissions, and the filter drops every update unless that status is Success.
        networkListener?.let { listener ->
            Observables.combineLatest(
                BritedexApi.realtimeApi.unexpectedSocketDisconnect,
                listener.networkConnection,
                BritedexApi.realtimeApi.loginObservable)
                .withLatestFrom(loginModel.loginStatus)
                .filter{(_, loginData) -> loginData.statusType is LoginStatus.LoginStatusType.Success}
                .subscribe { (networkData, _) ->
                    val (unexpectedDisconnect, networkConnection, isLoggedIn) = networkData

                    // For example, logged in with an unexpected disconnect and the network up, the
                    // bar shows and the socket reconnects. With the network down, the bar shows
                    // and pending reconnects are cleared. Without a disconnect the bar is
                    // dismissed. When the login flag is false, nothing changes.
                    if (isLoggedIn) {
                        if (unexpectedDisconnect) {
                            chatLog.log(Log.DEBUG, TAG, "socket unexpectedDisconnect $unexpectedDisconnect")
                            snackBar?.show()
                            if (networkConnection) {
                                chatLog.log(Log.DEBUG, TAG, "Network available: socket reconnecting")
                                BritedexApi.realtimeApi.reconnectSocket()
                            } else {
                                chatLog.log(Log.DEBUG, TAG, "Network unavailable: socket stop reconnect (clearReconnect)")
                                snackBar?.show()
                                BritedexApi.realtimeApi.clearReconnect()

                            }
                        } else {
                            snackBar?.dismiss()
                        }
                    }
                }.addTo(compositeDisposable)
        }
    }
    /**
     * Each true from startEmailIntent opens a confirmation dialog. Confirming sends every
     * non-empty log file as an attachment, and false values are ignored.
     */
    private fun sendLogFilesAsEmail() {
        val combinedDisposable = settingsModel.startEmailIntent
            .subscribe { startEmailIntent ->
                if (startEmailIntent) {
                    val builder = AlertDialog.Builder(this)
                    val msg = getString(R.string.report_bugs_alert_msg)
                    val title = getString(R.string.report_bugs_alert_title)
                    builder.setMessage(msg)
                        .setCancelable(true)
                        .setPositiveButton(R.string.dialog_positive_btn_text) { dialog, id ->
                            chatLog.log(Log.DEBUG, TAG, "Sending log files as email attachment")
                            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            emailIntent.apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.log_email_subject))
                                putExtra(Intent.EXTRA_TEXT, getString(R.string.log_email_body))
                                // GRANT_READ_URI_PERMISSION lets the receiving mail app read the
                                // FileProvider URIs attached below.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }

                            // This must stay the same "logs" directory under filesDir that
                            // onCreate gives to ChatLogger, or no log files will be found.
                            val logsPath = applicationContext?.filesDir?.path+"/logs/"

                            val listOfFileUris = ArrayList<Uri>()

                            // If list() returns null, for example when the directory does not
                            // exist, the loop runs over an empty array and the email is sent
                            // without attachments.
                            for (item in File(logsPath).list() ?: arrayOf<String>()) {
                                val file = File(logsPath+item)

                                if (file.length() > 0) {
                                    // getUriForFile throws IllegalArgumentException unless a
                                    // provider with this authority is declared and its paths cover
                                    // the logs directory.
                                    val uri: Uri = FileProvider.getUriForFile(
                                        this, "$packageName.fileprovider", file
                                    )
                                    listOfFileUris.add(uri)
                                }
                            }
                            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listOfFileUris)
                            startActivity(emailIntent)
                        }
                        .setNegativeButton(R.string.dialog_negative_btn_text) { dialog, id ->
                            dialog.cancel()
                        }
                    val alert = builder.create()
                    alert.setTitle(title)
                    alert.show()
                }
            }
        combinedDisposable.addTo(compositeDisposable)
    }

    /**
     * Hides every action this activity knows about. buildFragmentMenuToolbar then turns on only
     * the actions for the visible fragment, so no action stays visible from an earlier screen.
     */
    private fun clearMenu(menu: Menu) {
        menu.findItem(R.id.action_start_chat)?.isVisible = false
        menu.findItem(R.id.action_start_message)?.isVisible = false
        menu.findItem(R.id.action_start_meet)?.isVisible = false
        menu.findItem(R.id.action_show_participants)?.isVisible = false
        menu.findItem(R.id.action_call_contact)?.isVisible = false
        menu.findItem(R.id.action_status)?.isVisible = false
        menu.findItem(R.id.action_chat_list_sort)?.isVisible = false
        menu.findItem(R.id.action_call_log_filter)?.isVisible = false
        menu.findItem(R.id.action_favorites_list_sort)?.isVisible = false
        menu.findItem(R.id.action_add_external_contact)?.isVisible = false
        menu.findItem(R.id.action_add_external_contact_from_sms)?.isVisible = false
        menu.findItem(R.id.action_edit_external_contact)?.isVisible = false
        menu.findItem(R.id.action_remove_external_contact)?.isVisible = false
    }

    /**
     * Any fragment type not listed here, and StatusOptionsListFragment, ends with every action
     * hidden. The chat details screen is the only listed screen without the status action.
     */
    private fun buildFragmentMenuToolbar(currentFragment: Fragment, menu: Menu) {
        clearMenu(menu)
        when(currentFragment) {
            is FavoritesListFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
                menu.findItem(R.id.action_favorites_list_sort)?.isVisible = true
            }
            is CallLogListFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
                menu.findItem(R.id.action_call_log_filter)?.isVisible = true
            }
            is VoicemailListFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
            }
            is ChatListFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
                menu.findItem(R.id.action_chat_list_sort)?.isVisible = true
                menu.findItem(R.id.action_start_chat)?.isVisible = true
            }
            is ChatDetailsFragment -> {
                menu.findItem(R.id.action_show_participants)?.isVisible = true
                menu.findItem(R.id.action_call_contact)?.isVisible = true
                menu.findItem(R.id.action_start_meet)?.isVisible = true
            }
            is ChatParticipantsListFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
            }
            is SettingsFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
            }
            is StartChatFragment -> {
                val statusMenuItem: MenuItem? = menu.findItem(R.id.action_status)
                statusMenuItem?.isVisible = true
            }
            is StatusOptionsListFragment -> {
            }
        }
    }

    /**
     * Called each time the menu is invalidated. The previous status-icon subscription is disposed
     * first, so only one subscription updates the icon at a time.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        statusMenuDisposable?.dispose()
        // withLatestFrom drops status emissions that arrive before userInfo has emitted, and the
        // filter drops those made while userInfo is empty.
        statusMenuDisposable = BritedexApi.statusModel.currentStatus
            .withLatestFrom(BritedexApi.userInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .filter{ (_, userInfo) -> userInfo.value != null}
            .subscribe {(status, userInfo) ->
                val accountId = userInfo.value?.extensionInfo?.accountId ?: ""
                // Only the signed-in user's own status changes the icon. For example, a status for
                // account 12 is ignored while the user is account 34.
                if (status.value?.account?.accountId == accountId) {
                    status?.value?.let {
                        val item = it.imageId
                        menu?.let {
                            val icon = menu.findItem(R.id.action_status)
                            icon?.let {
                                runOnUiThread {
                                    icon.icon = getDrawable(item)
                                }
                            }
                        }
                    }
                }
            }

        menu?.let { menu ->
            val currentFragment = getVisibleFragment()
            currentFragment?.let { fragment ->
                buildFragmentMenuToolbar(fragment, menu)
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Inflates the menu and keeps the sort options' check marks in step with the two sort-order
     * subjects.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar, menu)


        // Code 2 checks alphabetical last and code 1 checks alphabetical first. Any other value,
        // including an empty Optional, checks default.
        val combinedDisposable = favoritesModel.favoritesSortOrder
            .subscribe { sortOrderInt ->

                val alphaLast: MenuItem? = menu?.findItem(R.id.action_favorites_list_sort_alphabetical_last)
                val alphaFirst: MenuItem? = menu?.findItem(R.id.action_favorites_list_sort_alphabetical_first)
                val default: MenuItem? = menu?.findItem(R.id.action_favorites_list_sort_default)

                if(sortOrderInt.value == 2) {
                    alphaLast?.setIcon(R.drawable.ic_done_color_primary_accent_dark)
                    alphaFirst?.setIcon(null)
                    default?.setIcon(null)
                }

                else if(sortOrderInt.value == 1) {
                    alphaLast?.setIcon(null)
                    alphaFirst?.setIcon(R.drawable.ic_done_color_primary_accent_dark)
                    default?.setIcon(null)
                }

                else {
                    alphaLast?.setIcon(null)
                    alphaFirst?.setIcon(null)
                    default?.setIcon(R.drawable.ic_done_color_primary_accent_dark)
                }
            }

        combinedDisposable.addTo(compositeDisposable)

        // Code 1 checks alphabetical. Every other value, including an empty Optional, checks most
        // recent.
        val secondCombinedDisposable = chatModel.sortOrder
            .subscribe {
                val alphabetically: MenuItem? = menu?.findItem(R.id.action_chat_list_sort_alphabetically)
                val mostRecent: MenuItem? = menu?.findItem(R.id.action_chat_list_sort_most_recent)

                if(it.value == 1) {
                    alphabetically?.setIcon(R.drawable.ic_done_color_primary_accent_dark)
                    mostRecent?.setIcon(null)
                }

                else {
                    alphabetically?.setIcon(null)
                    mostRecent?.setIcon(R.drawable.ic_done_color_primary_accent_dark)
                }

            }

        secondCombinedDisposable.addTo(compositeDisposable)

        return true
    }

    override fun onResume() {
        super.onResume()
        chatLog.log(Log.DEBUG, TAG, "onResume")
        // The socket connect is requested each time the activity resumes, including after
        // returning from another app.
        BritedexApi.realtimeApi.connect("id")
    }

    /**
     * Each stop replaces the background reload job with id 122. The old one is cancelled first, so
     * at most one job with that id is pending.
     */
    override fun onStop() {
        super.onStop()
        chatLog.log(Log.DEBUG, TAG, "onStop")
        val mJobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        mJobScheduler.cancel(122)
        val builder = JobInfo.Builder(122, ComponentName(this, ReloadJobService::class.java))
            .setExtras(PersistableBundle().apply {
                // Stored under the "delay" key in the job's extras; the job service reads it from
                // there.
                putLong("delay", 90000L)
            })
            .setRequiresCharging(false)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
            .setOverrideDeadline(0)

        mJobScheduler.schedule(builder.build())
    }
    /**
     * Tears down the session state. The socket is logged out, the user info and credentials are
     * emptied, and the network listener, the menu subscription and every companion subscription
     * are released.
     */
    override fun onDestroy() {
        super.onDestroy()

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this)
        chatLog.log(Log.DEBUG, TAG, "onDestroy")

        BritedexApi.realtimeApi.logout()
        BritedexApi.userInfo.onNext(Optional(null))

        credentials.onNext(Optional(null))
        networkListener?.unregisterNetworkListener()
        statusMenuDisposable?.dispose()
        // clear() disposes the current subscriptions but leaves the container usable. A new
        // MainActivity can then add its own to this shared companion instance.
        compositeDisposable.clear()
    }

    /**
     * These four handlers receive process lifecycle events from ProcessLifecycleOwner, registered
     * in onCreate, not this activity's own events. ON_START and ON_STOP therefore follow the app
     * as a whole moving to and from the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        isAppInForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreateStart() {
        isAppRunning = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyStop() {
        isAppRunning = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        isAppInForeground = false
    }

    /**
     * Returns the first child of the nav host's fragment manager, or null when the nav host is
     * missing or has no children.
     */
    private fun getVisibleFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        val fragments = navHostFragment?.childFragmentManager?.fragments
        return if (fragments!=null && fragments.size>0) fragments.get(0) else null
    }
}
