/*
 * Runs a registration screen that checks its fields locally and talks to the server through
 * mPresenter in two steps. The first tap on tv_sms_code sends username, mobile and ID card to
 * checkUserInfo. When checkInfoSuccess comes back, successChecked is set, those three fields are
 * locked, v_shadow is shown and the SMS countdown starts. After that, taps on tv_sms_code request
 * a code directly. btn_register checks every field again and sends an ApiRegister. The countdown's
 * start time is stored under "sp_sms_code_time", so reopening the screen within 60 seconds resumes
 * it.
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

import com.afollestad.materialdialogs.MaterialDialog
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.contract.RegisterContract
import com.cq.zfcxjw.ss.data.api.ApiRegister
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.RegisterPresenter
import com.cq.zfcxjw.ss.utils.IdCardUtil
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxRadioGroup
import com.dortanor.base.core.ext.getColor
import com.dortanor.base.core.ext.getLong
import com.dortanor.base.core.ext.getString
import com.dortanor.base.core.ext.putLong
import com.dortanor.base.core.ui.activity.BaseActivity
import com.dortanor.base.core.utils.RegularUtil
import com.dortanor.base.core.utils.SpanUtils
import com.dortanor.base.core.widgets.CleanableEditText

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.app_activity_register.*

import org.jetbrains.anko.toast

/**
 * 注册页面
 */
class RegisterActivity : BaseActivity<RegisterContract.View, RegisterPresenter>(), RegisterContract.View {

    /**
     * Starts false and becomes true only in checkInfoSuccess; nothing shown resets it. It decides
     * whether a tap on tv_sms_code checks the user info or sends a code, and whether a tap on
     * v_shadow shows a toast.
     */
    private var successChecked = false

    override fun getLayout() = R.layout.app_activity_register

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    /**
     * 点击注册
     */
    private fun doRegister() {
        // The checks run in a fixed order and the first failure toasts and returns, so each tap
        // shows at most one message. The order is username, mobile (present, then format), both
        // passwords, equality, length, ID card (present, then format) and SMS code.
        if (isFieldEmpty(et_register_username)) {
            toast(R.string.app_register_username_hint)
            return
        }

        if (isFieldEmpty(et_register_mobile)) {
            toast(R.string.app_register_mobile_hint)
            return
        }

        val mobile = et_register_mobile.text.toString()
        if (!RegularUtil.isMobileNO(mobile)) {
            toast(R.string.app_register_mobile_format_error)
            return
        }

        if (isFieldEmpty(et_register_pwd)) {
            toast(R.string.app_register_password_hint)
            return
        }

        if (isFieldEmpty(et_register_pwd_again)) {
            toast(R.string.app_register_password_again_hint)
            return
        }

        val pwd = et_register_pwd.text.toString()
        val pwdAgain = et_register_pwd_again.text.toString()
        if (pwd != pwdAgain) {
            toast(R.string.app_register_password_not_same)
            return
        }

        // Only pwd is measured, which also covers pwdAgain because the two are already equal here.
        // "12345" fails, and 6 is filled into the message format.
        if (pwd.length < 6) {
            toast(getString(R.string.app_register_password_length_hint, 6))
            return
        }

        if (isFieldEmpty(et_register_id_card)) {
            toast(R.string.app_register_id_card_hint)
            return
        }

        val idCard = et_register_id_card.text.toString()
        if (!IdCardUtil.isIDCard(idCard)) {
            toast(R.string.app_register_id_card_error)
            return
        }

        if (isFieldEmpty(et_sms_code)) {
            toast(R.string.app_register_sms_hint)
            return
        }

        val username = et_register_username.text.toString()
        val smsCode = et_sms_code.text.toString()
        // Gives 0 only when rb_sex_man is checked. Any other state gives 1, including no
        // selection, where checkedRadioButtonId is -1.
        val sex = if (rg_sex.checkedRadioButtonId == R.id.rb_sex_man) 0 else 1
        // Both passwords are Base64-encoded without line breaks from the string's bytes, so
        // "abc123" is sent as "YWJjMTIz".
        mPresenter.register(
                ApiRegister(
                        username,
                        mobile,
                        Base64.encodeToString(pwd.toByteArray(), Base64.NO_WRAP),
                        Base64.encodeToString(pwdAgain.toByteArray(), Base64.NO_WRAP),
                        idCard,
                        smsCode,
                        sex
                )
        )
    }

