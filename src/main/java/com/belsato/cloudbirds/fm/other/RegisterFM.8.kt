package com.belsato.cloudbirds.fm.other

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.StringUtils
import com.belsato.own.box.WindowHelper
import com.belsato.own.box.view.ViewVisibility

/**
 * Holds the form values written by the nested watchers. `type` decides which fields must be
 * non-empty before fmRegisterSure is enabled.
 */
class RegisterFM : BaseFM() {

    /**
     * For 0, 1, 5 and 6, account and code must both be filled. For 3 and 4, a non-empty code alone
     * enables the button. The key watchers need both onceKey and twiceKey whatever the type.
     */
    private var type = 0
    private var account: String? = null
    private var code: String? = null
    private var onceKey: String? = null
    private var twiceKey: String? = null

    class AccountTextWatcher(private val registerFm: RegisterFM) : TextWatcher {
        private lateinit var rootView: View

        /**
         * Must be called before the first text change, because rootView is lateinit and
         * afterTextChanged reads it at once.
         */
        fun setView(view: View) {
            rootView = view
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            when (registerFm.type) {

                // Other types ignore account edits and leave `account` as it was.
                0, 1, 5, 6 -> {

                    // A null editable becomes the string "null", which counts as non-empty input.
                    val text = editable.toString()

                    val warn = rootView.findViewById<TextView>(R.id.fmRegisterAccountWarn)
                    // Any validation warning shown earlier is cleared on every edit.
                    ViewVisibility.dismiss(warn)

                    if (StringUtils.isEmpty(text)) {

                        // An emptied field stores "" and disables the button no matter what the
                        // other fields hold.
                        registerFm.account = ""

                        val atv = rootView.findViewById<ImageView>(R.id.fmRegisterAccountDelete)
                        ViewVisibility.hide(atv)

                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false

                    } else {

                        val atv = rootView.findViewById<ImageView>(R.id.fmRegisterAccountDelete)
                        ViewVisibility.show(atv)

                        registerFm.account = text

                        when (registerFm.type) {
                            0, 1, 5, 6 -> {

                                // The button is enabled only when a code has also been entered.
                                rootView.findViewById<Button>(R.id.fmRegisterSure)
                                    .let { bt ->
                                        bt.isEnabled = !StringUtils.isEmpty(registerFm.code)
                                    }
                            }
                        }
                    }

                }
            }
        }
    }

    class CodeKeyWatcher(val registerFm: RegisterFM) : TextWatcher {
        private lateinit var rootView: View
        /**
         * Uses the main looper, so hideTask runs on the UI thread.
         */
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * This reads rootView when it runs, so setView must have been called by then.
         */
        private val hideTask = Runnable {
            WindowHelper.hideKeyboard(registerFm._mActivity, rootView)
        }

        fun setView(view: View) {
            rootView = view
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val warn = rootView.findViewById<TextView>(R.id.fmRegisterCodeWarn)
            ViewVisibility.dismiss(warn)

            if (StringUtils.isEmpty(text)) {
                registerFm.code = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterCodeDelete)
                ViewVisibility.hide(atv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                // Clearing the field cancels a pending hide, so the keyboard stays up while the
                // user retypes.
                handler.removeCallbacks(hideTask)
            } else {

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterCodeDelete)
                ViewVisibility.show(atv)

                registerFm.code = text
                // restart the delay so the task runs 5 s after the last input
                handler.removeCallbacks(hideTask)
                // Example: keys typed at 0 s and 3 s give a single hide at 8 s.
                handler.postDelayed(hideTask, 5 * 1000)

                when (registerFm.type) {

                    0, 1 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.account)
                    }

                    // Account is not checked for these types.
                    3, 4 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = true
                    }

                    // Types not listed here, such as 2, leave the button state unchanged when a
                    // code is entered.
                    5, 6 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.account)
                    }

                }
            }

        }

    }

    class OnceKeyWatcher(private val registerFm: RegisterFM) : TextWatcher {
        private lateinit var rootView: View

        fun setView(view: View) {
            rootView = view
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val tv = rootView.findViewById<TextView>(R.id.fmRegisterOnceWarn)
            ViewVisibility.dismiss(tv)

            if (StringUtils.isEmpty(text)) {
                registerFm.onceKey = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceEye)
                ViewVisibility.hide(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceDelete)
                ViewVisibility.hide(dtv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
            } else {
                registerFm.onceKey = text

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceEye)
                ViewVisibility.show(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterOnceDelete)
                ViewVisibility.show(dtv)

                // Both branches require twiceKey, so the button needs both keys filled.
                when (registerFm.type) {

                    2 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.twiceKey)
                    }

                    else -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.twiceKey)
                    }

                }
            }
        }
    }

    class TwiceKeyWatcher(val registerFm: RegisterFM) : TextWatcher {
        private lateinit var rootView: View
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
        private val hideTask = Runnable {
            WindowHelper.hideKeyboard(registerFm._mActivity, rootView)
        }

        fun setView(view: View) {
            rootView = view
        }

        /**
         * Removes a hide posted by afterTextChanged. This is a no-op when none is pending.
         */
        fun cancelHideTask() {
            handler.removeCallbacks(hideTask)
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {

            val text = editable.toString()

            val tv = rootView.findViewById<TextView>(R.id.fmRegisterTwiceWarn)
            ViewVisibility.dismiss(tv)

            if (StringUtils.isEmpty(text)) {
                registerFm.twiceKey = ""

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceEye)
                ViewVisibility.hide(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceDelete)
                ViewVisibility.hide(dtv)

                rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                // Clearing the field cancels a pending hide, so the keyboard stays open.
                handler.removeCallbacks(hideTask)
            } else {
                registerFm.twiceKey = text

                val atv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceEye)
                ViewVisibility.show(atv)

                val dtv = rootView.findViewById<ImageView>(R.id.fmRegisterTwiceDelete)
                ViewVisibility.show(dtv)

                // restart the delay so the task runs 5 s after the last input
                handler.removeCallbacks(hideTask)
                handler.postDelayed(hideTask, 5 * 1000)

                // Both branches require onceKey, matching OnceKeyWatcher.
                when (registerFm.type) {

                    2 -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.onceKey)
                    }

                    else -> {
                        rootView.findViewById<Button>(R.id.fmRegisterSure).isEnabled =
                            !StringUtils.isEmpty(registerFm.onceKey)
                    }

                }

            }
        }
    }
}
