/*
 * Contract through which HomePresenter hands the home-tab reply, or null, to its view.
 */
package event.msvc.android.core.home;

import event.msvc.android.responsemodel.home.HomePageResponse;

public interface HomeContractor {

    interface View {
        void onHomeResponse(HomePageResponse response);
    }
}
