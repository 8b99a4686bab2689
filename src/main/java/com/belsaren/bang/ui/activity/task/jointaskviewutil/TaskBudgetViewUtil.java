/*
 * Shows a task's budget on the join-task screen. bundleData reads body.budget as a comma-separated
 * string and writes either a single amount or a range into the budget text. When there is nothing
 * to show, it passes the budget row to V.setGone.
 */
package com.belsaren.bang.ui.activity.task.jointaskviewutil;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.V;

public class TaskBudgetViewUtil {

    LinearLayout mBudgetLayout;
    TextView mBudgetTxt;

    public TaskBudgetViewUtil(BaseActivity mActivity, RelativeLayout mBudgetLy) {
        mBudgetLayout = (LinearLayout) mBudgetLy.findViewById(R.id.budget_ll);
        mBudgetTxt = (TextView) mBudgetLy.findViewById(R.id.budget_tv);
    }

    public void bundleData(SquareTaskItemInfo body) {
        String budget = body.budget;
        if (TextUtils.isEmpty(budget)) {
            V.setGone(mBudgetLayout);
            return;
        }
        // For example, "100,500" becomes "¥ 100 - 500" and "100" becomes "¥ 100", and any third
        // part is ignored. "," splits to an empty array because split drops trailing empty
        // strings, so it takes the setGone branch.
        String[] budgets = budget.split(",");
        if (budgets == null || budgets.length == 0) {
            V.setGone(mBudgetLayout);
        } else {
            //有预算
            V.setVisible(mBudgetLayout);
            String budgetTxt = "¥ " + budgets[0];
            if (budgets.length > 1) {
                budgetTxt = budgetTxt + " - " + budgets[1];
            }
            mBudgetTxt.setText(budgetTxt);
        }
    }
}
