/*
 * Loads a profile with a PageDataRequest and saves one with a ProfileRequest, each asynchronously.
 * The parsed reply, or null, goes to the matching ProfileContractor.View method. Both calls share
 * the webservice helper, and the presenter keeps only the view.
 */
package event.msvc.android.core.profile;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.ProfileRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.profile.ProfileResponse;

public class ProfilePresenter {

    private final ProfileContractor.View view;

    public ProfilePresenter(ProfileContractor.View view) {
        this.view = view;
    }

    /**
     * Returns at once; onProfileResponse fires from Retrofit's callback when the reply or the
     * failure arrives.
     */
    public void profileRequest(PageDataRequest request) {
        webservice().getProfile(request).enqueue(new ViewCallback<ProfileResponse>() {
            @Override
            protected void deliver(ProfileResponse reply) {
                view.onProfileResponse(reply);
            }
        });
    }

    public void profileUpdateRequest(ProfileRequest request) {
        webservice().saveUserProfileNew(request).enqueue(new ViewCallback<GeneralResponse>() {
            @Override
            protected void deliver(GeneralResponse reply) {
                view.onProfileUpdateResponse(reply);
            }
        });
    }

    /**
     * Builds a new Retrofit client and Webservice per request. Nothing is cached, so ApiClient's
     * override property is read on every call.
     */
    private Webservice webservice() {
        return ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
    }
}
