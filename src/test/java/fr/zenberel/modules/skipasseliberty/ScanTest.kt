/*
 * Tests the QR scan in two halves: ScanActivity decoding frames pushed through Robolectric's
 * camera shadow, and the edit-skier dialog taking a ScanActivity result that is handed back
 * without running the scan. frame builds a white NV21 buffer and darkens the luminance bytes where
 * a ZXing-encoded code has dark modules, so the activity's own decoder reads a real code.
 */
package fr.zenberel.modules.skipasseliberty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import example.idleUntil
import fr.zenberel.modules.skipasseliberty.ui.qrcode.ScanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The QR-code scan of a skier's ski-pass number: the scan screen reading camera frames, and the
 * edit-skier dialog taking its result.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ScanTest {

    private var screen: Screen? = null

    @After
    fun tearDown() {
        screen?.close()
    }

    /** An NV21 preview frame of the camera's size, holding a QR code of text unless it is null. */
    private fun frame(camera: Camera, text: String?): ByteArray {
        val size = camera.parameters.previewSize
        // NV21 holds width*height luminance bytes plus half as many chroma bytes: 640x480 gives
        // 460800 bytes; 255 everywhere is a white frame.
        val data = ByteArray(size.width * size.height * 3 / 2) { 255.toByte() }
        if (text != null) {
            // The code is drawn at the full frame size, so its bit (x, y) maps to luminance byte
            // y*width+x.
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height)
            for (y in 0 until size.height) for (x in 0 until size.width) {
                if (code[x, y]) data[y * size.width + x] = 0
            }
        }
        return data
    }

    @Test
    fun aFrameWithAQrCodeReturnsItsText() {
        // Granted before setup, so onResume opens the camera instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // The private camera field is read to reach its shadow and push frames into the preview
        // callback.
        val camera = ReflectionHelpers.getField<Camera>(activity, "camera")

        // No code in this frame: the scan waits for the next one.
        shadowOf(camera).invokePreviewCallback(frame(camera, null))
        // A frame without a code leaves the activity running.
        assertFalse(activity.isFinishing)

        shadowOf(camera).invokePreviewCallback(frame(camera, "AB12-CD34"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("AB12-CD34", shadowOf(activity).resultIntent.getStringExtra(ScanActivity.QR_CODE_DATA))
    }

    @Test
    fun theScannedCodeFillsTheEditDialogsSkiPass() {
        val screen = Screen().also { screen = it }
        screen.chooseBooking()
        // Row 4 is the first skier; its edit button opens the dialog.
        screen.row(4).findViewById<View>(R.id.button_edit).performClick()
        idleUntil { true }
        val dialog = ShadowDialog.getLatestDialog()

        dialog.findViewById<View>(R.id.button_qrcode).performClick()
        // Only the intent started for a result is checked; the scan screen itself is not run.
        val started = shadowOf(screen.host).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, started.intent.component!!.className)

        // Delivered as the host's result for that same intent, from which it reaches the dialog's
        // ski-pass field.
        shadowOf(screen.host).receiveResult(
            started.intent, Activity.RESULT_OK, Intent().putExtra(ScanActivity.QR_CODE_DATA, "AB12-CD34")
        )
        idleUntil { true }
        assertEquals("AB12-CD34", dialog.findViewById<TextView>(R.id.edit_text_skipass).text.toString())
    }
}
