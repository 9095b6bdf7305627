// Stand-in for the push SDK: no push server here, calls are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "push";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.d(TAG, "alias " + alias + " tags " + tags);
    }
}
