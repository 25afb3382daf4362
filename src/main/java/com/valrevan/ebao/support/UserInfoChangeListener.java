package com.valrevan.ebao.support;

import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * Told by UserInfoChaLisManager when the user logs in or out, the profile changes or the local
 * messages change.
 */
public interface UserInfoChangeListener {

    /**
     * @param loginState 1 logged in, 0 logged out
     */
    void onLoginStateChanged(int loginState, UserDTO userDTO);

    void onMyInfoDTOChanged(MyInfoDTO myInfoDTO);

    void onMessageDTOChanged();
}
