/*
 * Connects a SpinGame screen to its views with ButterKnife: the constructor finds the spin button,
 * result text and wheel image under a root view, stores them in the target's fields and routes
 * button clicks to spin; unbind clears them, and a second call throws.
 */
package mobi.welvador.moneyapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpinGame_ViewBinding implements Unbinder {
  private SpinGame target;

  private View spinBtnView;

  @UiThread
  public SpinGame_ViewBinding(SpinGame target) {
    // Uses the window's decor view as the root, so the views must already be in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinGame_ViewBinding(final SpinGame target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinBtn, "field 'spinBtn' and method 'spin'");
    target.spinBtn = Utils.castView(view, R.id.spinBtn, "field 'spinBtn'", Button.class);
    spinBtnView = view;
    // ButterKnife's debouncing listener ignores repeated clicks delivered in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.spin(clicked);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinBtn = null;
    target.resultTv = null;
    target.wheel = null;

    // spinBtnView is kept so the listener can be removed here.
    spinBtnView.setOnClickListener(null);
    spinBtnView = null;
  }
}
