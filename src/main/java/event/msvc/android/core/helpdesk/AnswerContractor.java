/*
 * Contract through which AnswerPresenter hands an answers reply, or null, to its view.
 */
package event.msvc.android.core.helpdesk;

import event.msvc.android.responsemodel.helpdesk.AnswerResponse;

public interface AnswerContractor {

    interface View {
        void OnAnswerResponse(AnswerResponse answerResponse);
    }
}
