/*
 * Binds HelpDeskActivity's question box, chat list and send button, and routes taps on the send
 * button to onClickSend. Clicks pass through DebouncingOnClickListener, which drops a click that
 * follows another too closely. unbind clears the fields and detaches the listener, and it throws
 * IllegalStateException if called a second time.
 */
package event.msvc.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class HelpDeskActivity_ViewBinding implements Unbinder {
  private HelpDeskActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View submitView;

  public HelpDeskActivity_ViewBinding(HelpDeskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpDeskActivity_ViewBinding(final HelpDeskActivity target, View source) {
    this.target = target;

    View view;
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_questions, "field 'etQuestion'", EditText.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat, "field 'recyclerViewChat'", RecyclerView.class);
    // The send view is looked up once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'btnSubmit' and method 'onClickSend'");
    target.btnSubmit = Utils.castView(view, R.id.submit, "field 'btnSubmit'", ImageView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    HelpDeskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuestion = null;
    target.recyclerViewChat = null;
    target.btnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
