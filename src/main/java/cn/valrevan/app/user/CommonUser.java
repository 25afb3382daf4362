/*
 * Sends every account request through one shared instance: getCommonUser returns a lazily created
 * singleton, and each override passes its ComrequestParams, a UserConfig key and a DTO class to
 * RequestManager.post, with the instance itself as the handler. Only sendSmsCode branches, on
 * whether UserHelper holds a UserDTO and on the operateType read back from the parameters.
 */
package cn.valrevan.app.user;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.BaseDTO2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personal.dto.ValidateInfoDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

public class CommonUser extends User{
    /**
     * Created on the first getCommonUser call and reused on every later call.
     */
    private static CommonUser mCommonUser;

    private CommonUser(){};

    public static CommonUser getCommonUser(){
        if (mCommonUser == null){
            mCommonUser = new CommonUser();
        }
        // Checked on every call, so an inherited callback manager that is null is filled from
        // CallBackManager even when the instance already exists.
        if(mCommonUser.mCallbackManager == null) {
            mCommonUser.mCallbackManager = CallBackManager.getInstance();
        }
        return mCommonUser;
    }

    @Override
    public void getMyUserInfo(ComrequestParams mParams) {
        RequestManager.post(UserConfig.GET_MY_USER_INFO, mParams, this, MyInfoDTO.class);
    }
    @Override
    public void siInfoValidate(ComrequestParams mParams) {
        RequestManager.post(UserConfig.SI_INFO_VALIDATE, mParams, this, BaseDTO.class, false, true);
    }
    @Override
    public void registerValidate(ComrequestParams mParams) {
        // Same key and trailing flags as siInfoValidate; only the DTO class differs,
        // ValidateInfoDTO here instead of BaseDTO.
        RequestManager.post(UserConfig.SI_INFO_VALIDATE, mParams, this, ValidateInfoDTO.class, false, true);
    }

    @Override
    public void register(ComrequestParams mParams) {
        RequestManager.post(UserConfig.REGISTER, mParams, this, BaseDTO2.class);
    }
    @Override
    public void sendSmsCode(ComrequestParams mParams) {
        // When no UserDTO is held, equals is called on this value, so a null result throws
        // NullPointerException.
        String operateType = mParams.getDataJsonValue("operateType");
        // No UserDTO and type "1" posts with BaseDTO2; no UserDTO and any other type posts with
        // BaseDTO and the false, true flags; a held UserDTO posts with BaseDTO for every type, and
        // each branch forwards operateType as the last argument.
        if(UserHelper.getInstance().getUserDTO()==null) {
            if(operateType.equals("1")) {
                RequestManager.post(UserConfig.SEND_SMS_CODE, mParams, this, BaseDTO2.class,operateType);
            } else {
                RequestManager.post(UserConfig.SEND_SMS_CODE, mParams, this, BaseDTO.class,false, true, operateType);
            }
        }else {
            RequestManager.post(UserConfig.SEND_SMS_CODE, mParams, this, BaseDTO.class,operateType);
        }
    }

    @Override
    public void validateSmsCode(ComrequestParams mParams) {
        RequestManager.post(UserConfig.VALIDATE_SMS_CODE, mParams, this, BaseDTO2.class);
    }

    @Override
    public void login(ComrequestParams mParams) {
        // Shares the false, true flags only with the two validate calls and one sendSmsCode
        // branch; every other method uses the shorter post overload.
        RequestManager.post(UserConfig.LOGIN, mParams, this, UserDTO.class,false, true);
    }

    @Override
    public void bindPhoneNum(ComrequestParams mParams) {
        RequestManager.post(UserConfig.BIND_PHONE_NUM, mParams, this, BaseDTO.class);
    }
    @Override
    public void loginOut(ComrequestParams mParams) {
        RequestManager.post(UserConfig.LOGIN_OUT, mParams, this, BaseDTO.class);
    }
    @Override
    public void findPsd(ComrequestParams mParams) {
        RequestManager.post(UserConfig.FIND_PSD, mParams, this, BaseDTO2.class);
    }
    @Override
    public void validatePsd(ComrequestParams mParams) {
        RequestManager.post(UserConfig.VALIDATE_PSD, mParams, this, BaseDTO.class);
    }
    @Override
    public void modifyPsd(ComrequestParams mParams) {
        RequestManager.post(UserConfig.MODIFY_PSD, mParams, this, BaseDTO.class);
    }
    @Override
    public void feedBack(ComrequestParams mParams) {
        RequestManager.post(UserConfig.FEED_BACK, mParams, this, BaseDTO2.class);
    }

    @Override
    public void passwordrecovery(ComrequestParams mParams) {
        RequestManager.post(UserConfig.PASSWORDRECOVERY, mParams, this, BaseDTO2.class);
    }
}
