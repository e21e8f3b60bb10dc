/*
 * Lets the user pick a role with two radio buttons and stores it under the "role" preference on
 * confirm. The teacher button gives "0" and the class button gives "1". Role "0" goes to the main
 * screen through UiUtil.toMain. Role "1" goes to the kid chooser if no "member_kid_id" is stored,
 * otherwise to MainActivity. The activity then finishes.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.ChooseStatusActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.ChooseStatusActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class ChooseStatusActivityController extends BaseController implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Context mContext;

    private ChooseStatusActivityView mView;

    private String status;

    public ChooseStatusActivityController (Context context, ChooseStatusActivityView mView) {
        this.mContext = context;
        this.mView = mView;
        this.mView.choose(this);
        this.mView.setClick(this);
        // Defaults to "0", so confirming without touching the radio group takes the teacher path.
        this.status = "0";
    }

    @Override
    public void onClick (View v) {

        switch (v.getId()) {

            case R.id.cs_btn_cancel:
                mView.stopSelf();
                break;
            case R.id.cs_btn_ok:
                System.out.println("status = " + status);
                if ("0".equals(status)) {
                    DataUtil.addSpStringData("role", "0");
                    UiUtil.toMain((ChooseStatusActivity)mContext);
                } else {
                    DataUtil.addSpStringData("role", "1");
                    // For example, when no kid has ever been chosen, "member_kid_id" is empty and
                    // ChooseOneKidActicity opens; after a kid is chosen, MainActivity opens
                    // directly.
                    UiUtil.toWhere(mContext,
                            TextUtils.isEmpty(DataUtil.getSpStringData("member_kid_id"))
                                    ? ChooseOneKidActicity.class
                                    : MainActivity.class);
                }
                ((ChooseStatusActivity)mContext).finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.cs_rb_teacher:
                status = "0";
                break;

            case R.id.cs_rb_class:
                status = "1";
                break;

            // Any other id leaves the current status unchanged.
            default:
                break;
        }
    }
}
