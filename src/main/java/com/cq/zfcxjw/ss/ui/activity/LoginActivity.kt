/*
 * Login screen: it fills in the last stored account, loads a captcha image with its loginId,
 * checks that all three fields are filled, and submits the login with that loginId. A failed login
 * triggers a fresh captcha. A successful login opens the main screen and closes this one. Clicks
 * on every control are throttled to one per 500 ms.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.widget.Toast
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.contract.LoginContract
import com.cq.zfcxjw.ss.data.api.ApiLogin
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.LoginPresenter
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.jakewharton.rxbinding2.view.RxView
import com.dortanor.base.core.ui.activity.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.app_activity_login.*
import java.util.concurrent.TimeUnit

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<LoginContract.View, LoginPresenter>(), LoginContract.View {

    /**
     * 当前验证码图片对应的id，登录时一并提交
     */
    private var loginId: String? = null

    /**
     * 登录请求进行中: 失败后服务器已作废该验证码，需换一张
     */
    private var loggingIn = false

    override fun getLayout() = R.layout.app_activity_login

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initEventAndData() {
        fillAccount()
        // The first captcha is requested at start, and setCode stores its loginId when it arrives.
        // A login sent before then carries a null loginId.
        mPresenter.getVerifyCode(mContext)
    }

    override fun initListeners() {
        //点击刷新验证码
        addSubscribe(RxView.clicks(iv_verify_code).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mPresenter.getVerifyCode(mContext) })

        // throttleFirst keeps the first click and drops the rest for 500 ms, so a double tap sends
        // one login.
        addSubscribe(RxView.clicks(btn_login).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { doLogin() })

        addSubscribe(RxView.clicks(tv_register).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { startActivity(Intent(mContext, RegisterActivity::class.java)) })

        addSubscribe(RxView.clicks(tv_forget_password).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { startActivity(Intent(mContext, FindPasswordActivity::class.java)) })
    }

    override fun onRestart() {
        super.onRestart()
        // 从其他页面返回时填入最近登录的账号
        fillAccount()
    }

    private fun fillAccount() {
        // A null stored account leaves the field untouched. A stored one replaces whatever was
        // typed.
        SpLoginManager.getInstance().userAccount?.let { et_account.setText(it) }
    }

    /**
     * 点击登录
     */
    private fun doLogin() {
        // Fields are checked in the order account, password, code, and the first empty one shows
        // its hint and stops. For example, an empty password with a filled code shows only the
        // password hint.
        for ((field, hint) in listOf(et_account to R.string.app_login_account_hint,
                et_password to R.string.app_login_password_hint, et_verify_code to R.string.app_login_code_hint)) {
            if (field.text.isNullOrEmpty()) {
                Toast.makeText(this, hint, Toast.LENGTH_SHORT).show()
                return
            }
        }
        val password = et_password.text.toString()
        // The flag is set before the request, so an error from this login, arriving through
        // showError, fetches a new captcha.
        loggingIn = true
        // The password is sent as Base64 of its UTF-8 bytes with no line breaks; for example,
        // "abc" becomes "YWJj".
        mPresenter.login(ApiLogin(
                et_account.text.toString(),
                Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP),
                loginId,
                et_verify_code.text.toString()
        ))
    }

    override fun setCode(loginId: String, bitmap: Bitmap?) {
        // The id is stored together with the image, so the next login sends the id that matches
        // the picture on screen.
        this.loginId = loginId
        iv_verify_code.setImageBitmap(bitmap)
    }

    override fun loginSuccess(userInfo: UserInfo?) {
        startActivity(Intent(mContext, MainActivity::class.java))
        // finish removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun showError(code: Int, msg: String) {
        super.showError(code, msg)
        // Only errors during a login swap the captcha. Errors from a captcha request find the flag
        // false, so they do not loop into further captcha requests.
        if (loggingIn) {
            loggingIn = false
            mPresenter.getVerifyCode(mContext)
        }
    }
}