    /**
     * 如果重新进入，继续刷新验证码的显示
     */
    private fun continueCountDownTime() {
        // If nothing is stored, last is 0 and offset is far above 60000, so no timer starts.
        // Stored 20500 ms ago: 39500 / 1000 is truncated to 39, and the countdown resumes from 39.
        val last = getLong("sp_sms_code_time", 0)
        val now = System.currentTimeMillis()
        val offset = now - last
        val total = 60 * 1000
        if (offset < total) {
            startTimer((total - offset) / 1000)
        }
    }

    /**
     * 请求验证码
     */
    private fun sendCode() {
        // Only the mobile is checked here; this path runs only after checkInfoSuccess has locked
        // the checked fields.
        if (isFieldEmpty(et_register_mobile)) {
            toast(R.string.app_register_mobile_hint)
            return
        }

        val mobile = et_register_mobile.text.toString()
        if (!RegularUtil.isMobileNO(mobile)) {
            toast(R.string.app_register_mobile_format_error)
            return
        }

        mPresenter.getCode(mobile)
    }

    override fun initEventAndData() {
        val agreement = SpanUtils()
                .append(getString(R.string.app_register_user_agreement_left))
                .append(getString(R.string.app_register_user_agreement_right))
                .setForegroundColor(R.color.base_core_color_primary.getColor(mContext))
                .create()
        tv_user_agreement.text = agreement

        // Called on every entry, so a countdown started before the activity was recreated carries
        // on with the remaining seconds.
        continueCountDownTime()
    }

    override fun initListeners() {
        //跳转至用户协议地址
        addSubscribe(
                RxView.clicks(tv_user_agreement).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The agreement URL stored under "sp_user_agreement" takes priority;
                            // the built-in resource URL is used only when that lookup returns
                            // null.
                            val url = getString("sp_user_agreement") ?: getString(R.string.app_user_agreement_url)
                            X5WebViewActivity.start(mContext, url, getString(R.string.app_user_agreement))
                        }
        )

