/*
 * One callback per LoginPresenter request. Two of them carry a GeneralResponse and the OTP check
 * carries a LoginResponse; any of them may be null.
 */
package event.msvc.android.core.login;

import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.login.LoginResponse;

public interface LoginContractor {

    interface View {
        void onMobileResponse(GeneralResponse response);

        void onOtpResponse(GeneralResponse response);

        void onVerifyOtpResponse(LoginResponse response);
    }
}
