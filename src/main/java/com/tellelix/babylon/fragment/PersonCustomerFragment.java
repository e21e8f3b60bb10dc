/*
 * Hosts the personal profile screen, where a PersonCustomerController built in onActivityCreated
 * drives changes to the head image. Picked or captured photos come back in onActivityResult and
 * are sent to the controller's crop step. The cropped bitmap returned by the crop request is then
 * handed to updateHead, and the controller's head bitmap is recycled on destroy.
 */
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
import com.tellelix.babylon.aview.PersonCustomerView;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.PersonCustomerController;

import java.io.File;

/**
 * 个人信息
 */
public class PersonCustomerFragment extends Fragment {
	PersonCustomerController mController;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.person_customer_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mController = new PersonCustomerController(getActivity(), new PersonCustomerView(this), this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		System.out.println("resultCode = " + resultCode);
		
		System.out.println("requestCode = " + requestCode);
		
		// Only successful results are handled, and each case matches a request-code constant in
		// PersonCustomerController.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PersonCustomerController.PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();
				// When the result carries no URI, the bitmap in the "data" extra is saved to the
				// MediaStore and the returned string is parsed, so startPhotoZoom always receives
				// a URI.
				if(uri == null){
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bm, null, null));
				}
				System.out.println("uri - " + uri.getPath());
				mController.startPhotoZoom(uri);
				break;
			case PersonCustomerController.PHOTO_CROP:
				System.out.println("PHOTO_CROP");
				if (resultCode != Activity.RESULT_CANCELED) {
					// The cropped image arrives as a bitmap in the "data" extra rather than as a
					// file.
					Bitmap bmp = data.getExtras().getParcelable("data");
					mController.updateHead(bmp);
				}
				break;
			case PersonCustomerController.CAMERA_WITH_DATA:
				// The camera image is read from the fixed file camerahead.jpg under
				// Common.IMAGE_PATH rather than from the intent, so the camera must have been told
				// to write to that same path.
				File temp = new File(Common.IMAGE_PATH, "camerahead.jpg");
				mController.startPhotoZoom(Uri.fromFile(temp));
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Relies on onActivityCreated having set mController, and releases the head bitmap the
		// controller holds.
		mController.recycleHeadBmp();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
