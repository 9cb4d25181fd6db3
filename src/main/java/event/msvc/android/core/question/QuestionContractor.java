/*
 * Two callbacks for QuestionPresenter: one for the question categories and one for the result of
 * saving a question. Each gets null after a failed call.
 */
package event.msvc.android.core.question;

import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.category.UserCategoryResponse;

public interface QuestionContractor {

    interface View {
        void onCategoryResponse(UserCategoryResponse response);

        void onQuestionSaveResponse(GeneralResponse response);
    }
}
