/*
 * Builds a full-width popup pinned to the bottom of parentView's window. initPopView inflates the
 * layout, wires its three buttons to this listener, then builds and shows the window. onClick
 * sends the chosen intent through start and then dismisses the window. Clicks can only arrive
 * after initPopView, because mPopupWindow exists only once initPopWindow has run.
 */
package com.talrinor.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.talrinor.R;
import com.talrinor.ui.base.BaseFragment;

import java.io.File;

/**
 * Bottom sheet offering the camera (request 6666) or the gallery (request 6667) for a picture.
 * The camera writes to localTempImgDir/pickImg.jpg on external storage, where the receivers read
 * it back. A fragment owner starts the pick itself, so its own onActivityResult gets the result.
 */
public class AddPicturePopup extends UEBasePopup implements View.OnClickListener {

	/**
	 * Exactly one of fragment and activity is set, by whichever constructor ran; start relies on
	 * the other being null.
	 */
	private BaseFragment fragment;
	private Activity activity;
	private View camera, photo, cancel;

	public AddPicturePopup(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public AddPicturePopup(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void initPopView(View parent) {
		super.initPopView(parent);
		// view has to be assigned before initPopWindow, since the PopupWindow wraps it.
		view = mSettings.getInflater().inflate(R.layout.pop_add_picture, null);
		camera = view.findViewById(R.id.pop_add_pic_from_camera);
		photo = view.findViewById(R.id.pop_add_pic_from_photo);
		cancel = view.findViewById(R.id.pop_add_pic_cancel);
		camera.setOnClickListener(this);
		photo.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// Order matters: super.initPopView set parentView, which startPop anchors to, and startPop
		// needs the window built here.
		initPopWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		startPop(Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v == camera) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/localTempImgDir");
			// Creates the directory only if it is absent, so the camera has a place to write the
			// file.
			dir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "pickImg.jpg")));
			start(intent, 6666);
		} else if (v == photo) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			start(intent, 6667);
		}
		// Every button ends here, so the cancel button does nothing but close the window.
		mPopupWindow.dismiss();
	}

	private void start(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
