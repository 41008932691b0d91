package zzdebug
import com.ixsafen.android.sdk.capture.detector.renderText
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import android.graphics.Bitmap
import android.os.Looper
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
@RunWith(RobolectricTestRunner::class)
class DbgTest {
  @Test fun t() {
    val png = ByteArrayOutputStream().also { ImageIO.write(renderText(960, 200, Triple("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", 40, 90), Triple("L898902C36UTO7408122F1204159ZE184226B<<<<<10", 40, 150)), "png", it) }.toByteArray()
    val d = ImageUtils().decodeScaledResource(png, 960, 960)
    println("DBG decoded ${d.width}x${d.height} ${Integer.toHexString(d.getPixel(45, 80))}")
    val c = Bitmap.createBitmap(d, 10, 10, 940, 180)
    val px = IntArray(940*180); c.getPixels(px, 0, 940, 0, 0, 940, 180)
    println("DBG dark ${px.count { it and 0xff < 128 }}")
    val t = TextRecognition.getClient(TextRecognizerOptions.Builder().build()).process(InputImage.fromBitmap(c, 0))
    var done = false
    t.addOnCompleteListener { done = true; println("DBG text '${it.result?.text}' ${it.exception}") }
    repeat(500) { if (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
  }
}
