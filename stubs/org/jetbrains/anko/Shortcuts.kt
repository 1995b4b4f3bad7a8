// Stands in for the shortened Anko classes (h, h_2, g, g_2, f_2, DimensionsKt) that the older version's
// classes call by those names: the same property setters and dimension lookup, with the Android API.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Setters: a(View) background colour, a(ImageView) image resource, a(TextView) text colour,
 * b(View) background colour resource, c(TextView) text resource.
 */
object h_2 {
    @JvmStatic fun a(view: View, color: Int) = view.setBackgroundColor(color)
    @JvmStatic fun a(view: ImageView, resource: Int) = view.setImageResource(resource)
    @JvmStatic fun a(view: TextView, color: Int) = view.setTextColor(color)
    @JvmStatic fun b(view: View, colorResource: Int) = view.setBackgroundColor(ContextCompat.getColor(view.context, colorResource))
    @JvmStatic fun c(view: TextView, resource: Int) = view.setText(resource)
}

/** The same setters as [h_2]. */
object h {
    @JvmStatic fun b(view: View, colorResource: Int) = h_2.b(view, colorResource)
    @JvmStatic fun a(view: ImageView, resource: Int) = h_2.a(view, resource)
    @JvmStatic fun c(view: TextView, resource: Int) = h_2.c(view, resource)
}

/** b(TextView, colour resource): the text colour. */
object f_2 {
    @JvmStatic fun b(view: TextView, colorResource: Int) = view.setTextColor(ContextCompat.getColor(view.context, colorResource))
}

/** a(Context, dimension resource): the size in pixels. */
object g {
    @JvmStatic fun a(context: Context, resource: Int): Int = context.dimen(resource)
}

/** a(Context, dimension resource): the size in pixels. */
object g_2 {
    @JvmStatic fun a(context: Context, resource: Int): Int = context.dimen(resource)
}

/** a(Context, dimension resource): the size in pixels. */
object DimensionsKt {
    @JvmStatic fun a(context: Context, resource: Int): Int = context.dimen(resource)
}
