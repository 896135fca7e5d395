/*
 * Scans barcodes either live from the camera or from a picture chosen in the gallery, and returns
 * the decoded text to the caller. The camera path relies on the base scanning activity:
 * createAnalyzer supplies a multi-format decoder, and onScanResultCallback stops analysis and
 * finishes with the text. The gallery path runs onAlbumClick, onActivityResult,
 * scanImageFromIntent and then ML Kit, whose callbacks either finish the same way or show a toast.
 * Both paths put the result under the SCAN_RESULT extra with RESULT_OK, so the caller can treat
 * them alike. A denied camera permission leads to a dialog that sends the user to the app's
 * permission settings.
 */
package cn.evbetec.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.WebHandler
import cn.evbetec.app.biz.fd
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.Result
import com.hjq.base.BaseDialog
import com.hjq.permissions.XXPermissions
import com.hjq.widget.dialog.MessageDialog
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.util.PermissionUtils
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 二维码扫描Activity（支持多格式扫描）
 */
class QRCodeScanMultiFormatActivity : BarcodeCameraScanActivity() {

    /**
     * onActivityResult compares against this code, so only the gallery pick started by
     * onAlbumClick gets scanned.
     */
    val pickRequestCode = 2
    /**
     * showToast cancels this instance before creating a new one, so at most one of this activity's
     * messages shows at a time.
     */
    private var currentToast: Toast? = null // 当前显示的Toast实例
    private var closeView: ImageView? = null
    private var myQRCodeLayout: LinearLayout? = null
    private var albumLayout: LinearLayout? = null
    /**
     * The single worker thread runs tasks from runOnExecutor one at a time, in the order they were
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun getLayoutId(): Int = R.layout.activity_qrcode_scan

    override fun createAnalyzer(): Analyzer<Result>? {
        // Vertical-code support and luminance inversion let the analyzer also try rotated codes
        // and light-on-dark codes.
        val analyzerOptions = DecodeConfig().apply {
            setSupportVerticalCode(true)
            setSupportLuminanceInvert(true)
        }

        return MultiFormatAnalyzer(analyzerOptions)
    }

    override fun initUI() {
        // The base setup runs first. If the layout lacks one of these ids, findViewById returns
        // null and the safe call leaves that view without a listener.
        super.initUI()

        closeView = findViewById<ImageView>(R.id.ivClose)
        closeView?.setOnClickListener { v ->
            onCloseClick(v)
        }

        // 我的二维码
        myQRCodeLayout = findViewById<LinearLayout>(R.id.llMyQRCode)
        myQRCodeLayout?.setOnClickListener { v ->
            onMyQRCodeClick(v)
        }

        // 相册
        albumLayout = findViewById<LinearLayout>(R.id.llAlbum)
        albumLayout?.setOnClickListener { v ->
            onAlbumClick(v)
        }
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Analysis is stopped before finishing so that frames still in flight do not deliver a
        // second result while the activity closes.
        cameraScan.setAnalyzeImage(false)
        val value = result.result.text

        // 返回结果给调用方并关闭
        val resultIntent = Intent().apply {
            putExtra("SCAN_RESULT", value)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun onMyQRCodeClick(view: View) {
        val user = AppUserManager.getUser()
        // With no logged-in user the click does nothing.
        if (user != null) {
            WebHandler.goUserCard(this, user.id)
        }
    }

    fun onCloseClick(view: View) {
        finish()
    }

    fun onAlbumClick(view: View) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        // The picked image comes back through onActivityResult under pickRequestCode.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, pickRequestCode)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, missing data or any other request code leaves the activity as it is.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == pickRequestCode) {
            scanImageFromIntent(data)
        }
    }

    private fun scanImageFromIntent(data: Intent) {
        try {
            val imageUri = data.data
            // 从图片 Uri 创建待识别的图像
            val image = InputImage.fromFilePath(this, imageUri!!)


            val scanner = BarcodeScanning.getClient()

            // 识别图片中的条码，成功与失败都在主线程回调
            scanner.process(image)
                .addOnSuccessListener { barcodes -> this.onMlKitSuccess(barcodes) }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> this.onMlKitFailure(e) }
                .addOnCompleteListener { scanner.close() }


        } catch (e: Exception) {
            e.printStackTrace()
            showToast("图片加载失败")
        }
    }

    /**
     * Only the first barcode ML Kit reports is used. Its rawValue can be null, in which case the
     * extra holds null.
     */
    private fun onMlKitSuccess(barcodes: List<Barcode>) {
        if (barcodes.isNotEmpty()) {
            // 找到了二维码/条形码
            val firstBarcode = barcodes[0]
            val rawValue = firstBarcode.rawValue
            fd("ML Kit Scan Result: $rawValue")

            // 将结果返回给调用的界面
            val resultIntent = Intent().apply {
                putExtra("SCAN_RESULT", rawValue)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish() // 结束当前扫描 Activity
        } else {
            fd("ML Kit: No barcode found.")
            showToast("未识别到二维码")
        }
    }

    /**
     * The activity stays open after a failure, so the user can pick another image or keep scanning
     * with the camera.
     */
    private fun onMlKitFailure(e: Exception) {
        e.printStackTrace()
        fd("ML Kit Scan Failed: " + e.message)
        showToast("图片解析失败")
    }

    private fun showCameraPermissionDialog() {
        // The dialog cannot be dismissed by back or by tapping outside. Confirming opens the
        // system permission page for the camera.
        MessageDialog.Builder(this)
            .setTitle(R.string.common_permission_alert)
            .setMessage("扫描二维码需要相机权限，请在应用设置中开启。")
            .setConfirm(R.string.common_permission_goto)
            .setCancel(null)
            .setCancelable(false)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    XXPermissions.startPermissionActivity(this@QRCodeScanMultiFormatActivity, Manifest.permission.CAMERA)
                }

                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                }
            })
            .show()
    }

    override fun requestCameraPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        // Only when the camera permission is granted does the base class continue its own
        // handling. On denial the base class is skipped and the guidance dialog is shown instead.
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            fd("相机权限已授予")
            super.requestCameraPermissionResult(permissions, grantResults)
        } else {
            fd("相机权限已被拒绝")
            // 权限被拒绝，弹出指导对话框
            showCameraPermissionDialog()
        }
    }

    private fun showToast(message: String) {
        // 取消之前的Toast
        currentToast?.cancel()
        // 创建新的Toast并显示
        currentToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        currentToast?.show()
    }

    /**
     * 通用工具：在子线程执行任务
     */
    private fun runOnExecutor(task: Runnable) {
        // Each task is queued on the single worker thread, not the main thread, so it must not
        // touch views directly.
        executor.execute(task)
    }
}
