/*
 * Keeps a lazily created singleton list of UserInfoChangeListener objects. It relays login state,
 * profile and message change events to each listener in the order the listeners were added, and
 * UserHelper calls these change methods after persisting user data.
 */
package com.valrevan.ebao.support;

import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import java.util.ArrayList;

public class UserInfoChaLisManager {

    private static UserInfoChaLisManager mInstance;

    private UserInfoChaLisManager() {

    }

    public static UserInfoChaLisManager getInstance() {
        if (null == mInstance) {
            mInstance = new UserInfoChaLisManager();
        }
        return mInstance;
    }


    /**
     * Created by the first addListener call. Until then every notify method does nothing.
     */
    private ArrayList<UserInfoChangeListener> mCallBackListener;

    public void removeAllListener() {
        if (null != mCallBackListener) {
            mCallBackListener.clear();
        }
    }

    public void addListener(UserInfoChangeListener lister) {
        if (null == mCallBackListener) {
            mCallBackListener = new ArrayList<UserInfoChangeListener>();
        }
        // Duplicates are detected with equals, so adding the same listener twice registers it
        // once. A null listener can be added but is skipped when notifying.
        if (!mCallBackListener.contains(lister)) {
            mCallBackListener.add(lister);
        }
    }

    public void changeLoginState(int state, UserDTO mUserDTO) {
        if (null != mCallBackListener) {
            // Callbacks must not add listeners or clear the list, because changing an ArrayList
            // during this for-each loop throws ConcurrentModificationException.
            for (UserInfoChangeListener l : mCallBackListener) {
                if (l != null) {
                    l.onLoginStateChanged(state, mUserDTO);
                }
            }
        }
    }

    public void changeMyInfoDTO(MyInfoDTO myInfoDTO) {
        if (null != mCallBackListener) {
            for (UserInfoChangeListener l : mCallBackListener) {
                if (l != null) {
                    l.onMyInfoDTOChanged(myInfoDTO);
                }
            }
        }
    }

    public void changeDbMessageDTO() {
        if (null != mCallBackListener) {
            for (UserInfoChangeListener l : mCallBackListener) {
                if (l != null) {
                    l.onMessageDTOChanged();
                }
            }
        }
    }
}
