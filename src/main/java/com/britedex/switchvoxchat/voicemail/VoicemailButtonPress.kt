package com.britedex.switchvoxchat.voicemail

/**
 * Represents a button press on the voicemail action buttons
 * and brings the information of which button widget that was pressed.
 */
sealed class VoicemailButtonPress {
    /**
     * Every variant carries the pressed row's item, so a handler needs no further lookup.
     */
    class PlayVoicemail(val listItem: VoicemailListItem): VoicemailButtonPress()
    class ReadToggle(val listItem: VoicemailListItem): VoicemailButtonPress()
    class CallBack(val listItem: VoicemailListItem): VoicemailButtonPress()
    class Details(val listItem: VoicemailListItem): VoicemailButtonPress()
    class Delete(val listItem: VoicemailListItem): VoicemailButtonPress()
}
