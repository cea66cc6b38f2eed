// Stand-in for LitePal 1.x org.litepal.LitePalApplication: the application class the app's
// BaseApplication extends; it keeps the context that DataSupport opens the database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
