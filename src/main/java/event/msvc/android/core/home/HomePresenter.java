/*
 * Requests home tabs with a HomePageRequest through Webservice.homeTabs and hands the parsed
 * HomePageResponse to the view given at construction.
 */
package event.msvc.android.core.home;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.responsemodel.home.HomePageResponse;

public class HomePresenter {

    private final HomeContractor.View view;

    public HomePresenter(HomeContractor.View view) {
        this.view = view;
    }

    /**
     * Asynchronous: onHomeResponse is called later from Retrofit's callback, and receives null
     * when the call fails or the status is not 2xx. A fresh client is built each time.
     */
    public void homeRequest(HomePageRequest request) {
        ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class).homeTabs(request)
                .enqueue(new ViewCallback<HomePageResponse>() {
                    @Override
                    protected void deliver(HomePageResponse reply) {
                        view.onHomeResponse(reply);
                    }
                });
    }
}
