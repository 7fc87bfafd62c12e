/*
 * Binds the two price EditTexts and the two string arrays onto a LoanCalcActivity. unbind()
 * releases the view references afterwards.
 */
package net.galbemex.syy.ui.home;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class LoanCalcActivity_ViewBinding implements Unbinder {
    private LoanCalcActivity target;

    @UiThread
    public LoanCalcActivity_ViewBinding(LoanCalcActivity target) {
        // Looks up views under the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanCalcActivity_ViewBinding(LoanCalcActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type.
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
        target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);

        Resources res = source.getContext().getResources();
        // unbind() nulls only the view fields, so these arrays stay assigned.
        target.is_or_not = res.getStringArray(R.array.is_or_not);
        target.loan_calc_scale = res.getStringArray(R.array.loan_calc_scale);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanCalcActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et1 = null;
        target.et2 = null;
    }
}
