/*
 * Stand-in for Google Sign-In (play-services-auth): signs in the account the sign-in intent carries,
 * else fails with the SDK's status codes (8 no result, 12501 no account / cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(8, "INTERNAL_ERROR"));
        }
        String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(12501, "SIGN_IN_CANCELLED"));
        }
        return Tasks.forResult(new GoogleSignInAccount(name));
    }
}
