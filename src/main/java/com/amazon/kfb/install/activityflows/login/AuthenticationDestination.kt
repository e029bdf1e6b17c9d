/*
 * Lists the screens the sign-in activity can navigate to, each paired with the fragment class it
 * instantiates. Entries with a null class are handled by name in the activity or only logged.
 */
package com.amazon.kfb.install.activityflows.login

import androidx.fragment.app.Fragment
import com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginResetPasswordFragment
import com.amazon.kfb.install.activityflows.login.password.ForgotPasswordEnterCodeFragment
import com.amazon.kfb.install.activityflows.login.password.ForgotPasswordGetCodeFragment

enum class AuthenticationDestination(val fragment: Class<out Fragment>?) {
    SIGN_IN(SignInFragment::class.java),
    FIRST_LOGIN(FirstTimeLoginResetPasswordFragment::class.java),
    FORGOT_PASSWORD_ENTER_CODE(ForgotPasswordEnterCodeFragment::class.java),
    FORGOT_PASSWORD_GET_CODE(ForgotPasswordGetCodeFragment::class.java),
    // These destinations are handled specially
    FINISHED_SIGN_OUT(null),
    GO_TO_SIGN_OUT_FLOW(null),
    JOB_LIST_ACTIVITY(null)

}
