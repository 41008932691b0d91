/*
 * Runs CaptureFlowPresenter with a one-step flow on a Robolectric camera preview. The view and the
 * media callback are proxies that log every call. setUp wires the view, a flow finder and the
 * preview, starts the flow and makes the preview surface available; startCamera then registers a
 * back camera, asks for video and lays the preview out. Tests cover picture cropping and saving,
 * frame delivery once overlay limits exist, the storage watch while recording, camera errors, and
 * keeping the camera for an equal requirement. IO work waits on ticks.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.ErrorDialogFeature
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinder
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowStep
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaptureFlowPresenterTest {

    /** A step screen that keeps the frames the flow hands it. */
    class FrameScreen : FlowFragment(), BaseFlow.CameraFrameListener {
        override val layoutId = 0
        /**
         * The view proxy returns this screen for every findScreenByTag, which is how frames reach
         * this list.
         */
        val frames = mutableListOf<CameraFrame>()
        override fun onNewCameraFrame(frame: CameraFrame) {
            frames += frame
        }
    }

    /**
     * Its single step asks for no camera, so tests set camera requirements on the presenter
     * directly.
     */
    private class OneStepFlow(view: CaptureFlow) : BaseFlow(view, { _, _ -> }) {
        var imagesCaptured = 0
        override val flowSteps = listOf(
            FlowStep.Check(
                ThemeStyle.DARK, "STEP",
                cameraRequirements = CameraRequirements.None(),
                config = ScreenConfig.Check(CaptureStepDataBundle(CaptureType.DOCUMENT))
            )
        )
        override val backStopStepTags = emptyList<String>()
        override val requiredPermissions = emptyList<String>()
        // Both the saved picture and the video output path use this name under filesDir, as the
        // picture and storage tests read back.
        override val captureFilename = "image.jpg"
        // Counts calls so a test can check that a captured picture reaches the flow exactly once.
        override fun onImageCaptured() {
            imagesCaptured++
        }
        override fun onVideoCaptured() = Unit
        override fun onStepDisplay(flowStep: FlowStep) = Unit
        override fun start() = Unit
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val preview = CameraSourcePreview(activity)
    private val screen = FrameScreen()
    private val viewCalls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Answers only the calls whose values the presenter needs; every other call gets null, which a
     * method with a primitive return type would turn into a NullPointerException through the
     * proxy.
     */
    private val view = recorder<CaptureFlow>(viewCalls) { name ->
        when (name) {
            "getCapturedFilesDir" -> activity.filesDir
            "getCameraViewMetrics" -> preview.previewWidth to preview.previewHeight
            "getActivityLifecycle" -> activity.lifecycle
            "findScreenByTag" -> screen
            else -> null
        }
    }
    private val mediaCalls = mutableListOf<Pair<String, List<Any?>>>()
    private val mediaCallback = recorder<MediaCaptureCallback>(mediaCalls) { null }
    private val ticks = TestScheduler()
    /**
     * The presenter's own schedulers run inline; only work placed on the RxJava IO scheduler lands
     * on ticks.
     */
    private val presenter = CaptureFlowPresenter(LivenessInteractor(activity), ImageUtils(), object : SchedulersProvider() {
        override val io = Schedulers.trampoline()
        override val ui = Schedulers.trampoline()
    })
    private lateinit var flow: OneStepFlow
    private val config = VideoCaptureConfig()
    /**
     * The inner rect comes first and the outer rect second, both in 1080 x 1920 preview pixels;
     * the frame test traces them into frame units.
     */
    private val metrics = OverlayMetrics(RectF(90f, 600f, 990f, 1200f), RectF(45f, 540f, 1035f, 1260f), 0.83f, 0.31f, 1080, 1920)

    /**
     * Turns any interface into a recorder: each call appends its method name and its arguments, an
     * empty list when there are none, and returns whatever answer gives for that name.
     */
    private inline fun <reified T> recorder(calls: MutableList<Pair<String, List<Any?>>>, crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            answer(method.name)
        } as T

    @Before
    fun setUp() {
        // Installed before the presenter is set up, so every IO subscription from here on waits on
        // ticks.
        RxJavaPlugins.setIoSchedulerHandler { ticks }
        activity.setContentView(preview)
        // The finder handed over here is what creates the flow and fills flow, so setUp has to
        // come before start.
        presenter.setUp(view, object : FlowFinder {
            override fun findFlow(intent: Intent): BaseFlow = OneStepFlow(view).also { flow = it }
        }, preview)
        presenter.start(Intent())
        preview.setupTextureView()
        preview.onSurfaceTextureAvailable(SurfaceTexture(false), 1080, 1920)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // ShadowCamera keeps its camera list statically, so it is cleared for the next test.
        ShadowCamera.clearCameraInfo()
    }

    /** A back camera mounted as on phones, running for a video step in a 1080 x 1920 preview. */
    private fun startCamera(): CameraSource {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            orientation = 90
        })
        presenter.updateCameraRequirement(CameraRequirements.VideoCapture(config, TorchMode.OFF))
        // Measuring and laying out at exactly 1080 x 1920 sizes the preview; after that it must
        // hold a camera source, or the !! throws.
        preview.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        preview.layout(0, 0, 1080, 1920)
        return preview.cameraSource!!
    }

    @Test
    fun `captured picture is turned upright, cropped to the outer preview limits and written under the capture file name`() {
        startCamera()
        // Only realCaptureRect changes: (44, 1200)-(1034, 1800) halved is x 22..516 and y
        // 600..899, exactly the block that jpeg paints green below.
        presenter.setMeasuredFrameRectangles(metrics.copy(realCaptureRect = RectF(44f, 1200f, 1034f, 1800f)))
        // Encodes a JPEG that is green where isGreen holds and red elsewhere, so a crop can be
        // checked by colour.
        fun jpeg(width: Int, height: Int, isGreen: (Int, Int) -> Boolean) = java.io.ByteArrayOutputStream().also {
            val pixels = IntArray(width * height) { i -> if (isGreen(i % width, i / width)) Color.GREEN else Color.RED }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it)
        }.toByteArray()
        fun saved() = File(activity.filesDir, "image.jpg").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        // The 540 x 960 upright picture fills the 1080 x 1920 preview at twice its size, so the outer
        // limits cover 495 x 300 at (22, 600) of it: the green part.
        presenter.onPictureCaptured(jpeg(540, 960) { x, y -> x in 22 until 517 && y in 600 until 900 }, 960, 540)

        assertEquals(495 to 300, saved().width to saved().height)
        // The probes sit 3 px inside each edge, away from JPEG colour bleed at the red border;
        // green above 200 with red below 60 means the crop kept only the green block.
        listOf(3 to 3, 491 to 3, 3 to 296, 491 to 296).forEach { (x, y) ->
            val pixel = saved().getPixel(x, y)
            assertTrue("pixel $x,$y", Color.green(pixel) > 200 && Color.red(pixel) < 60)
        }
        assertEquals(1, flow.imagesCaptured)

        // Kept sideways with EXIF orientation 6, it is turned first; unturned, the crop would be cut
        // at the picture's 540th row. (Robolectric's bitmaps turn sizes, not pixels.)
        val exif = intArrayOf(0xFF, 0xE1, 0, 34, 'E'.code, 'x'.code, 'i'.code, 'f'.code, 0, 0, 'M'.code, 'M'.code, 0, 0x2A, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0).map { it.toByte() }.toByteArray()
        presenter.onPictureCaptured(jpeg(960, 540) { _, _ -> true }.let { it.copyOfRange(0, 2) + exif + it.copyOfRange(2, it.size) }, 960, 540)

        assertEquals(495 to 300, saved().width to saved().height)
    }

    @Test
    fun `camera frames reach the current step only once both preview limits are set`() {
        // The open Camera is read from CameraSource's private camera field so the test can push
        // preview frames into it.
        val camera = CameraSource::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(startCamera()) as Camera
        // 640 * 480 * 3 / 2 = 460800 bytes, a 640 x 480 frame at 12 bits per pixel.
        val data = ByteArray(640 * 480 * 3 / 2)

        shadowOf(camera).invokePreviewCallback(data)
        assertTrue(screen.frames.isEmpty())

        presenter.setMeasuredFrameRectangles(metrics)
        shadowOf(camera).invokePreviewCallback(data)

        val frame = screen.frames.single() as DocumentDetectionFrame
        assertSame(data, frame.data)
        assertEquals(listOf(640, 480, 640, 480, 1), listOf(frame.width, frame.height, frame.previewWidth, frame.previewHeight, frame.orientation))
        // Outer limits: upright 330 x 240 at (75, 180) of the 480 x 640 upright frame, turned back to the sensor's axes.
        assertEquals(Frame(240, 330, 180, 75), frame.outerPreviewLimitsFrame)
        // The 480 x 640 upright frame fills 1080 x 1920 at scale 3, making it 1440 wide, so 180
        // preview px, or 60 frame px, are cut from each side. Then (90, 600)-(990, 1200) divided
        // by 3 is 300 x 200 at (30, 200), and x shifted by 60 becomes 90. Turned back, that gives
        // height 200, width 300, top 200 and left 90.
        assertEquals(Frame(200, 300, 200, 90), frame.innerPreviewLimitsFrame)
    }

    @Test
    fun `storage watch stops the recording and tells the view once free space falls below the threshold`() {
        val source = startCamera()
        // Converts megabytes to StatFs blocks of ShadowStatFs.BLOCK_SIZE bytes; registerStats
        // takes the total, free and available block counts.
        val blocks = { mb: Int -> mb * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE }

        // 100 MB free: room for a full recording plus the reserve, so nothing watches.
        ShadowStatFs.registerStats(activity.filesDir, blocks(200), blocks(100), blocks(100))
        preview.startVideo(mediaCallback, presenter.getOutputFilePath(), config)
        presenter.startVideoRecording()
        ShadowStatFs.registerStats(activity.filesDir, blocks(200), blocks(5), blocks(5))
        ticks.advanceTimeBy(5, TimeUnit.SECONDS)
        assertTrue(source.isRecording)
        assertFalse(viewCalls.any { it.first == "onStorageThresholdReached" })

        // 55 MB free: watched; stopped at the first reading under 10 MB.
        ShadowStatFs.registerStats(activity.filesDir, blocks(200), blocks(55), blocks(55))
        // The recording from the first start is still running when this second start is requested,
        // now with 55 MB free.
        presenter.startVideoRecording()
        ticks.advanceTimeBy(2, TimeUnit.SECONDS)
        assertTrue(source.isRecording)
        ShadowStatFs.registerStats(activity.filesDir, blocks(200), blocks(5), blocks(5))
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)

        assertFalse(source.isRecording)
        assertEquals(1, viewCalls.count { it.first == "onStorageThresholdReached" })
        // The stop reaches the media callback as onVideoCaptured with false and the output path,
        // which is the flow's capture file name under filesDir.
        assertEquals("onVideoCaptured" to listOf(false, File(activity.filesDir, "image.jpg").path), mediaCalls.last())
    }

    @Test
    fun `camera not found and camera in use show their messages and close the flow`() {
        // Nothing registers a camera in this test before video is requested, and the two messages
        // are expected in the order of these two calls.
        presenter.updateCameraRequirement(CameraRequirements.VideoCapture(config, TorchMode.OFF))
        presenter.onCameraUnavailable()

        val messages = viewCalls.filter { it.first == "showMessage" }.map { it.second }
        assertEquals(
            listOf(
                listOf(R.string.ixsafen_generic_error_title, R.string.ixsafen_generic_error_camera_unavailable),
                listOf(R.string.ixsafen_generic_error_title, R.string.ixsafen_generic_error_camera_used_by_other_app)
            ),
            messages.map { it.take(2) }
        )
        // Each showMessage passes a close listener as its third argument, and closing either
        // dialog finishes the activity once.
        messages.forEach { (it[2] as ErrorDialogFeature.Listener).onErrorDialogClose() }
        assertEquals(2, viewCalls.count { it.first == "finishActivity" })
    }

    @Test
    fun `a requirement equal to the current one keeps the camera and its recording`() {
        val source = startCamera()
        preview.startVideo(mediaCallback, presenter.getOutputFilePath(), config)

        // A new default VideoCaptureConfig with the same torch mode counts as equal to the current
        // requirement.
        presenter.updateCameraRequirement(CameraRequirements.VideoCapture(VideoCaptureConfig(), TorchMode.OFF))

        assertSame(source, preview.cameraSource)
        assertTrue(source.isRecording)
        // An empty media log means the recording was never stopped.
        assertTrue(mediaCalls.isEmpty())
    }
}
