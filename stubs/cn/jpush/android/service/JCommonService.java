// Stand-in for the push SDK's service: does nothing but log.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("push", "bind");
        return null;
    }
}
