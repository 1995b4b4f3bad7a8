package android.support.v4.app;

/**
 * Stands in for the old support library's Fragment, which ARouter 1.5.2 tests fragment routes
 * against (instanceof) after android.app.Fragment. The app's fragments are androidx ones, so the
 * test is false and ARouter hands back the new instance; without this class the test itself
 * fails with NoClassDefFoundError.
 */
public class Fragment {
}
