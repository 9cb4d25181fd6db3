/*
 * Two callbacks for ProfilePresenter: one for the fetched profile and one for the result of an
 * update. Either receives null when its call fails.
 */
package event.msvc.android.core.profile;

import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.profile.ProfileResponse;

public interface ProfileContractor {

    interface View {
        void onProfileResponse(ProfileResponse profileResponse);

        void onProfileUpdateResponse(GeneralResponse generalResponse);
    }
}
