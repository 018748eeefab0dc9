/*
 * A process-wide singleton drives each pick. displayImagePicker or displayCamera stores the crop
 * and album choices, clears the last result and starts ImagePickerActivity with the real intent,
 * and that activity later calls onPickResult. onPickResult either keeps a video's path or decodes
 * the image, crops it, encodes it as JPEG and, for a camera pick with an album, saves a copy.
 * setContext must come first, and the image getters read the fields directly, so they need a
 * successful image pick.
 */
package os.android.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Picks an image (or a video) from the gallery or the camera through ImagePickerActivity and
 * keeps the last one picked: its bitmap, optionally cropped to a centred square, and its JPEG
 * bytes, or the path of a video.
 */
public class ImagePicker {
	private static final String TAG = "AirImagePicker";

	private static ImagePicker instance = new ImagePicker();

	private Context context;
	/**
	 * crop, albumName and cameraOutput hold the settings of the pending pick. The next three
	 * fields hold its result, and display nulls them.
	 */
	private boolean crop;
	private String albumName;
	private File cameraOutput;
	private Bitmap pickedImage;
	private byte[] pickedImageJPEG;
	private String videoPath;

	public static ImagePicker getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Boolean isImagePickerAvailable() {
		return isResolved(getPickerIntent(false));
	}

	public Boolean isCameraAvailable() {
		// Both a camera feature and an app that answers the capture intent are required.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
				&& isResolved(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}

	public void displayImagePicker(Boolean allowVideo, Boolean crop) {
		display(getPickerIntent(allowVideo), crop, null, null);
	}

	public void displayCamera(Boolean allowVideo, Boolean crop, String albumName) {
		// The capture goes to a fresh file in the external cache dir, named from the current time
		// with .mp4 for video or .jpg otherwise.
		File output = new File(context.getExternalCacheDir(), "camera-" + System.currentTimeMillis() + (allowVideo ? ".mp4" : ".jpg"));
		Intent intent = new Intent(allowVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		display(intent, crop, albumName, output);
	}

	public int getPickedImageWidth() {
		return pickedImage.getWidth();
	}

	public int getPickedImageHeight() {
		return pickedImage.getHeight();
	}

	/** Writes the pixels as the runtime keeps them: the bytes B, G, R, A. */
	public void drawPickedImageToBitmapData(ByteBuffer buffer) {
		int width = pickedImage.getWidth();
		int height = pickedImage.getHeight();
		// getPixels gives ints as 0xAARRGGBB. Writing them little-endian puts blue first, so
		// 0xFF102030 becomes the bytes 30 20 10 FF. The buffer needs width*height*4 bytes of room
		// from its position, and it keeps the little-endian order afterwards.
		int[] pixels = new int[width * height];
		pickedImage.getPixels(pixels, 0, width, 0, 0, width, height);
		buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(pixels);
	}

	public int getPickedImageJPEGRepresentationSize() {
		return pickedImageJPEG.length;
	}

	public void copyPickedImageJPEGRepresentationToByteArray(ByteBuffer buffer) {
		// Size the buffer with getPickedImageJPEGRepresentationSize first, because put throws when
		// the buffer has less room.
		buffer.put(pickedImageJPEG);
	}

	public String getVideoPath() {
		return videoPath;
	}

	/** The answer of the picker or the camera. */
	void onPickResult(int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		// A picker returns the chosen item's URI as data. The camera writes to EXTRA_OUTPUT and
		// may return no data, so the stored output file is used instead.
		Uri uri = data != null && data.getData() != null ? data.getData() : cameraOutput != null ? Uri.fromFile(cameraOutput) : null;
		if (uri == null)
			return;
		try {
			String type = context.getContentResolver().getType(uri);
			// When the provider gives no type, as can happen for file URIs, the type is guessed
			// from the file name's extension.
			if (type == null)
				type = URLConnection.guessContentTypeFromName(uri.getPath());
			if (type != null && type.startsWith("video/")) {
				// A video is not decoded; only its path is kept, and the image fields stay null
				// from display.
				videoPath = uri.getPath();
				return;
			}
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap image = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream answers null for data it cannot decode, and the result then stays
			// empty.
			if (image == null)
				return;
			if (crop) {
				// This keeps the centred square. For a 4000x3000 image, size is 3000 and the
				// offsets are (500, 0).
				int size = Math.min(image.getWidth(), image.getHeight());
				image = Bitmap.createBitmap(image, (image.getWidth() - size) / 2, (image.getHeight() - size) / 2, size, size);
			}
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			// Both image fields are set only after compression at quality 90 has succeeded.
			pickedImage = image;
			pickedImageJPEG = jpeg.toByteArray();
			// Only displayCamera passes an album name, so gallery picks are never saved.
			if (albumName != null)
				save();
		} catch (Exception e) {
			// A failure is only logged; the caller gets no event and finds the result fields null
			// unless the failure came from save.
			Log.e(TAG, "cannot read the picked image " + uri, e);
		}
	}

	/** Saves the JPEG into Pictures/albumName. */
	private void save() throws Exception {
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
		// The result of mkdirs is ignored because an existing folder is fine, and a real failure
		// surfaces when the file is opened.
		album.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(album, "IMG_" + System.currentTimeMillis() + ".jpg"));
		out.write(pickedImageJPEG);
		out.close();
	}

	private Intent getPickerIntent(boolean allowVideo) {
		// setType takes one type, so with video allowed any type is set and EXTRA_MIME_TYPES
		// narrows it to images and videos.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(allowVideo ? "*/*" : "image/*");
		if (allowVideo)
			intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
		return intent;
	}

	private boolean isResolved(Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * The settings are stored and the last result cleared before the activity starts, so a
	 * cancelled pick leaves nothing from an earlier one.
	 */
	private void display(Intent intent, boolean crop, String albumName, File cameraOutput) {
		this.crop = crop;
		this.albumName = albumName;
		this.cameraOutput = cameraOutput;
		pickedImage = null;
		pickedImageJPEG = null;
		videoPath = null;
		// The real intent travels as EXTRA_INTENT, and ImagePickerActivity starts it for a result.
		context.startActivity(new Intent(context, ImagePickerActivity.class).putExtra(Intent.EXTRA_INTENT, intent));
	}
}