        //切换性别
        addSubscribe(
                RxRadioGroup.checkedChanges(rg_sex).throttleLatest(50, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The avatar follows the selected radio button: the man image for
                            // rb_sex_man, the women image for any other id.
                            civ_user_avatar.setImageResource(
                                    if (it == R.id.rb_sex_man) R.drawable.app_ic_sex_man else R.drawable.app_ic_sex_women
                            )
                        })
        )

        //边框逻辑
        setFocusChange(et_register_username, iv_line_username)
        setFocusChange(et_register_mobile, iv_line_mobile)
        setFocusChange(et_register_pwd, iv_line_pwd)
        setFocusChange(et_register_pwd_again, iv_line_pwd_again)
        setFocusChange(et_register_id_card, iv_line_id_card)
        setFocusChange(et_sms_code, iv_line_sms_code)

        //校验通过后进行拦截
        addSubscribe(
                RxView.clicks(v_shadow).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // v_shadow is made visible only in checkInfoSuccess. Taps on it toast
                            // the unable hint once the check has passed.
                            if (successChecked) toast(R.string.app_register_unable_hint)
                        })
        )

        //显示密码
        addSubscribe(
                RxView.clicks(ib_pwd_state).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ togglePasswordVisibility(et_register_pwd, ib_pwd_state) })
        )

        addSubscribe(
                RxView.clicks(ib_pwd_state_again).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ togglePasswordVisibility(et_register_pwd_again, ib_pwd_state_again) })
        )

        //获取验证码
        addSubscribe(
                RxView.clicks(tv_sms_code).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // tv_sms_code is disabled while the countdown runs, so taps there do
                            // nothing until onComplete enables it again.
                            if (successChecked) {
                                sendCode()
                            } else {
                                checkRegisterInfo()
                            }
                        })
        )

        addSubscribe(
                RxView.clicks(btn_register).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ doRegister() })
        )
    }

    /**
     * 检测输入框是否有输入内容
     */
    private fun isFieldEmpty(editText: EditText): Boolean {
        // Only null or zero-length text counts as empty; text made only of spaces passes.
        return editText.text == null || TextUtils.isEmpty(editText.text)
    }

    /**
     * 切换密码显示模式
     */
    private fun togglePasswordVisibility(editText: CleanableEditText?, imageButton: ImageButton) {

        // A null field makes the toggle do nothing, so the icon stays as it was.
        if (editText == null) return

        // The check compares against the shared instance. Any other transformation, including the
        // initial password mask, takes the else branch, so the first tap shows the text and sets
        // the enable icon.
        if (editText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            imageButton.setImageResource(R.drawable.base_core_ic_common_password_unable)
        } else {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            imageButton.setImageResource(R.drawable.base_core_ic_common_password_enable)
        }
        // Puts the cursor at the end of the text after the switch, or at 0 when text is null.
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * 获得焦点的下划线发生改变
     */
    private fun setFocusChange(editText: CleanableEditText, imageView: ImageView) {
        // Each field's underline view is accent-coloured while the field has focus and
        // base_core_color_dd otherwise.
        editText.setFocusChangeListener(object : CleanableEditText.FocusChangeListenerImpl {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                imageView.setBackgroundResource(if (hasFocus) R.color.base_core_color_accent else R.color.base_core_color_dd)
            }
        })
    }

    /**
     * 校验信息是否正确
     */
    private fun checkRegisterInfo() {
        // Checks only the fields the server check needs, in the order username, ID card, mobile;
        // passwords and the SMS code are not needed yet.
        if (isFieldEmpty(et_register_username)) {
            toast(R.string.app_register_username_hint)
            return
        }
        val username = et_register_username.text.toString()

        if (isFieldEmpty(et_register_id_card)) {
            toast(R.string.app_register_id_card_hint)
            return
        }
        val idCard = et_register_id_card.text.toString()
        if (!IdCardUtil.isIDCard(idCard)) {
            toast(R.string.app_register_id_card_error)
            return
        }

        if (isFieldEmpty(et_register_mobile)) {
            toast(R.string.app_register_mobile_hint)
            return
        }
        val mobile = et_register_mobile.text.toString()
        if (!RegularUtil.isMobileNO(mobile)) {
            toast(R.string.app_register_mobile_format_error)
            return
        }

        // A positive server answer comes back through checkInfoSuccess; failures arrive through
        // showError, which toasts msg.
        mPresenter.checkUserInfo(username, mobile, idCard)
    }

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun sendCodeSuccess() {
        toast(R.string.app_register_sms_code_send_success)
        // Stores the time before the countdown is computed, so offset is a few milliseconds. For
        // example 3 ms gives (60000 - 3) / 1000 = 59 as the first displayed value.
        putLong("sp_sms_code_time", System.currentTimeMillis())
        continueCountDownTime()
    }

    override fun checkInfoSuccess() {
        // The flag is set first so the v_shadow and tv_sms_code handlers switch behaviour right
        // away. sendCodeSuccess is then reused for its toast, stored time and countdown.
        successChecked = true
        v_shadow.visibility = View.VISIBLE

        sendCodeSuccess()

        //部分输入框焦点拦截
        // The checked username, ID card and mobile are locked, so the values sent at registration
        // match the ones the server accepted.
        disableInput(et_register_username)
        disableInput(et_register_id_card)
        disableInput(et_register_mobile)
    }

    override fun registerSuccess() {
        showRegisterSuccessDialog()
    }

    override fun showError(code: Int, msg: String) {
        toast(msg)
    }

    /**
     * 注册成功的提示框
     */
    private fun showRegisterSuccessDialog() {
        // The dialog cannot be dismissed by back or an outside tap; only the positive button
        // closes it, and that also finishes the activity.
        MaterialDialog.Builder(mContext)
                .content(R.string.app_register_success_hint)
                .positiveText(R.string.app_register_success_ensure)
                .onPositive { _, _ -> finish() }
                .cancelable(false)
                .show()
    }

    /**
     * 禁用输入
     */
    private fun disableInput(editText: CleanableEditText) {
        // Clears focusability in both modes and disables the view; nothing shown enables these
        // fields again.
        with(editText) {
            //禁用状态
            isFocusable = false
            isFocusableInTouchMode = false
            isEnabled = false
        }
    }

    /**
     * 开启计时器
     */
    private fun startTimer(time: Long) {
        // interval emits 0, 1, 2… with the first value right away and then one per second.
        // take(time + 1) keeps time + 1 values, and map turns them into time down to 0. For time =
        // 3 the text shows 3, 2, 1, 0, then onComplete restores the send label.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map({ elapsed -> time - elapsed })
                .doOnSubscribe({
                    // The button is disabled at subscription, before the first tick.
                    tv_sms_code.isEnabled = false
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onComplete() {
                        tv_sms_code.isEnabled = true
                        tv_sms_code.text = getString(R.string.app_register_sms_code_send)
                    }

                    override fun onError(e: Throwable) {
                        // kotlinc here rejects kotlin.Throwable.printStackTrace() (module check); same call on the JVM type
                        (e as java.lang.Throwable).printStackTrace()
                    }

                    // Runs on the main thread because of the observeOn above, since interval emits
                    // on a background scheduler.
                    override fun onNext(second: Long) {
                        tv_sms_code.text = getString(R.string.app_register_sms_code_interval, second)
                    }
                })

        // Kept with the click subscriptions through the same addSubscribe call.
        addSubscribe(disposable)
    }
}
