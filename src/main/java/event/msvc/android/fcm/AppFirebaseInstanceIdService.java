/*
 * When Firebase issues a new token for this app instance, it is logged under the tag TOKEN and
 * saved through PrefsUtil under the key pref_fcm_token.
 */
package event.msvc.android.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import event.msvc.android.utils.PrefsUtil;

public class AppFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        PrefsUtil prefsUtil = new PrefsUtil(getApplicationContext());
        Log.i("TOKEN",FirebaseInstanceId.getInstance().getToken());
        prefsUtil.saveString("pref_fcm_token",FirebaseInstanceId.getInstance().getToken());
    }
}
