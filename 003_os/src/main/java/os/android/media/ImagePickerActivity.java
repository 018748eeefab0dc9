package os.android.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the picker or camera intent given as Intent.EXTRA_INTENT and hands its result to the
 * ImagePicker.
 */
public class ImagePickerActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult((Intent) getIntent().getParcelableExtra(Intent.EXTRA_INTENT), PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ImagePicker.getInstance().onPickResult(resultCode, data);
		finish();
	}
}
