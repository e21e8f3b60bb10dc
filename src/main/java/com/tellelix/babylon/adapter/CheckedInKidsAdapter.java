/*
 * Shows checked-in kids as rows with a head image, a progress icon, a gender icon with name and
 * age, a check-in button, a phone button and the kid's related customers. Rows can be grouped
 * under section headers by the kid's type, and each header shows a count supplied through
 * setCount. Button clicks are handled by listeners attached once per inflated row; they find their
 * kid through the bean stored in the button's tag on every bind and pass it to the controller. The
 * view holder is stored under a layout-id tag key, because the row's plain tag holds the current
 * bean.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.CustomerBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.controller.CheckInController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

public class CheckedInKidsAdapter extends BaseAdapter {

    private Context                           mContext;
    private List<CustomerKidBean>             mKidList;
    private CheckInController                 mController;
    /**
     * Counts shown after the section titles; they stay 0 until setCount is called.
     */
    private int                               mBookedCount;
    private int                               mBookedAndCheckedCount;
    private int                               mNotBookedButCheckedCount;
    /**
     * When false, every section header is hidden, whatever the kids' types are.
     */
    private boolean                           mSectionVisible = false;

    public CheckedInKidsAdapter(Context context, List<CustomerKidBean> dataList,
                                CheckInController controller, boolean visible) {
        mContext = context;
        mKidList = dataList;
        mController = controller;
        mSectionVisible = visible;
    }

    /**
     * Only stores the counts; headers that are already drawn keep their old number until their
     * rows are bound again.
     */
    public void setCount(int bookedCount, int bookedAndChecked, int notBooked) {
        mBookedCount = bookedCount;
        mBookedAndCheckedCount = bookedAndChecked;
        mNotBookedButCheckedCount = notBooked;
    }

    @Override
    public int getCount() {
        return mKidList.size();
    }

    @Override
    public CustomerKidBean getItem(int position) {
        return mKidList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.checked_kids_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (RoundImageView) contentView.findViewById(R.id.cki_iv_head);
            viewHolder.tvCategory = (TextView) contentView.findViewById(R.id.cki_tv_category);
            viewHolder.tvKid = (TextView) contentView.findViewById(R.id.cki_tv_kid);
            viewHolder.tvCustomer = (TextView) contentView.findViewById(R.id.cki_tv_customer);
            viewHolder.imageProgress = (ImageView) contentView.findViewById(R.id.cki_iv_progress);
            viewHolder.btnChecked = (ImageButton) contentView.findViewById(R.id.cki_btn_checked);
            // Reads the kid from the button's tag instead of capturing position, so a recycled row
            // acts on the kid it shows now.
            viewHolder.btnChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerKidBean bean = (CustomerKidBean) view.getTag();
                    mController.changeCheckedType(bean);
                }

            });
            viewHolder.btnPhone = (Button) contentView.findViewById(R.id.cki_btn_phone);
            viewHolder.btnPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerKidBean bean = (CustomerKidBean) view.getTag();
                    mController.makingPhoneCall(bean);
                }
            });
            // Stored under a resource-id key because the plain tag is replaced by the row's bean
            // at the end of each bind.
            contentView.setTag(R.layout.checked_kids_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag(R.layout.checked_kids_item);
        }

        // A header appears on the first row and wherever the type differs from the row before. For
        // example, types [A, A, B] give headers on rows 0 and 2, so the list must already be
        // grouped by type, or a type that appears in two separate runs gets two headers.
        if (mSectionVisible) {
            if (position == 0) {
                viewHolder.tvCategory.setVisibility(View.VISIBLE);
                setSectionStr(viewHolder.tvCategory, mKidList.get(position).getType());

            } else {
                // Safe here because position is at least 1 in this branch.
                int lastType = getItem(position - 1).getType();
                if (lastType == mKidList.get(position).getType()) {
                    viewHolder.tvCategory.setVisibility(View.GONE);

                } else {
                    viewHolder.tvCategory.setVisibility(View.VISIBLE);
                    setSectionStr(viewHolder.tvCategory, mKidList.get(position).getType());
                }
            }
        } else {
            viewHolder.tvCategory.setVisibility(View.GONE);
        }

        UiUtil.loadHead(viewHolder.ivHead, mKidList.get(position).getImageValue());

        // The class-count flag picks between the good and bad progress icons.
        if (mKidList.get(position).isClassCountType()) {

            viewHolder.imageProgress.setImageResource(R.drawable.ic_progress_good);
        } else {
            viewHolder.imageProgress.setImageResource(R.drawable.ic_progress_bad);
        }

        // Calling equals on the constant avoids a NullPointerException, so a null gender, like any
        // value other than "男", gets the female icon.
        if ("男".equals(mKidList.get(position).getGender())) {

            viewHolder.tvKid.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                .getDrawable(R.drawable.ic_male), null, null, null);
        } else {
            viewHolder.tvKid.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                .getDrawable(R.drawable.ic_female), null, null, null);
        }
        // The name and age are joined by one space and shown after the gender icon.
        viewHolder.tvKid.setText(mKidList.get(position).getName() + " "
                                 + mKidList.get(position).getAge());
        if (mKidList.get(position).IsCheckedIn) {
            viewHolder.btnChecked.setImageResource(R.drawable.check_yes_selector);
        } else {
            viewHolder.btnChecked.setImageResource(R.drawable.check_no_selector);
        }
        // Each customer adds "description:name" followed by a space, so two customers give "d1:n1
        // d2:n2 " with a trailing space. A null list clears the text so that a recycled row does
        // not keep another kid's customers.
        if (mKidList.get(position).getCustomerList() != null) {
            StringBuilder customerName = new StringBuilder();
            for (CustomerBean bean : mKidList.get(position).getCustomerList()) {
                customerName.append(bean.getMemberTypeDescription());
                customerName.append(":");
                customerName.append(bean.getName());
                customerName.append(" ");
            }
            viewHolder.tvCustomer.setText(customerName);
        } else {
            viewHolder.tvCustomer.setText("");
        }
        // These tags must be refreshed on every bind, because the click listeners set up at
        // inflation read the kid from them.
        viewHolder.btnChecked.setTag(mKidList.get(position));
        viewHolder.btnPhone.setTag(mKidList.get(position));
        contentView.setTag(mKidList.get(position));
        return contentView;
    }

    /**
     * Writes the section title, two spaces and the stored count for that type. For an unknown type
     * the text is left as it was, so a visible header can keep the text from a recycled row.
     */
    public void setSectionStr(TextView tvCategory, int type) {
        switch (type) {
            case CustomerKidBean.BOOKED_BUT_NOT_CHECKED:
                tvCategory.setText(mContext.getString(R.string.course_detail_booked_kids) + "  "
                                   + mBookedCount);
                break;
            case CustomerKidBean.BOOKED_AND_CHECKED:
                tvCategory.setText(mContext.getString(R.string.course_detail_booked_and_checked_kids)
                                   + "  " + mBookedAndCheckedCount);
                break;
            case CustomerKidBean.NOT_BOOKED_BUT_CHECKED:
                tvCategory.setText(mContext.getString(R.string.course_detail_not_booked_but_checked_kids)
                                   + "  " + mNotBookedButCheckedCount);
                break;

            default:
                break;
        }
    }

    class ViewHolder {
        public TextView   tvCategory;
        public TextView   tvKid;
        public RoundImageView ivHead;
        public TextView   tvCustomer;
        public ImageView  imageProgress;
        public ImageButton btnChecked;
        public Button     btnPhone;
    }
}
