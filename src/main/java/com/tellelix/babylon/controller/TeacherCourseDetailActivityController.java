/*
 * Drives a teacher's course detail screen: it loads one class schedule, sorts the enrolled kids
 * into booking and check-in groups, and lets the teacher toggle check-ins, phone a kid's family or
 * write and view blog posts for the class. The constructor wires the view and adapter and starts
 * the first detail request. Both network calls report back to the same onSuccess, onFail and
 * netError callbacks. mRequestId is set just before each request so onSuccess can tell a detail
 * reload from a check-in toggle. After a toggle, the checked-in count is passed back to the
 * calling Activity through mResultIntent and setResult.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogListByIdActivity;
import com.tellelix.babylon.activity.BlogPublishActivity;
import com.tellelix.babylon.activity.TeacherScheduleStudentDetailActivity;
import com.tellelix.babylon.activity.TeacherScheduleStudentSearchActivity;
import com.tellelix.babylon.adapter.CheckedInKidsAdapter;
import com.tellelix.babylon.aview.TeacherCourseDetailActivityView;
import com.tellelix.babylon.bean.CourseDetailBean;
import com.tellelix.babylon.bean.CustomerBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.TeacherCheckedInTask;
import com.tellelix.babylon.task.TeacherCourseDetailTask;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Context handed to the constructor must be an Activity, since setResult and
 * startActivityForResult cast it to one.
 */
