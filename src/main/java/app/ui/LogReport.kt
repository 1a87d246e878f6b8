/*
 * Records the device logcat to a per-user file for up to five minutes and uploads it as a
 * multipart request. startCollect works as a toggle: it clears the log buffer, starts a logcat
 * process that writes to a new file and logs device details, or it stops if collection is already
 * running. stopLogReport ends the processes and the job and by default calls uploadLog. A
 * persisted "LogReport" flag lets resumeIfEnabled restart collection on a later launch until a
 * stop clears it.
 */
package app.ui

import android.os.Build
import com.zensatro.livestream.iptv.common.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import com.tv.core.net.constant.HostSetting
import com.tv.core.net.constant.TGNetConstants
import u2c6.HttpConfig

object LogReport {

    private var logcatProcess: Process? = null
    private var clearProcess: Process? = null
    private var collectJob: Job? = null
    private var uploadJob: Job? = null
    private var collecting = false
    private var baseUrl = HostSetting.resolve(TGNetConstants.BASE_DOMAIN_URL)

    /**
     * All four timeouts are 60 000 ms, and HttpConfig.apply gets the builder before build is
     * called.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .callTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .apply {
                HttpConfig.apply(this)
            }.build()
    }

    private val retrofit by lazy {
        Retrofit.Builder().client(httpClient).addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl).build()
    }

    /**
     * Empty when the external files directory is unavailable, and then startCollect returns
     * without doing anything.
     */
    private val logDir: String by lazyNone {
        AppContext.getContext().getExternalFilesDir("log")?.absolutePath ?: ""
    }
    private val apiService: FileUploadApi by lazyNone { retrofit.create(FileUploadApi::class.java) }
    private var logFilePath = ""

    fun resumeIfEnabled(){
        if(SpUtils.get("LogReport")){
            startCollect()
        }
    }

    fun startCollect(){
        if(collecting){
            collecting = false
            stopLogReport()
            return
        }
        if (logDir.isEmpty()) {
            return
        }
        getString2(R.string.log_report_start).toast()
        SpUtils.put("LogReport",true)
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }
        collectJob = EmptyContextProvider.launch(exceptionHandler) {
            withContext(io()) {
                LogUtil.setEnabled(true)
                LogConfig.setLevel(6)
                collecting = true
                // For example, userId 42 and a current time of 123456 give
                // <logDir>/user_log_42_123456.log.
                logFilePath = logDir + "/" + "user_log_" + SessionManager.getInstance().userId + "_" + System.currentTimeMillis() + ".log"
                // logcat -c empties the log buffer, then a second logcat process writes
                // time-stamped lines to logFilePath until it is destroyed.
                clearProcess = Runtime.getRuntime().exec("logcat -c")
                logcatProcess = Runtime.getRuntime().exec("logcat -v time -f $logFilePath")
                delay(1000)
                LogUtil.i("开始上报日志")
                LogUtil.d("APP版本:${getVersionName(AppContext.getContext())}")
                LogUtil.d("安卓版本:${Build.VERSION.RELEASE}")
                LogUtil.d("MODEL:${Build.MODEL}")
                LogUtil.d("渠道:${ChannelUtils.getChannel()}")
                // The session token itself is not written to the uploaded log.
                LogUtil.d("token:${if (SessionManager.getInstance().token.isNullOrEmpty()) "" else "***"}")
                // Collection ends by itself after 5 * 60 * 1000 = 300 000 ms, and this path stops
                // without uploading, unlike a toggled stop.
                delay(5 * 60 * 1000L)
                collecting = false
                stopLogReport(false)
            }
        }

    }

    /**
     * Clears the persisted flag and resets the level to 5. Cancelling collectJob also ends a
     * pending five-minute wait. Upload defaults to true.
     */
    fun stopLogReport(upload:Boolean=true) {
        SpUtils.put("LogReport",false)
        LogUtil.setEnabled(false)
        LogConfig.setLevel(5)
        collectJob?.cancel()
        logcatProcess?.destroy()
        clearProcess?.destroy()
        if(upload)uploadLog()
    }

    fun uploadLog() {
        // No path is set until a collection has started, so there is nothing to send.
        if (logFilePath.isEmpty()) return

        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }

        val logFile = File(logFilePath)
        // With no file on disk, any earlier upload job is cancelled and nothing is sent.
        if (!logFile.exists()) {
            uploadJob?.cancel()
            return
        }

        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            logFile
        )
        val builder = MultipartBody.Builder()
        // The single form part is named file and carries the full path as its filename.
        val body = builder.addFormDataPart("file",logFilePath,requestBody).setType(MultipartBody.FORM).build()

        uploadJob = EmptyContextProvider.launch(exceptionHandler) {
            val result = withContext(background()) {
                apiService.uploadFile(body.part(0))
            }
            // A failed result ends the coroutine silently, and only success shows a toast on the
            // main thread.
            if (!result.isSuccess()) {
                return@launch
            }
            withContext(main()) {
                getString2(R.string.log_report_success).toast()
            }
            uploadJob?.cancel()
        }

    }

}
