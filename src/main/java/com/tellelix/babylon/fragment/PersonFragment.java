package com.tellelix.babylon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.PersonTeacherView;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.PersonTeacherController;

import java.io.File;

/**
 * 老师个人信息
 */
public class PersonFragment extends Fragment {
	PersonTeacherController mController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.person_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mController = new PersonTeacherController(getActivity(), new PersonTeacherView(this), this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PersonTeacherController.PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();
				if (uri == null) {
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bm, null, null));
				}
				mController.startPhotoZoom(uri);
				break;
			case PersonTeacherController.PHOTO_CROP:
				Bitmap bmp = data.getExtras().getParcelable("data");
				mController.updateHead(bmp);
				break;
			case PersonTeacherController.CAMERA_WITH_DATA:
				File temp = new File(Common.IMAGE_PATH, "camerahead.jpg");
				mController.startPhotoZoom(Uri.fromFile(temp));
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mController.recycleHeadBmp();
	}
}
