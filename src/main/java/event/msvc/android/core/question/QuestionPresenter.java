/*
 * Fetches question categories with a TokenRequest and submits a QuestionRequest. Each parsed
 * reply, or null on failure or a non-2xx status, goes to the matching QuestionContractor.View
 * method. The presenter holds only the view, so the two calls are independent and may complete in
 * either order.
 */
package event.msvc.android.core.question;

import event.msvc.android.core.ViewCallback;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.QuestionRequest;
import event.msvc.android.request.TokenRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.category.UserCategoryResponse;

public class QuestionPresenter {

    private final QuestionContractor.View view;

    public QuestionPresenter(QuestionContractor.View view) {
        this.view = view;
    }

    public void categoryRequest(TokenRequest request) {
        webservice().getQuestionCategory(request).enqueue(new ViewCallback<UserCategoryResponse>() {
            @Override
            protected void deliver(UserCategoryResponse reply) {
                view.onCategoryResponse(reply);
            }
        });
    }

    /**
     * The GeneralResponse status and code come from the server body. Null means the request did
     * not produce a 2xx reply.
     */
    public void questionSubmitRequest(QuestionRequest request) {
        webservice().askQuestion(request).enqueue(new ViewCallback<GeneralResponse>() {
            @Override
            protected void deliver(GeneralResponse reply) {
                view.onQuestionSaveResponse(reply);
            }
        });
    }

    /**
     * Builds a fresh client per call; ApiClient caches nothing.
     */
    private Webservice webservice() {
        return ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
    }
}
