/*
 * Adapter that shows StudentsBeans as rows grouped under class headers. A row's header is visible
 * at position 0 and wherever its class title differs from the previous item's, unless
 * mSectionVisible is false. Each row also shows a gender icon, the name with an age, a head image,
 * the family members, and an address taken from the first family member. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.CustomerFamilyModelsBean;
import com.tellelix.babylon.bean.StudentsBeans;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

public class TeacherStuListAdapter extends BaseAdapter {
	private List<StudentsBeans>	mStudentlist;
	private Context				mContext;
	/**
	 * When false, every header row is hidden.
	 */
	private boolean				mSectionVisible	= true;

	public TeacherStuListAdapter(Context context, List<StudentsBeans> studentBean) {
		super();
		mContext = context;
		mStudentlist = studentBean;
	}

	@Override
	public int getCount() {

		return mStudentlist.size();
	}

	@Override
	public StudentsBeans getItem(int position) {
		return mStudentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.teacher_student_list, null);
			viewHolder.tvCategory = (TextView) convertView.findViewById(R.id.Tv_class);
			viewHolder.image = (RoundImageView) convertView.findViewById(R.id.image_teacherhead);
			viewHolder.tvStuName = (TextView) convertView.findViewById(R.id.kid_name);
			viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.kid_location);
			viewHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.customer_name);
			viewHolder.layout_stu = (LinearLayout) convertView.findViewById(R.id.person_sthdetails);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Headers group only adjacent items, so the list must be sorted by class title. For titles
		// A, A, B, headers show at positions 0 and 2.
		if (mSectionVisible) {
			if (position == 0) {
				viewHolder.tvCategory.setVisibility(View.VISIBLE);

			} else {
				StudentsBeans studentBean = getItem(position - 1); // 获得list中的stu
				String lastType = studentBean.getClassTitleName();
				// The previous item's title must not be null, since equals is called on it.
				if (lastType.equals(mStudentlist.get(position).getClassTitleName())) {
					viewHolder.tvCategory.setVisibility(View.GONE);

				} else {
					viewHolder.tvCategory.setVisibility(View.VISIBLE);

				}
			}
		} else {
			viewHolder.tvCategory.setVisibility(View.GONE);

		}
		// Only the exact value "男" gets the male icon; any other value, null included, gets the
		// female icon.
		if ("男".equals(mStudentlist.get(position).getCustomerKidModelBean().getGender())) {
			viewHolder.tvStuName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
					.getDrawable(R.drawable.ic_male), null, null, null);
		} else {
			viewHolder.tvStuName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
					.getDrawable(R.drawable.ic_female), null, null, null);
		}

		// The header text is set even when the header is hidden: class title, "--", then
		// organization name.
		viewHolder.tvCategory.setText(mStudentlist.get(position).getClassTitleName() + "--"
				+ mStudentlist.get(position).getOrganizationName());
		// An age of "0" shows the name alone; any other value is formatted by DateUtil.getAge.
		viewHolder.tvStuName.setText(mStudentlist.get(position).getCustomerKidModelBean()
				.getName() + "  "
				+ ("0".equals(mStudentlist.get(position).getCustomerKidModelBean().getAge()) ? "":
				DateUtil.getAge(mStudentlist.get(position).getCustomerKidModelBean().getAge())));
		UiUtil.loadHead(viewHolder.image, mStudentlist.get(position).getCustomerKidModelBean()
				.getImageValue());
		// Members are joined as "type: name" with no separator between entries, so two members
		// give "X: aY: b".
		StringBuilder customerBuilder=new StringBuilder();
		// The family list must not be null; an empty list leaves the text empty.
		for (CustomerFamilyModelsBean customerFamilyModel : mStudentlist.get(position)
				.getCustomerFamilyModelsBeans()) {
			customerBuilder.append(customerFamilyModel.getMemberTypeDescription()+": ");
			customerBuilder.append(customerFamilyModel.getName());
		}
	viewHolder.tvCustomerName.setText(customerBuilder);
	// The address comes from the first family member only. A student without family members has
	// none.
	if (!mStudentlist.get(position).getCustomerFamilyModelsBeans().isEmpty() && !TextUtils.isEmpty(mStudentlist.get(position).getCustomerFamilyModelsBeans().get(0).getAddress())) {
		viewHolder.tvAddress.setText("地区："+mStudentlist.get(position).getCustomerFamilyModelsBeans().get(0).getAddress());
	} else {
		// Cleared so that a recycled row does not keep the previous student's address.
		viewHolder.tvAddress.setText("");
	}
		return convertView;
	}

	class ViewHolder {
		public TextView				tvCategory;
		public RoundImageView		image;
		public TextView				tvStuName;
		public TextView				tvCustomerName;
		public TextView				tvAddress;
		public LinearLayout 		layout_stu;
	}
}
