/*
 * Drives the main screen: it builds the tab fragments, switches between them when a radio button
 * is checked, and makes sure the local friend table is filled. The constructor registers itself as
 * the tab listener and attaches the first fragment. It then restarts the ServiceManager service
 * and checks the friend table. If that table is empty it sends CustomerAddressBookTask, whose
 * reply arrives in onSuccess and is written to the database. Tab switching runs through
 * onCheckedChanged, which uses obtainFragmentTransaction for the slide direction and showTab to
 * update currentTab, the index that getCurrentFragment reads.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.MainActivityView;
import com.tellelix.babylon.bean.CustomerAddressBookBean;
import com.tellelix.babylon.bean.ErrorBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.fragment.BlogFragment;
import com.tellelix.babylon.fragment.CurriculumFragment;
import com.tellelix.babylon.fragment.PersonCustomerFragment;
import com.tellelix.babylon.fragment.PersonFragment;
import com.tellelix.babylon.fragment.SessionFragment;
import com.tellelix.babylon.task.CustomerAddressBookTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.xmpp.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the four main tabs. The RadioGroup child at position i selects fragments.get(i), so the
 * button order must match the order in initFragmentList.
 */
public class MainActivityController extends BaseController implements RadioGroup.OnCheckedChangeListener, ResultEvent {
    private Context mContext;
    private MainActivityView mView;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index into fragments of the visible tab; it starts at 0, matching the fragment attached in
     * initFragmentList. It is read before being updated so the old and new tab can be compared.
     */
    private int currentTab;

    public MainActivityController(Context mContext, MainActivityView mView) {
        super();
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setTabChange(this);
        initFragmentList();
        // Stop then start, so the service is restarted rather than left running as it was.
        ServiceManager.getInstance().stopService();
        ServiceManager.getInstance().startService();
        // Only the row count matters here: zero rows triggers a download of the address book, and
        // any other count leaves the table as is.
        Cursor c = DatabaseManager.getInstance().queryFriends("%%");
        if (c != null) {
            if (c.getCount() == 0) {
                Log.e("queryFriends", "好友数据未获取");
                // This controller is passed as the listener, so the reply comes back to its
                // onSuccess or onFail.
                doRequest(new CustomerAddressBookTask(mContext, this, false), mContext,
                        DataUtil.getKid());
            } else {
                Log.e("queryFriends", "好友数据存在");
            }
            // The cursor is closed in both branches; a null cursor skips the check, and then no
            // request is sent.
            c.close();
        }
    }

    /**
     * Order here is the tab order, and the third tab depends on the role; the fourth lists the
     * chat sessions. Only the first fragment is attached now; the others are added the first time
     * they are selected.
     */
    public void initFragmentList() {
        CurriculumFragment curriculumFragment = new CurriculumFragment();
        BlogFragment blogFragment = new BlogFragment();

        fragments.add(curriculumFragment);
        fragments.add(blogFragment);
        //老师身份
        if (DataUtil.isTeacher()) {
            fragments.add(new PersonFragment());
        } else {
            fragments.add(new PersonCustomerFragment());
        }
        fragments.add(new SessionFragment());

        FragmentTransaction ft = ((MainActivity) mContext).getSupportFragmentManager().beginTransaction();
        ft.add(R.id.main_layout_fragment, fragments.get(0));
        // Committing with state loss allowed avoids an exception if the activity has already saved
        // its state, but this change is lost in that case.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                // The transaction is built while currentTab still holds the old tab, so
                // obtainFragmentTransaction can compare the old and new index to pick the
                // animation direction.
                FragmentTransaction ft = obtainFragmentTransaction(i);
                // The old fragment is hidden first. A fragment not yet added is added rather than
                // shown, so each fragment is added only once and is later toggled with show and
                // hide.
                ft.hide(getCurrentFragment());

                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.main_layout_fragment, fragment);
                }

                // showTab changes currentTab, so it must run after getCurrentFragment above; the
                // outer transaction is committed afterwards.
                showTab(i);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Makes idx the only visible tab, committing one transaction per fragment, then records idx as
     * currentTab. Example: with four fragments and idx 2, fragments 0, 1 and 3 are hidden and 2 is
     * shown.
     */
    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }

            ft.commitAllowingStateLoss();
        }
        currentTab = idx;
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = ((MainActivity) mContext).getSupportFragmentManager().beginTransaction();

        // Example: moving from tab 1 to tab 3 gives 3 > 1 and the slide-left pair. Moving back, or
        // reselecting the same tab, gives the slide-right pair.
        if (index > currentTab) {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }

        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    @Override
    public void onSuccess(String successResult, String requestCode) {
        // The reply is a JSON array of address-book entries, and each entry becomes one friend
        // row.
        List<CustomerAddressBookBean> customerAddressBookBeanList = JSONArray.parseArray(successResult, CustomerAddressBookBean.class);
        if (customerAddressBookBeanList != null && customerAddressBookBeanList.size() > 0) {
            // Existing friends are deleted only when the reply holds at least one entry, so a null
            // or empty result keeps the old rows.
            DatabaseManager.getInstance().delFriends();
            // Each entry is saved with its name, image URL and user id, and with the kid id stored
            // as its string form.
            for (CustomerAddressBookBean customerAddressBookBean : customerAddressBookBeanList) {
                // 数据存入数据库
                DatabaseManager.getInstance()
                        .saveFriend(customerAddressBookBean.getName(), customerAddressBookBean.getImageUrl(),
                                customerAddressBookBean.getUserId(), String.valueOf(customerAddressBookBean.getKidId()));
            }
        }
    }

    @Override
    public void onFail(String failResult, String requestCode) {
        ErrorBean errorBean = JSONArray.parseObject(failResult, ErrorBean.class);
    }

    @Override
    public void netError(String requestCode) {
    }
}
