// Stand-in for the sign-in service: no account server here, every login succeeds on the main
// looper as a returning user.
package com.yoloogames.gaming.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Toolbox {

    public interface LoginListener {
        void onSuccess(boolean isNewUserCreated, int serverId, RedEnvelopeConfig redEnvelopeConfig);

        void onFailure(YolooException e);
    }

    private static final Toolbox INSTANCE = new Toolbox();

    public static Toolbox getInstance(Context context) {
        return INSTANCE;
    }

    public void login(LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(false, 1, new RedEnvelopeConfig()));
    }
}
