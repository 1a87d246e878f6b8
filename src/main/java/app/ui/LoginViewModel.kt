package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent
import com.zensatro.livestream.iptv.common.model.bean.LoginData
import com.zensatro.livestream.iptv.common.model.bean.SecurityCodeData
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The login screen's state, shared by its two tabs: the email flow (known email -> password,
 * new email -> registration with the emailed code, or a reset with that code) and the phone flow
 * (QR code / security code polled every second until a phone confirms it, expiring after
 * 5 minutes). A login either way stores the session and emits loginSuccess.
 */
class LoginViewModel : BaseKViewModel() {

    /** Whether the email entered has an account. */
    val registered = MutableLiveData<Boolean>()
    val loginError = MutableLiveData<String>()
    val loginSuccess = MutableLiveData<LoginData>()
    val securityCodeData = MutableLiveData<SecurityCodeData?>()
    val expiredData = MutableLiveData<Boolean>()

    private val repository get() = ULiveTvDataRepository.getInstance()
    private var pollingJob: Job? = null

    fun checkMailExist(email: String) {
        repository.checkUsed(email, FROM_EMAIL, object : DataCallback<Any> {
            override fun onSuccess(data: Any?) {
                registered.value = data == true
            }

            override fun onFail(code: Int, msg: String?) {
                ToastUtils.show(msg ?: "")
            }
        })
    }

    fun login(email: String, password: String) {
        repository.login(FROM_EMAIL, email, password, loginCallback())
    }

    fun getEmailCode(email: String) {
        repository.getCodeByEmail(email, object : DataCallback<Any> {
            override fun onSuccess(data: Any?) {
                ToastUtils.show("验证码已发送至 $email")
            }

            override fun onFail(code: Int, msg: String?) {
                ToastUtils.show(msg ?: "")
            }
        })
    }

    /** Registration (isRegister) or a password reset, both with the emailed code. */
    fun loginWithMail(isRegister: Boolean, password: String, code: String, email: String) {
        if (isRegister) {
            repository.register("", email, password, code, loginCallback())
            return
        }
        repository.resetPasswd(email, password, FROM_EMAIL, code, object : DataCallback<Any> {
            override fun onSuccess(data: Any?) {
                ToastUtils.show("密码已重置")
                login(email, password)
            }

            override fun onFail(code: Int, msg: String?) {
                ToastUtils.show(msg ?: "")
                loginError.value = msg ?: ""
            }
        })
    }

    /** Fetches a fresh security code and polls for its confirmation until it expires. */
    fun startPolling() {
        stopPolling()
        pollingJob = viewModelScope.launch {
            securityCodeData.value = requestSecurityCode()
            val data = securityCodeData.value ?: return@launch
            val started = android.os.SystemClock.elapsedRealtime()
            while (android.os.SystemClock.elapsedRealtime() - started < QR_EXPIRE_MS) {
                delay(1000L)
                if (checkSecurityCode(data.code)) return@launch
            }
            expiredData.value = true
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private suspend fun requestSecurityCode(): SecurityCodeData? =
        kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            repository.getSecurityCode(object : DataCallback<SecurityCodeData> {
                override fun onSuccess(data: SecurityCodeData?) {
                    if (cont.isActive) cont.resumeWith(Result.success(data))
                }

                override fun onFail(code: Int, msg: String?) {
                    if (cont.isActive) cont.resumeWith(Result.success(null))
                }
            })
        }

    /** One poll; true once the phone has confirmed and the login is stored. */
    private suspend fun checkSecurityCode(code: String): Boolean =
        kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            val body = RequestBody.create(
                MediaType.parse("application/json"), JSONObject().put("code", code).toString()
            )
            repository.checkLogin(body, object : DataCallback<LoginData> {
                override fun onSuccess(data: LoginData?) {
                    data?.let { onLoggedIn(it) }
                    if (cont.isActive) cont.resumeWith(Result.success(data != null))
                }

                override fun onFail(code: Int, msg: String?) {
                    if (cont.isActive) cont.resumeWith(Result.success(false))
                }
            })
        }

    private fun loginCallback() = object : DataCallback<LoginData> {
        override fun onSuccess(data: LoginData?) {
            if (data == null) return
            onLoggedIn(data)
        }

        override fun onFail(code: Int, msg: String?) {
            ToastUtils.show(msg ?: "")
            loginError.value = msg ?: ""
        }
    }

    /** Stores the session as the security-code login does, then syncs the account's data. */
    private fun onLoggedIn(data: LoginData) {
        val session = SessionManager.getInstance()
        data.userInfo?.let { info ->
            if (!info.name.isNullOrEmpty()) session.setUserName(info.name)
            if (!info.avatar.isNullOrEmpty()) session.setAvatar(info.avatar)
        }
        if (!data.token.isNullOrEmpty()) session.setToken(data.token)
        EventBusHelper.post(LoginStatusChangeEvent())
        util.DataSyncManager.getInstance().startSync()
        ToastUtils.show("登录成功")
        loginSuccess.value = data
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        /** The account kind the login endpoints take for an email. */
        const val FROM_EMAIL = 1
        const val QR_EXPIRE_MS = 5 * 60 * 1000L
    }
}