public class TeacherCourseDetailActivityController extends BaseController
		implements View.OnClickListener, ResultEvent, CheckInController,
		AdapterView.OnItemClickListener {
	private TeacherCourseDetailActivityView mView;
	/**
	 * The list shown by the adapter. It is cleared and refilled in place, never reassigned. The
	 * order is booked-and-checked, then not-booked-but-checked, then booked-only. Kids who are
	 * neither booked nor checked in are never added.
	 */
	private ArrayList<CustomerKidBean> mAllResults = new ArrayList<CustomerKidBean>();
	private ArrayList<CustomerKidBean> mBookedResults = new ArrayList<CustomerKidBean>();
	private ArrayList<CustomerKidBean> mBookedAndCheckedResults = new ArrayList<CustomerKidBean>();
	private ArrayList<CustomerKidBean> mNotBookedButCheckedResults = new ArrayList<CustomerKidBean>();
	private CourseDetailBean mCourseBean;
	private CheckedInKidsAdapter mKidsAdapter;
	/**
	 * The kid whose check-in toggle is in flight; onSuccess reads it once the server answers.
	 */
	private CustomerKidBean mKidBean;
	/**
	 * Decides how onSuccess reads a response. -1 means a detail load, cki_btn_checked means a
	 * check-in toggle.
	 */
	private int mRequestId = -1;
	private String[] names;
	/**
	 * Filled in step with names, so names[i] and phones[i] belong to the same family member.
	 */
	private String[] phones;
	protected int mSelectedIndex = 0;
	private String[] selects = { "发拍拍", "查看已有拍拍" };
	/**
	 * Stays -1 until the first detail load, which marks that no count has been recorded yet. After
	 * that it holds the last checked-in count this controller saw or produced.
	 */
	private int checkCount = -1;
	/**
	 * Carries "checkedCount" back to whoever started this Activity.
	 */
	private Intent mResultIntent = new Intent();
	private Context mContext;
	public TeacherCourseDetailActivityController(Context context,
			TeacherCourseDetailActivityView view) {
		this.mContext = context;
		this.mView = view;
		mView.setOnClick(this);
		mView.setLvClick(this);
		mKidsAdapter = new CheckedInKidsAdapter(mContext, mAllResults, this,
				true);
		mView.setAdapter(mKidsAdapter);
		// Loads the course data as soon as the listeners and adapter are in place, so a response
		// always finds them set.
		requestCourseDetailData();
	}

	public Intent getResultIntent() {
		return mResultIntent;
	}

	public void requestCourseDetailData() {
		// Resetting to -1 sends the next onSuccess down the detail-parsing branch. The four lists
		// are cleared because that branch only appends to them.
		mRequestId = -1;
		mAllResults.clear();
		mBookedResults.clear();
		mBookedAndCheckedResults.clear();
		mNotBookedButCheckedResults.clear();
		doRequest(this, new TeacherCourseDetailTask(mContext, this), mContext,
				mView.getOrganizationId(), mView.getBranchSeqNbr(),
				mView.getClassScheduleId());
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		try {
			if (mRequestId != R.id.tcd_btn_do) {
				if (mRequestId == R.id.cki_btn_checked) {
					// Moves the kid between the grouped lists to match the new state. For example,
					// a BOOKED_BUT_NOT_CHECKED kid leaves mBookedResults and joins
					// mBookedAndCheckedResults.
					switch (mKidBean.getType()) {
					case CustomerKidBean.BOOKED_BUT_NOT_CHECKED:
						mKidBean.IsCheckedIn = true;
						mKidBean.setType(CustomerKidBean.BOOKED_AND_CHECKED);
						mBookedResults.remove(mKidBean);
						mBookedAndCheckedResults.add(mKidBean);
						break;
					case CustomerKidBean.BOOKED_AND_CHECKED:
						mKidBean.IsCheckedIn = false;
						mKidBean.setType(CustomerKidBean.BOOKED_BUT_NOT_CHECKED);
						mBookedAndCheckedResults.remove(mKidBean);
						mBookedResults.add(mKidBean);
						break;
					case CustomerKidBean.NOT_BOOKED_BUT_CHECKED:
						mKidBean.IsCheckedIn = false;
						mKidBean.setType(CustomerKidBean.NOT_BOOKED_AND_NOT_CHECKED);
						mNotBookedButCheckedResults.remove(mKidBean);
						break;
					case CustomerKidBean.NOT_BOOKED_AND_NOT_CHECKED:
						mKidBean.IsCheckedIn = true;
						break;
					}
					// Keeps the local count in step without another request. If the count is 3,
					// checking in gives 4 and un-checking gives 2. Un-checking at 0 stays at 0
					// because of the floor below.
					if (mKidBean.IsCheckedIn) {
						checkCount = mCourseBean.getCheckedInCount() + 1;
					} else {
						checkCount = mCourseBean.getCheckedInCount() - 1;
						if (checkCount < 0) {
							checkCount = 0;
						}
					}
					mCourseBean.setCheckedInCount(checkCount);
					mResultIntent.putExtra("checkedCount",
							mCourseBean.getCheckedInCount());
					((Activity)mContext).setResult(Activity.RESULT_OK, mResultIntent);
					// Rebuilds the shown list in the same group order as a full load.
					mAllResults.clear();
					mAllResults.addAll(mBookedAndCheckedResults);
					mAllResults.addAll(mNotBookedButCheckedResults);
					mAllResults.addAll(mBookedResults);
					// The sizes are passed as booked-only, booked-and-checked, then
					// not-booked-but-checked, which is not the order of the list itself.
					mKidsAdapter.setCount(mBookedResults.size(),
							mBookedAndCheckedResults.size(),
							mNotBookedButCheckedResults.size());
					mKidsAdapter.notifyDataSetChanged();
					// The spare places are capacity minus booked, sent as text. For example,
					// capacity 20 with 15 booked shows "5". The last argument is the number of
					// kids checked in, booked or not.
					mView.setSurplus(
							String.valueOf(mCourseBean.getCapacity()
									- mCourseBean.getBookedCount()),
							mCourseBean.getBeginDateTimeUTC(),
							mBookedAndCheckedResults.size()
									+ mNotBookedButCheckedResults.size());
				} else {
					// The whole response is mapped onto the course bean. StudentsInClass is read
					// again below as raw JSON so each kid can be built by hand.
					mCourseBean = JSONArray.parseObject(successResult,
							CourseDetailBean.class);
					if (mCourseBean != null) {
						mView.setName(mCourseBean.getClassTitleName());
						mView.setTeacher(mCourseBean.getTeacherName());
						mView.setClass(mCourseBean.getClassTitleName());
						mView.setSchool(mCourseBean.getOrganizationName());
						// Both ends of the course come as UTC strings in the pattern
						// "yyyy-MM-dd'T'HH:mm:ss".
						mView.setTime(DateUtil.getCourseDateStr(DateUtil
								.string2Date(mCourseBean.getBeginDateTimeUTC(),
										"yyyy-MM-dd'T'HH:mm:ss"), DateUtil
								.string2Date(mCourseBean.getEndDateTimeUTC(),
										"yyyy-MM-dd'T'HH:mm:ss")));
						mView.setRoom(mCourseBean.getClassRoomName());
						mView.setCapacity(String.valueOf(mCourseBean
								.getCapacity()));
						mView.setBtnText(mCourseBean.IfBlog);
						// StudentsInClass
						JSONArray arr = JSON.parseObject(successResult)
								.getJSONArray("StudentsInClass");
						// The first load only records the count. A later reload reports a changed
						// count to the caller, so a change made on another screen still reaches
						// it.
						if (checkCount == -1) {
							checkCount = mCourseBean.getCheckedInCount();
						} else {
							if (checkCount != mCourseBean
									.getCheckedInCount()) {
								mResultIntent.putExtra("checkedCount",
										mCourseBean.getCheckedInCount());
								((Activity)mContext).setResult(Activity.RESULT_OK, mResultIntent);
							}
						}
						if (arr != null && arr.size() > 0) {
							for (int i = 0; i < arr.size(); i++) {
								JSONObject student = JSON.parseObject(arr
										.getString(i));
								JSONObject kidMode = student
										.getJSONObject("CustomerKidModel");
								// The kid's own fields come from the nested CustomerKidModel.
								// IsBooked and IsCheckedIn are read below from the outer student
								// object instead.
								CustomerKidBean kid = JSONObject.parseObject(
										kidMode.toJSONString(),
										CustomerKidBean.class);
								JSONArray classFiles = kidMode
										.getJSONArray("StudentClassFileInfo");
								// Only the first class-file entry decides ClassCountType. If there
								// are no entries, the bean keeps its default.
								if(classFiles!=null&&classFiles.size()>0){
									kid.setClassCountType(JSON.parseObject(
											classFiles.getString(0)).getBooleanValue("ClassCountType"));
								}
								JSONArray family = student
										.getJSONArray("CustomerFamilyModels");
								// A missing family array leaves the kid with a null list, which
								// makingPhoneCall treats as having no one to call.
								List<CustomerBean> customerBeanList = family == null ? null : JSONArray
										.parseArray(family.toString(),
												CustomerBean.class);
								kid.setCustomerList(customerBeanList);
								kid.IsBooked = student
										.getBooleanValue("IsBooked");
								kid.IsCheckedIn = student
										.getBooleanValue("IsCheckedIn");
								// The age field is replaced by the text DateUtil.getAge derives
								// from it.
								String age = DateUtil.getAge(kid.getAge());
								kid.setAge(age);
								// The two flags pick one of four types. Only three of them go into
								// a list, so a kid neither booked nor checked in gets a type but
								// is not shown.
								if (kid.IsBooked) {
									if (kid.IsCheckedIn) {
										kid.setType(CustomerKidBean.BOOKED_AND_CHECKED);
										mBookedAndCheckedResults.add(kid);
									} else {
										kid.setType(CustomerKidBean.BOOKED_BUT_NOT_CHECKED);
										mBookedResults.add(kid);
									}
								} else {
									if (kid.IsCheckedIn) {
										kid.setType(CustomerKidBean.NOT_BOOKED_BUT_CHECKED);
										mNotBookedButCheckedResults.add(kid);
									} else {
										kid.setType(CustomerKidBean.NOT_BOOKED_AND_NOT_CHECKED);
									}
								}
							}
							mAllResults.addAll(mBookedAndCheckedResults);
							mAllResults.addAll(mNotBookedButCheckedResults);
							mAllResults.addAll(mBookedResults);
							mKidsAdapter.setCount(mBookedResults.size(),
									mBookedAndCheckedResults.size(),
									mNotBookedButCheckedResults.size());
						}
						mKidsAdapter.notifyDataSetChanged();
						mView.setSurplus(
								String.valueOf(mCourseBean.getCapacity()
										- mCourseBean.getBookedCount()),
								mCourseBean.getBeginDateTimeUTC(),
								mBookedAndCheckedResults.size()
										+ mNotBookedButCheckedResults.size());
					}
				}
			}
			// The blog button is enabled only when at least one kid is checked in, whether booked
			// or not.
			if (mBookedAndCheckedResults.size() <= 0
					&& mNotBookedButCheckedResults.size() <= 0) {
				mView.setBtnPaiPaiEnable(false);
			} else {
				mView.setBtnPaiPaiEnable(true);
			}
		} catch (Exception e) {
		}
		// The progress dialog is dismissed on every success path, including when parsing throws.
		UiUtil.dismissProDialog();
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		setFailContent();
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	private void setFailContent() {
		// A failed check-in toggle leaves the loaded course details on screen; only a failed
		// detail load blanks them.
		if (mRequestId != R.id.cki_btn_checked) {
			mView.setName("");
			mView.setTeacher("");
			mView.setClass("");
			mView.setSchool("");
			mView.setTime("");
			mView.setRoom("");
			mView.setCapacity("");
			mView.setSurplus("");
			mView.setBtnText(false);
		}
	}
	@Override
	public void netError(String requestCode) {
		setFailContent();
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);

	}

	public CourseDetailBean getCourseBean() {
		return mCourseBean;
	}

	private void showChooseDialog() {
		// The list items use a light theme. Passing -1 as the checked item means nothing is
		// preselected.
		Context dialogContext = new ContextThemeWrapper(mContext,
				android.R.style.Theme_Light);
		String str = "取消";
		String[] operations = new String[] { "写拍拍", "查看拍拍" };
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, operations);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							// "Write" opens the publish screen for result with request code 3 and
							// includes the blog group id. "View" opens the list without it.
							Intent blogIntent = new Intent(mContext,
									BlogPublishActivity.class);
							blogIntent.putExtra("organizationid",
									mCourseBean.getOrganizationId());
							blogIntent.putExtra("branchsequencenumber",
									mCourseBean.getBranchSequenceNumber());
							blogIntent.putExtra("scheduleid",
									mCourseBean.getScheduleId());
							blogIntent.putExtra("bloggroupid",
									mCourseBean.getBlogGroupId());
							((Activity) mContext).startActivityForResult(
									blogIntent, 3);

							break;
						case 1:
							Intent blogIntent1 = new Intent(mContext,
									BlogListByIdActivity.class);
							blogIntent1.putExtra("organizationid",
									mCourseBean.getOrganizationId());
							blogIntent1.putExtra("branchsequencenumber",
									mCourseBean.getBranchSequenceNumber());
							blogIntent1.putExtra("scheduleid",
									mCourseBean.getScheduleId());
							mContext.startActivity(blogIntent1);
							break;
						}
					}
				});
		builder.setNegativeButton(str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tcd_btn_search:
			Intent intent = new Intent(mContext,
					TeacherScheduleStudentSearchActivity.class);
			intent.putExtra("classScheduleId", mView.getClassScheduleId());
			intent.putExtra("branchSeqNbr", mView.getBranchSeqNbr());
			intent.putExtra("organizationId", mView.getOrganizationId());
			// The search screen starts with an empty kid name filter.
			intent.putExtra("kidNameSele", "");
			intent.putExtra("classTitleId", mView.getClassTitleId());
			mContext.startActivity(intent);
			break;
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.tcd_btn_do:
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			// Before the first successful load mCourseBean is null, so these buttons do nothing.
			// When IfBlog is set the teacher chooses between writing and viewing posts. Otherwise
			// the publish screen opens directly.
			if (mCourseBean != null) {
				if (mCourseBean.IfBlog) {
					showChooseDialog();
				} else {
					Intent blogIntent = new Intent(mContext,
							BlogPublishActivity.class);
					blogIntent.putExtra("organizationid",
							mCourseBean.getOrganizationId());
					blogIntent.putExtra("branchsequencenumber",
							mCourseBean.getBranchSequenceNumber());
					blogIntent.putExtra("scheduleid",
							mCourseBean.getScheduleId());
					blogIntent.putExtra("bloggroupid",
							mCourseBean.getBlogGroupId());
					((Activity) mContext).startActivityForResult(blogIntent, 3);
				}
			}
			break;
		}
	}

	@Override
	public void changeCheckedType(CustomerKidBean bean) {
		// Both fields are set before the request so onSuccess knows which kid to move. The value
		// sent is the opposite of the current IsCheckedIn. The bean itself changes only after the
		// server answers.
		mRequestId = R.id.cki_btn_checked;
		mKidBean = bean;
		doRequest(this, new TeacherCheckedInTask(mContext, this), mContext,
				mView.getOrganizationId(), mView.getBranchSeqNbr(),
				mView.getClassScheduleId(), bean.getCustomerId(),
				bean.getCustomerKidId(), String.valueOf(!bean.IsCheckedIn));
	}

	@Override
	public void makingPhoneCall(CustomerKidBean bean) {
		// If the kid has no family list, or it is empty, no dialog is shown.
		if (bean.getCustomerList() != null && bean.getCustomerList().size() > 0) {
			names = new String[bean.getCustomerList().size()];
			phones = new String[bean.getCustomerList().size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = bean.getCustomerList().get(i).getName();
				phones[i] = bean.getCustomerList().get(i).getMobilePhone();
			}
			// the dialog starts with the first entry checked
			mSelectedIndex = 0;
			Dialog alertDialog = new AlertDialog.Builder(mContext)
					.setTitle(mContext.getString(R.string.make_a_call))
					.setSingleChoiceItems(names, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mSelectedIndex = which;
								}
							})
					.setPositiveButton(mContext.getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL dials the number straight away instead of
									// opening the dialer.
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"
															+ phones[mSelectedIndex]));
									mContext.startActivity(intent);
								}
							})
					.setNegativeButton(mContext.getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			alertDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The header row carries no kid in its tag and opens nothing.
		if (mCourseBean != null && v.getTag() instanceof CustomerKidBean) {
			CustomerKidBean bean = (CustomerKidBean) v.getTag();
			Intent intent = new Intent(mContext,
					TeacherScheduleStudentDetailActivity.class);
			// Organization and branch come from the view, while the class title id comes from the
			// loaded course, which is why mCourseBean must be non-null here.
			intent.putExtra("organizationId", mView.getOrganizationId());
			intent.putExtra("branchSequenceNumber", mView.getBranchSeqNbr());
			intent.putExtra("customerId", bean.getCustomerId());
			intent.putExtra("customerKidId", bean.getCustomerKidId());
			intent.putExtra("memberKidId", bean.getMemberKidId());
			intent.putExtra("classTitleId", mCourseBean.getClassTitleId());
			mContext.startActivity(intent);
		}
	}
}
