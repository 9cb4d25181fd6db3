/*
 * Sends one page-data request through ApiClient and Webservice and hands the parsed
 * PageDataResponse to the view passed in at construction.
 */
package event.msvc.android.core.common;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;

public class CommonPresenter {

    private final CommonContractor.View view;

    public CommonPresenter(CommonContractor.View view) {
        this.view = view;
    }

    /**
     * Returns at once. The view hears later from Retrofit's callback, and gets null on a network
     * failure or a non-2xx reply. A new client is built on every call.
     */
    public void pageRequest(PageDataRequest request) {
        ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class).getPageData(request)
                .enqueue(new ViewCallback<PageDataResponse>() {
                    @Override
                    protected void deliver(PageDataResponse reply) {
                        view.onPageResponse(reply);
                    }
                });
    }
}
