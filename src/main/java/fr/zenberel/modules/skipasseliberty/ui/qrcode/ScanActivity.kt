/*
 * Scans a QR code from the camera preview and hands its text back to the caller. onResume opens
 * the camera when the CAMERA permission is held and asks for it otherwise; a refusal finishes the
 * activity. The preview starts only when both the camera and the TextureView's surface exist,
 * whichever comes second. Each preview frame goes to onFrame, which decodes the luminance plane
 * with ZXing and finishes on the first code read. onPause unregisters and releases the camera and
 * clears the field, so every resume opens it anew.
 */
package fr.zenberel.modules.skipasseliberty.ui.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import fr.zenberel.modules.skipasseliberty.databinding.LpSkipasselibertyActivityScanBinding

/**
 * Shows the camera preview and returns the text of the first QR code found in its frames as the
 * qr_code_data extra. Back returns RESULT_CANCELED.
 */
@Suppress("DEPRECATION")
class ScanActivity : AppCompatActivity(), TextureView.SurfaceTextureListener {

    /**
     * QR_CODE_DATA is the extra key callers read the text from; CAMERA_PERMISSION is the request
     * code matched in onRequestPermissionsResult.
     */
    companion object {
        const val QR_CODE_DATA = "qr_code_data"
        private const val CAMERA_PERMISSION = 1
    }

    private lateinit var binding: LpSkipasselibertyActivityScanBinding
    /**
     * Null before the permission is held, after onPause, or when no camera opened; while set, its
     * preview frames reach onFrame.
     */
    private var camera: Camera? = null
    /**
     * One reader, reused for every frame.
     */
    private val reader = QRCodeReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LpSkipasselibertyActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textureView.surfaceTextureListener = this
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            // A grant opens no camera in onRequestPermissionsResult; the camera is opened by this
            // method when the activity resumes.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera there is nothing to scan.
        if (requestCode == CAMERA_PERMISSION && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The callback is cleared before stopping and releasing, so no frame reaches onFrame for a
        // released camera.
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        // Cleared so that openCamera's guard lets the next onResume open a camera again.
        camera = null
    }

    private fun openCamera() {
        if (camera != null) return
        // Camera.open() gives null when there is no back-facing camera; camera then stays null and
        // no preview starts.
        camera = Camera.open()?.apply {
            setPreviewCallback { data, cam -> onFrame(data, cam) }
        }
        // The preview starts once the texture is there, now or in onSurfaceTextureAvailable.
        binding.textureView.surfaceTexture?.let { startPreview(it) }
    }

    private fun startPreview(surface: SurfaceTexture) {
        camera?.apply {
            setPreviewTexture(surface)
            startPreview()
        }
    }

    /**
     * Preview frames are NV21: the first width * height bytes are the luminance the decoder reads.
     */
    private fun onFrame(data: ByteArray, cam: Camera) {
        // Read for each frame so the decoder's layout matches the buffer: at 640x480 the first
        // 307200 bytes are luminance.
        val size = cam.parameters.previewSize
        // The crop is the whole frame (left 0, top 0, full width and height), not mirrored.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // No QR code in this frame: wait for the next one.
            return
        }
        // setResult must come before finish for the caller to receive the text.
        setResult(RESULT_OK, Intent().putExtra(QR_CODE_DATA, text))
        finish()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startPreview(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release the surface itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
