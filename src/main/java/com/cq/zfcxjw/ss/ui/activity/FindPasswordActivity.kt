/*
 * Lets a user reset a password with a mobile number, a new password and an SMS code, passing
 * validated input to an injected presenter that reports back through the view methods. Taps on the
 * code and reset controls are throttled, checked locally, and only then sent to mPresenter.getCode
 * or mPresenter.reset. A successful code request stores the current time under "sp_sms_code_time"
 * and starts a 60-second countdown that disables the code button. initEventAndData reads the same
 * key, so reopening the screen within that minute resumes the remaining countdown.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.contract.FindPasswordContract
import com.cq.zfcxjw.ss.data.api.ApiResetPassword
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.FindPasswordPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.dortanor.base.core.ext.getLong
import com.dortanor.base.core.ext.putLong
import com.dortanor.base.core.ui.activity.BaseActivity
import com.dortanor.base.core.utils.RegularUtil
import com.dortanor.base.core.widgets.CleanableEditText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import kotlinx.android.synthetic.main.app_activity_find_password.*
import java.util.concurrent.TimeUnit

class FindPasswordActivity : BaseActivity<FindPasswordContract.View, FindPasswordPresenter>(),FindPasswordContract.View {
    override fun getLayout(): Int= R.layout.app_activity_find_password

    override fun initInject() {
        // Supplies mPresenter, which the click handlers call.
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }
    override fun initEventAndData() {
        resumeCountdown()
    }

    override fun initListeners() {
        bindFocusLine(et_mobile, iv_line_mobile)
        bindFocusLine(et_password, iv_line_pwd)
        bindFocusLine(et_sms_code, iv_line_sms_code)

        // All three buttons use the same 500 ms throttle: a tap within half a second of an
        // accepted one is dropped.
        addSubscribe(RxView.clicks(ib_pwd_state)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                togglePasswordVisibility(et_password, ib_pwd_state)
            }))
        addSubscribe(RxView.clicks(tv_sms_code)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any>{
                    override fun accept(any: Any) =requestSmsCode()

                }))

        addSubscribe(RxView.clicks(btn_reset)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any>{
                    override fun accept(any: Any) =resetPassword()
                }))
    }

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    /**
     * The code is ignored; only the message reaches the user.
     */
    override fun showError(code: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun sendCodeSuccess() {
        Toast.makeText(this, R.string.app_register_sms_code_send_success, Toast.LENGTH_SHORT).show()
        "sp_sms_code_time".putLong(System.currentTimeMillis())
        resumeCountdown()
    }

    override fun resetSuccess() {
        Toast.makeText(this, R.string.app_find_password_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    /** 重置密码  */
    private fun resetPassword() {
        // Checks run in field order and stop at the first failure, so only one toast shows and
        // nothing is sent.
        if (isInputEmpty(et_mobile)) {
            Toast.makeText(this, R.string.app_register_mobile_hint, Toast.LENGTH_SHORT).show()
            return
        }

        val mobile = et_mobile.text.toString()
        if (!RegularUtil.isMobileNO(mobile)) {
            Toast.makeText(this, R.string.app_register_mobile_format_error, Toast.LENGTH_SHORT).show()
            return
        }

        if (isInputEmpty(et_password)) {
            Toast.makeText(this, R.string.app_find_password_password_hint, Toast.LENGTH_SHORT).show()
            return
        }

        val password = et_password.text.toString()
        // Counts characters of any kind, and the same 6 fills the hint's format argument.
        if (password.length < 6) {
            Toast.makeText(this, getString(R.string.app_register_password_length_hint, 6), Toast.LENGTH_SHORT).show()
            return
        }

        if (isInputEmpty(et_sms_code)) {
            Toast.makeText(this, R.string.app_register_sms_hint, Toast.LENGTH_SHORT).show()
            return
        }

        // The SMS code is sent as typed, with no check beyond being non-empty.
        val smsVerify = et_sms_code.text.toString()

        // The password is sent as Base64 of its UTF-8 bytes, and NO_WRAP keeps line breaks out of
        // the encoded text.
        mPresenter.reset(ApiResetPassword(mobile,
                Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP), smsVerify))
    }

    /** 检查是否需要恢复倒计时  */
    private fun resumeCountdown() {
        val lastTime = "sp_sms_code_time".getLong()
        val now = System.currentTimeMillis()
        val countdown = 60000L
        // Example: a code sent 15,400 ms ago gives (60000 - 15400) / 1000 = 44 after integer
        // division, so the label counts 44 to 0. With under a second left the result is 0, which
        // emits only 0 and re-enables the button at once. A stored time later than now also passes
        // and yields more than 60 seconds.
        if (now - lastTime < countdown) {
            startCountdown((countdown - (now - lastTime)) / 1000)
        }

    }

    /** 请求短信验证码  */
    private fun requestSmsCode() {
        if (isInputEmpty(et_mobile)) {
            Toast.makeText(this, R.string.app_register_mobile_hint, Toast.LENGTH_SHORT).show()
            return
        }

        val mobile = et_mobile.text.toString()
        if (!RegularUtil.isMobileNO(mobile)) {
            Toast.makeText(this, R.string.app_register_mobile_format_error, Toast.LENGTH_SHORT).show()
            return
        }
        // The countdown starts in sendCodeSuccess, not here, so a failed request leaves the button
        // usable.
        mPresenter.getCode(mobile)
    }

    /**
     * 检查输入框是否为空
     */
    private fun isInputEmpty(editText: EditText): Boolean {
        // A null Editable counts as empty.
        return editText.text == null || TextUtils.isEmpty(editText.text)
    }

    /**
     * 切换密码可视状态
     */
    private fun togglePasswordVisibility(editText: CleanableEditText?, imageButton: ImageButton) {
        if (editText == null) return

        val currentMethod = editText.transformationMethod
        val showPwdMethod = HideReturnsTransformationMethod.getInstance()
        val hidePwdMethod = PasswordTransformationMethod.getInstance()

        // Both methods are singletons, so identity shows whether the text is currently visible;
        // any other method, including the starting one, switches to visible.
        if (currentMethod === showPwdMethod) {
            editText.transformationMethod = hidePwdMethod
            imageButton.setImageResource(R.drawable.base_core_ic_common_password_unable)
        } else {
            editText.transformationMethod = showPwdMethod
            imageButton.setImageResource(R.drawable.base_core_ic_common_password_enable)
        }
        // Moves the cursor to the end of the text after the switch.
        editText.setSelection(if (editText.text == null) 0 else editText.text!!.length)
    }

    /** 绑定输入框获得失去焦点，底部线颜色变化  */
    private fun bindFocusLine(editText: CleanableEditText, line: ImageView) {
        editText.setFocusChangeListener(object : CleanableEditText.FocusChangeListenerImpl {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Accent color while focused, base_core_color_dd otherwise.
                line.setBackgroundResource(
                        if (hasFocus)
                            R.color.base_core_color_accent
                        else
                            R.color.base_core_color_dd)
            }
        })
    }

    private fun startCountdown(countdown: Long) {
        // The first tick comes at once. take(countdown + 1) with countdown - elapsed emits countdown
        // down to 0. For 45 that is 46 values, 45 through 0.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdown + 1)
                .map { elapsed -> countdown - elapsed }
                .doOnSubscribe(object :Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        // Disables the code button on subscription, before the first tick, so no
                        // new code can be requested while the countdown runs.
                        tv_sms_code.isEnabled = false
                    }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onNext(second: Long) {
                        tv_sms_code.text = getString(R.string.app_register_sms_code_interval, second)
                    }

                    override fun onError(e: Throwable) {
                        // kotlinc here rejects kotlin.Throwable.printStackTrace() (module check); same call on the JVM type
                        (e as java.lang.Throwable).printStackTrace()
                    }

                    // Runs after the final 0 tick and restores both the button and its send label.
                    override fun onComplete() {
                        tv_sms_code.isEnabled = true
                        tv_sms_code.text = getString(R.string.app_register_sms_code_send)
                    }
                })

        addSubscribe(disposable)
    }
}
