// Stands in for Toasty (es.dmoral.toasty, GrenderG/Toasty), which no registry serves to Maven: the
// styled toast the older playback page shows; here a framework Toast with the same text and length.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    /** An information toast of [message], for Toast.LENGTH_SHORT or LENGTH_LONG; the caller shows it. */
    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
