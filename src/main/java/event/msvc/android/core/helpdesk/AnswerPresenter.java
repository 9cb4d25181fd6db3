/*
 * Fetches answers with a PageDataRequest through Webservice.getAnswers and passes the parsed
 * AnswerResponse to the view given at construction.
 */
package event.msvc.android.core.helpdesk;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.helpdesk.AnswerResponse;

public class AnswerPresenter {

    private final AnswerContractor.View view;

    public AnswerPresenter(AnswerContractor.View view) {
        this.view = view;
    }

    /**
     * Runs asynchronously: the method returns at once, and OnAnswerResponse fires later from
     * Retrofit's callback, with null after a failed call or a non-2xx status.
     */
    public void answerRequest(PageDataRequest request) {
        ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class).getAnswers(request)
                .enqueue(new ViewCallback<AnswerResponse>() {
                    @Override
                    protected void deliver(AnswerResponse reply) {
                        view.OnAnswerResponse(reply);
                    }
                });
    }
}
