package com.ralvivo.mobile.activity.home;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.ralvivo.mobile.firebase.FcmTokenManager;

/**
 * Hands the Firebase messaging token that HomeActivity asks for on every menu load to
 * FcmTokenManager, the same place MyFireBaseMessagingService sends a renewed token. A failed
 * lookup sends nothing.
 */
public class InstanceIdListener implements OnCompleteListener<InstanceIdResult> {

    public InstanceIdListener(HomeActivity activity) {
    }

    @Override
    public void onComplete(@NonNull Task<InstanceIdResult> task) {
        if (!task.isSuccessful() || task.getResult() == null) return;
        String token = task.getResult().getToken();
        if (token != null && !token.isEmpty()) {
            FcmTokenManager.updateToken(token);
        }
    }
}
