package com.belsato.cloudbirds.ui.old

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of the older version's help, privacy and introduction pages, declared in their
 * layouts.
 */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
