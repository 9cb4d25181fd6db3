/*
 * Issues the login, resendOtp and verifyOtp calls and routes each reply through ViewCallback to
 * its own View method, with null standing for a failed or non-2xx call. The presenter keeps no
 * state between calls, so nothing enforces their order, and the caller must supply the mobile
 * number again inside the VerifyOtpRequest.
 */
package event.msvc.android.core.login;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.login.MobileRequest;
import event.msvc.android.request.login.VerifyOtpRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.login.LoginResponse;

public class LoginPresenter {

    private final LoginContractor.View view;

    public LoginPresenter(LoginContractor.View view) {
        this.view = view;
    }

    public void mobileRequest(MobileRequest request) {
        webservice().login(request).enqueue(new ViewCallback<GeneralResponse>() {
            @Override
            protected void deliver(GeneralResponse reply) {
                view.onMobileResponse(reply);
            }
        });
    }

    /**
     * Takes the same request type as mobileRequest but calls a different endpoint, and reports
     * through onOtpResponse instead.
     */
    public void otpRequest(MobileRequest request) {
        webservice().resendOtp(request).enqueue(new ViewCallback<GeneralResponse>() {
            @Override
            protected void deliver(GeneralResponse reply) {
                view.onOtpResponse(reply);
            }
        });
    }

    public void verifyOtpRequest(VerifyOtpRequest request) {
        webservice().verifyOtp(request).enqueue(new ViewCallback<LoginResponse>() {
            @Override
            protected void deliver(LoginResponse reply) {
                view.onVerifyOtpResponse(reply);
            }
        });
    }

    /**
     * Builds a new Retrofit client and Webservice for every request, because ApiClient caches
     * nothing. The backend override property is therefore read again each time.
     */
    private Webservice webservice() {
        return ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
    }
}
