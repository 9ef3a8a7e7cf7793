package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginInvitationCodeFragment;

/**
 * Invitation code page of the Yz login screen; the code goes on to YzRegisterMainFragment.
 */
public class YzLoginInvitationCodeFragment extends LoginInvitationCodeFragment {
}
