/*
 * Contract through which CommonPresenter hands a page reply, or null, to its view.
 */
package event.msvc.android.core.common;

import event.msvc.android.responsemodel.common.PageDataResponse;

public interface CommonContractor {

    interface View {
        void onPageResponse(PageDataResponse response);
    }
}
