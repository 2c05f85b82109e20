/*
 * Sends an image through the chat input. The attachment button starts a pick intent, and the test
 * answers it with a small PNG written to the cache folder. The confirm dialog's positive button
 * then starts the upload. Native graphics mode gives the app real bitmap decoding for that file.
 * The test checks that one upload reached the server, that the chat holds an image rich message,
 * and that the adapter lists an image item.
 */
package com.britedex.switchvoxchat

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import com.britedex.switchvoxchat.chat.chatdetails.CustomMessagesAdapter
import com.britedex.switchvoxchat.chat.chatdetails.ImageMessage
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** An image picked and confirmed is uploaded to the server, sent to the chat and shown there as an image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUploadTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aPickedImageIsUploadedAndSent() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        val input = app.view<MessageInput>(R.id.input)
        // The attachment button is found as the input's image button that is not the send button.
        val attach = (0 until input.childCount).map { input.getChildAt(it) }.filterIsInstance<ImageButton>().first { it !== input.button }
        app.runUntil("the attachment button") { attach.isShown }

        attach.performClick()
        app.idle()
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        // The pick intent must ask for any image type.
        assertEquals(Intent.ACTION_PICK to "image/*", pick.intent.action to pick.intent.type)
        val picture = File(app.activity.cacheDir, "picked.png")
        // A blank 40 by 30 RGB image is enough to decode, and its content is never checked.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture)
        // The result is delivered as if the picker had returned the file's URI.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        app.idle()
        (app.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val chat = app.server.hub.state.chat(5)!!
        app.runUntil("the image message on the server") {
            chat.messages.any { m -> m.richMessage.any { (it as? Map<*, *>)?.get("type") == "image" } }
        }
        // Exactly one upload is expected, so the image is not uploaded twice.
        assertEquals(1, app.server.hub.state.uploads.size)
        val messages = app.view<MessagesList>(R.id.messagesList).adapter as CustomMessagesAdapter<*>
        app.runUntil("the image in the chat") { messages.listItems.any { it.item is ImageMessage } }
    }
}
