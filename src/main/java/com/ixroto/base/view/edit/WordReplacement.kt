package com.ixroto.base.view.edit

import android.text.method.PasswordTransformationMethod

/**
 * Shows a password's characters as dots (the hidden state of CustomEditView).
 */
class WordReplacement private constructor() : PasswordTransformationMethod() {
    companion object {
        private val single by lazy { WordReplacement() }

        @JvmStatic
        fun getInstance(): WordReplacement = single
    }
}
