// Stand-in for the support library's MultiDexApplication (com.android.support:multidex, not served
// here). The platform loads secondary dex files itself, so this is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
