/*
 * Account-security screen whose one page switches between a password button and a change-password
 * form, tracked by passwordMode. onClick switches between the two: the title back button leaves
 * the form or closes the screen. The title share button, relabelled as commit, and the Done key on
 * the confirm field both call commitPassword. commitPassword checks the three fields in order and,
 * once all pass, runs ChangePasswordTask with this activity as listener. A successful reply in
 * onResult calls finishAll on the application's cache and then opens the login screen.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.views.LineEditText;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ChangePasswordListener;
import com.mitaro.apps.request.ChangePasswordTask;
import com.mitaro.helper.DialogUtils;

public class SecurityActivity extends MyActivity
                              implements OnClickListener, OnEditorActionListener, ChangePasswordListener {
    
    private TitleView titleView;
    
    private TextView passwordButton;
    private TableLayout passwordLayout;
    private LineEditText oldPasswordText;
    private LineEditText newPasswordText;
    private LineEditText confirmPasswordText;
    
    /**
     * True only while the change-password form is shown; commitPassword and onResult both do
     * nothing when it is false, so a reply that arrives after the user has left the form does not
     * navigate.
     */
    private boolean passwordMode = false;
    
    /**
     * Checks run in a fixed order and stop at the first failure, each showing a toast and moving
     * focus to the field to correct. Values are trimmed first, so a field holding only spaces
     * counts as empty.
     */
    private void commitPassword() {
        if (passwordMode) {
            String oldPassword = oldPasswordText.getText().toString().trim();
            String newPassword = newPasswordText.getText().toString().trim();
            String confirmPassword = confirmPasswordText.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                DialogUtils.showToast(this, getString(R.string.enter_old_password));
                oldPasswordText.requestFocus();
            }
            else if (TextUtils.isEmpty(newPassword)) {
                DialogUtils.showToast(this, getString(R.string.enter_new_password));
                newPasswordText.requestFocus();
            }
            else if (TextUtils.isEmpty(confirmPassword)) {
                DialogUtils.showToast(this, getString(R.string.enter_confirm_password));
                confirmPasswordText.requestFocus();
            }
            else if (!newPassword.equals(confirmPassword)) {
                DialogUtils.showToast(this, getString(R.string.enter_different_password));
                newPasswordText.setText("");
                confirmPasswordText.setText("");
                newPasswordText.requestFocus();
            }
            else if (newPassword.length() < 7) {
                DialogUtils.showToast(this, getString(R.string.enter_different_password));
                newPasswordText.setText("");
                confirmPasswordText.setText("");
                newPasswordText.requestFocus();
            }
            else {
                DialogUtils.hideKeyboard(this);
                
                // The trimmed values are what the task sends, so surrounding spaces typed in the
                // fields never reach it.
                ChangePasswordTask task = new ChangePasswordTask(SecurityActivity.this, oldPassword, newPassword);
                task.setListener(this);
                task.setShowProgress(true);
                task.enableErrorDialog();
                task.execute();
            }
        }
    }
    
    @Override
    public final void onResult(Result result) {
        // A null or failed result does nothing here, leaving the form and its contents in place
        // for another attempt.
        if (result != null && result.isSuccess()) {
            if (passwordMode) {
                ((MyApplication) getApplication()).getCache().finishAll();
                Navigator.openLogin(this);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            // Back first leaves the form, restoring the button, the title and the hidden commit
            // button; only a back press from the plain page finishes the activity. Field contents
            // are not cleared, so reopening the form shows earlier input.
            if (passwordMode) {
                passwordButton.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                titleView.getTitleText().setText(R.string.account_security);
                // INVISIBLE keeps the button's space in the title bar while it is hidden, unlike
                // GONE.
                titleView.getShareButton().setVisibility(View.INVISIBLE);
                passwordMode = false;
            }
            else {
                finish();
            }
            break;
        // The title view's share button acts as the commit button on this screen.
        case R.id.share_btn:
            commitPassword();
            break;
        case R.id.security_password_btn:
            passwordButton.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            titleView.getTitleText().setText(R.string.modify_password);
            titleView.getShareButton().setVisibility(View.VISIBLE);
            passwordMode = true;
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        
        titleView = (TitleView) findViewById(R.id.title_view);
        
        titleView.getBackButton().setVisibility(View.VISIBLE);
        
        titleView.getTitleText().setVisibility(View.VISIBLE);
        titleView.getTitleText().setText(R.string.account_security);
        
        // Only the label is changed here; the button becomes visible when the form opens and
        // invisible again when it closes.
        titleView.getShareButton().setText(R.string.commit);
        
        titleView.getBackButton().setOnClickListener(this);
        titleView.getShareButton().setOnClickListener(this);
        
        passwordButton = (TextView) findViewById(R.id.security_password_btn);
        passwordLayout = (TableLayout) findViewById(R.id.security_password_layout);
        
        oldPasswordText = (LineEditText) findViewById(R.id.security_old_passwd_txt);
        newPasswordText = (LineEditText) findViewById(R.id.security_new_passwd_txt);
        confirmPasswordText = (LineEditText) findViewById(R.id.security_comfirm_passwd_txt);
        
        passwordButton.setOnClickListener(this);
        confirmPasswordText.setOnEditorActionListener(this);
        
        // The form starts hidden, matching the initial passwordMode of false.
        passwordLayout.setVisibility(View.GONE);
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitPassword();
        }
        // Returning false lets the default editor handling of the Done action run as well.
        return false;
    }
    
}
