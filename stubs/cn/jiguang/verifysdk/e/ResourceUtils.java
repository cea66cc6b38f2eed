// Stand-in for JVerification's cn.jiguang.verifysdk.e.ResourceUtils: looks resources up by name
// in the app's package; a name that is not there throws Resources.NotFoundException.
package cn.jiguang.verifysdk.e;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    private static int getId(Context context, String name, String type) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }

    public static Drawable getAppIconDrawable(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
