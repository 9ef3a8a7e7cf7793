/*
 * One-step page: it reads the optional invite code, stores it on the host LoginActivity and
 * switches to the register page, where RegisterMainFragment fills it into its own field.
 */
package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;

/**
 * Invitation code page before registering: the code (may be empty) goes on to the register page.
 */
public class LoginInvitationCodeFragment extends BaseLoginFragment {

    protected EditText inviteCodeEd;
    private View nextBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_invitation_code_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        inviteCodeEd = view.findViewById(R.id.inviteCodeEd);
        nextBtn = view.findViewById(R.id.nextBtn);
    }

    @Override
    public void setFragmentListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored as-is, so an empty string is passed on when nothing
                // was typed.
                String code = inviteCodeEd.getText().toString().trim();
                // Requires a LoginActivity host: BaseLoginFragment sets activity only in that
                // case, and it is null in any other host.
                activity.setInviteCode(code);
                activity.setCurrentItem(LoginActivity.PAGE_REGISTER);
            }
        });
    }
}
