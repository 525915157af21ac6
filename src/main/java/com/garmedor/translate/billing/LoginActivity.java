/*
 * Login screen on a LoginPresenter. The back button closes it, and the Google and Facebook buttons
 * hand off to the presenter. The policy text is made tappable. The Google result comes back under
 * code 1000 and goes to the presenter, and the screen closes once an open id is stored.
 */
package com.garmedor.translate.billing;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.garmedor.translate.mvp.BaseActivityTemp;
import com.zk.libthirdsdk.utils.AppPrefs;

import language.translate.stylish.text.R;

/**
 * Login screen: Google sign-in (request 1000) or the Facebook account, and the policy link.
 */
public class LoginActivity extends BaseActivityTemp<LoginPresenter> implements LoginView {

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupView() {
        TextView policy = findViewById(R.id.tv_content);
        SpannableString text = new SpannableString(getString(R.string.login_agree_content));
        // The span covers the whole string, from 0 to its length, so a tap anywhere on the text
        // reaches LinkSpan.
        text.setSpan(new LinkSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the span.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startGoogleSignIn();
            }
        });
        findViewById(R.id.ll_facebook_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loginWithFacebook();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1000 is handled here. Other results go no further than the base class.
        if (requestCode == 1000) {
            getPresenter().handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            // This is checked as soon as the presenter call returns. If no open id is stored by
            // then, the screen stays open.
            if (!TextUtils.isEmpty(AppPrefs.getString2(this, AppPrefs.userOpenIdKey))) {
                finish();
            }
        }
    }
}
