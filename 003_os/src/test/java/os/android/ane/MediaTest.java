/*
 * Drives the media and imagePicker contexts through the test Host, which calls a context's
 * functions by name and records the events each one sends. The player tests read back the numeric
 * states and the playback time while SystemClock.sleep moves the Robolectric clock forward. They
 * also check that calls made before initialize return null and raise fault events. The picker
 * tests write a real PNG into a temporary folder. The pick helper hands it back as the result of
 * the GET_CONTENT request that the picker's helper activity starts. The decoded size, pixels and
 * JPEG bytes are then read back through the context.
 */
package os.android.ane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The media player and the image picker. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	/**
	 * Each test gets a fresh directory. newFile refuses a name that already exists, so png can run
	 * only once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit builds a new instance for each test, so every test starts with its own Host and an
	 * empty event list.
	 */
	private final Host host = new Host();

	@Test
	public void playerPlaysPausesSeeksAndStops() {
		host.call("media", "initialize");
		assertEquals(true, host.value("media", "setUrl", "http://localhost/video.mp4"));
		assertEquals(true, host.value("media", "play"));
		assertEquals(3, host.value("media", "getState"));
		assertEquals(true, host.value("media", "isPlaying"));
		assertEquals(true, host.value("media", "isSeekable"));
		// Under Robolectric, SystemClock.sleep moves the clock forward instead of blocking, so
		// exactly 1500 ms of playback time is reported.
		SystemClock.sleep(1500);
		assertEquals(1500.0, host.value("media", "getPlaybackTime"));
		assertEquals(true, host.value("media", "pause"));
		assertEquals(4, host.value("media", "getState"));
		// A paused player does not count time: after a further second of pause and a resume, the
		// position is still 1500.
		SystemClock.sleep(1000);
		assertEquals(true, host.value("media", "play"));
		assertEquals(3, host.value("media", "getState"));
		assertEquals(1500.0, host.value("media", "getPlaybackTime"));
		// Seeking sets the position directly, and the clock has not moved since, so the time reads
		// exactly 5000.
		assertEquals(true, host.value("media", "setPlaybackTime", 5000));
		assertEquals(5000.0, host.value("media", "getPlaybackTime"));
		assertEquals(-1.0, host.value("media", "getDuration"));
		assertEquals(0, host.value("media", "getBuffer"));
		assertEquals(true, host.value("media", "show"));
		assertEquals(true, host.value("media", "hide"));
		assertEquals(true, host.value("media", "stop"));
		assertEquals(5, host.value("media", "getState"));
		assertEquals(false, host.value("media", "isPlaying"));
		host.dispose("media");
	}

	@Test
	public void audioPauseAndPlayAfterStopReloads() {
		host.call("media", "initialize");
		// This audio test checks the pause state, and then that play after stop brings the state
		// back to the playing value of 3.
		host.call("media", "setMediaType", "audio");
		host.call("media", "setUrl", "http://localhost/a.mp3");
		host.call("media", "play");
		host.call("media", "pause");
		assertEquals(4, host.value("media", "getState"));
		host.call("media", "stop");
		host.call("media", "play");
		assertEquals(3, host.value("media", "getState"));
		host.dispose("media");
	}

	@Test
	public void callsBeforeInitializeAreFaults() {
		// Each call on a context that was never initialized returns null to the caller and
		// produces one fault event, so two calls give two faults.
		assertNull(host.call("media", "play"));
		assertNull(host.call("media", "getState"));
		assertEquals(2, host.events("fault").size());
	}

	/**
	 * Builds a PNG filled with one colour, with a blue stripe in column 0. Tests can then tell the
	 * image's left edge from its middle after drawing or cropping.
	 */
	private Uri png(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 30, 60));
		for (int y = 0; y < height; y++)
			bitmap.setPixel(0, y, Color.BLUE);
		File file = folder.newFile("picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect and the exact colours survive
			// the round trip.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/**
	 * Opens the picker and takes the helper activity it launched. It checks that the request is
	 * GET_CONTENT, then answers it with the given code. A null URI sends the result with no data
	 * intent, as a cancelled picker would.
	 */
	private Activity pick(boolean crop, int resultCode, Uri uri) {
		host.call("imagePicker", "displayImagePicker", false, crop);
		Activity helper = host.launchActivity();
		Intent request = shadowOf(helper).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		shadowOf(helper).receiveResult(request, resultCode, uri == null ? null : new Intent().setData(uri));
		return helper;
	}

	@Test
	public void pickedImageGivesItsSizePixelsAndJpeg() throws Exception {
		host.call("imagePicker", "initialize");
		assertEquals(false, host.value("imagePicker", "isImagePickerAvailable"));
		host.resolve(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "com.gallery");
		assertEquals(true, host.value("imagePicker", "isImagePickerAvailable"));

		Activity helper = pick(false, Activity.RESULT_OK, png(40, 30));
		// The helper finishes itself as soon as it has handled the result.
		assertTrue(helper.isFinishing());
		assertEquals(40, host.value("imagePicker", "getPickedImageWidth"));
		assertEquals(30, host.value("imagePicker", "getPickedImageHeight"));

		FREBitmapData bitmapData = FREBitmapData.newBitmapData(40, 30, true, new Byte[] { 0, 0, 0, 0 });
		host.call("imagePicker", "drawPickedImageToBitmapData", bitmapData);
		// Pixel (20,15) lies in the middle and keeps the fill colour, while column 0 holds the
		// blue stripe. A mirrored image would put the stripe at column 39 instead.
		assertEquals(Color.rgb(200, 30, 60), bitmapData.getPixel(20, 15));
		assertEquals(Color.BLUE, bitmapData.getPixel(0, 15));

		// The size is read first so the byte array can be made exactly large enough before the
		// copy.
		int size = (Integer) host.value("imagePicker", "getPickedImageJPEGRepresentationSize");
		FREByteArray bytes = FREByteArray.newByteArray(new byte[size]);
		host.call("imagePicker", "copyPickedImageJPEGRepresentationToByteArray", bytes);
		byte[] jpeg = (byte[]) bytes.getValue();
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the copied bytes really are a JPEG.
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xd8 }, Arrays.copyOf(jpeg, 2));
		Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, size);
		assertEquals(40, decoded.getWidth());
		assertEquals(30, decoded.getHeight());
		// A successful pick sends no events at all, not even faults.
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void cropKeepsTheCentredSquare() throws Exception {
		host.call("imagePicker", "initialize");
		pick(true, Activity.RESULT_OK, png(40, 30));
		// Cropping the 40x30 image to a centred square keeps 30x30 and drops (40-30)/2 = 5 columns
		// on each side. The blue stripe in column 0 is therefore gone, and the new column 0 has
		// the fill colour.
		assertEquals(30, host.value("imagePicker", "getPickedImageWidth"));
		assertEquals(30, host.value("imagePicker", "getPickedImageHeight"));
		FREBitmapData bitmapData = FREBitmapData.newBitmapData(30, 30, true, new Byte[] { 0, 0, 0, 0 });
		host.call("imagePicker", "drawPickedImageToBitmapData", bitmapData);
		assertEquals(Color.rgb(200, 30, 60), bitmapData.getPixel(0, 0));
	}

	@Test
	public void cancelledPickLeavesNoImage() throws Exception {
		host.call("imagePicker", "initialize");
		pick(false, Activity.RESULT_OK, png(40, 30));
		// A cancelled pick after a good one clears the earlier image. Asking for its width then
		// returns null with exactly one fault.
		pick(false, Activity.RESULT_CANCELED, null);
		assertNull(host.call("imagePicker", "getPickedImageWidth"));
		assertEquals(1, host.events("fault").size());
	}

	@Test
	public void pickedVideoKeepsItsPath() throws Exception {
		host.call("imagePicker", "initialize");
		// The file is empty, yet the picker still keeps its path and reports it through
		// getVideoPath.
		File video = folder.newFile("clip.mpg");
		pick(false, Activity.RESULT_OK, Uri.fromFile(video));
		assertEquals(video.getPath(), host.value("imagePicker", "getVideoPath"));
	}

	@Test
	public void cameraPhotoIsSavedIntoTheAlbum() throws Exception {
		host.call("imagePicker", "initialize");
		assertEquals(false, host.value("imagePicker", "isCameraAvailable"));
		// Availability turns true only after both the camera feature and an activity resolving
		// ACTION_IMAGE_CAPTURE are set up.
		shadowOf(host.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		host.resolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.camera");
		assertEquals(true, host.value("imagePicker", "isCameraAvailable"));

		// The last argument names the album folder under the public Pictures directory.
		host.call("imagePicker", "displayCamera", false, false, "Holiday");
		Activity helper = host.launchActivity();
		Intent request = shadowOf(helper).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		// The test plays the camera's part: it writes a 16x8 JPEG to the EXTRA_OUTPUT location and
		// returns RESULT_OK with no data. The picker must then read the photo from that file.
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(helper).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(16, host.value("imagePicker", "getPickedImageWidth"));
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holiday");
		// Exactly one file, the saved photo, ends up in the named album.
		assertEquals(1, album.list().length);
	}
}
