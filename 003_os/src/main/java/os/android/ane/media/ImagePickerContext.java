/*
 * Exposes a process-wide ImagePicker singleton to ActionScript as named native functions.
 * initialize hands the Android Context to the singleton and dispose clears it, and every function
 * in between reaches the picker through getInstance(). Each function reads its FREObject
 * arguments, calls the singleton and wraps any result in an FREObject; caught errors go to
 * dispatchFault and the caller receives null. Picked-image data leaves through getters for width,
 * height and JPEG size, and through two copy functions that write straight into the memory of an
 * ActionScript BitmapData or ByteArray while it is acquired.
 */
package os.android.ane.media;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.nio.ByteBuffer;
import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;
import os.android.media.ImagePicker;

public class ImagePickerContext extends NativeExtensionContext {

	private static String TAG = "AirImagePicker";

	public ImagePickerContext(final NativeExtension extension, final String type) {
		super(extension, type);
	}

	@Override
	public void initialize(final Context context) {
		super.initialize(context);
		// The singleton keeps this Context until dispose clears it, so the functions below act on
		// the most recently initialized context.
		ImagePicker.getInstance().setContext(context);
	}

	@Override
	public void dispose() {
		super.dispose();
		Log.d(TAG,
				"[AirImagePickerExtensionContext] Entering dispose");
		Log.d(TAG,
				"[AirImagePickerExtensionContext] Setting ImagePicker.getInstance() to null.");
		// This runs after super.dispose(), so the singleton stops holding the Context of a
		// disposed extension context.
		ImagePicker.getInstance().setContext(null);
		Log.d(TAG,
				"[AirImagePickerExtensionContext] Exiting dispose");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Starting from the base class map keeps its functions available. Each key is the name
		// ActionScript passes to call, and put replaces any base entry with the same name.
		final Map<String, FREFunction> functionMap = super.getFunctions();
		functionMap.put("isImagePickerAvailable", new IsImagePickerAvailableFunction());
		functionMap.put("displayImagePicker", new DisplayImagePickerFunction());
		functionMap.put("isCameraAvailable", new IsCameraAvailableFunction());
		functionMap.put("displayCamera", new DisplayCameraFunction());
		functionMap.put("getPickedImageWidth", new GetPickedImageWidthFunction());
		functionMap.put("getPickedImageHeight", new GetPickedImageHeightFunction());
		functionMap.put("drawPickedImageToBitmapData", new DrawPickedImageToBitmapDataFunction());
		functionMap.put("getPickedImageJPEGRepresentationSize", new GetPickedImageJPEGRepresentationSizeFunction());
		functionMap.put("copyPickedImageJPEGRepresentationToByteArray", new CopyPickedImageJPEGRepresentationToByteArrayFunction());
		functionMap.put("getVideoPath", new GetVideoPath());
		functionMap.put("displayOverlay", new DisplayOverlayFunction());
		functionMap.put("removeOverlay", new RemoveOverlayFunction());
		return functionMap;
	}

	@Override
	public String[] getEventActionNames() {
		return new String[] { };
	}

	/**
	 * Returns the picker's availability as an ActionScript Boolean.
	 */
	public class IsImagePickerAvailableFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// Only FREWrongThreadException is caught here. On that exception a fault is
				// dispatched and null is returned.
				ret = FREObject.newObject(ImagePicker.getInstance().isImagePickerAvailable().booleanValue());
			} catch (final FREWrongThreadException e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class DisplayImagePickerFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			Boolean allowVideo = false; // whether videos may be picked as well as photos
			Boolean crop = false;

			// args[0] is the video flag and args[1] is the crop flag. Any Exception, including too
			// few arguments, is caught, so values read before the failure are kept and the rest
			// stay false.
			try {
				allowVideo = args[0].getAsBool();
				crop = args[1].getAsBool();
			} catch (final Exception e) {
				dispatchFault(e);
			}
			// This sits outside the try, so the picker is displayed even after a fault with
			// whatever flag values were read.
			ImagePicker.getInstance().displayImagePicker(allowVideo, crop);
			return null;
		}

	}

	public class DisplayOverlayFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			return null;
		}

	}

	public class RemoveOverlayFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			return null;
		}

	}

	public class IsCameraAvailableFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			Log.d(TAG,"[IsCameraAvailableFunction] entering call()");
			FREObject retValue = null;
			try {
				final Boolean isAvailable = ImagePicker.getInstance().isCameraAvailable();
				retValue = FREObject.newObject(isAvailable.booleanValue());
				Log.d(TAG,"[IsCameraAvailableFunction] exiting call()");
			} catch (final FREWrongThreadException e) {
				dispatchFault(e);
				Log.e(TAG,"[IsCameraAvailableFunction] exiting call()");
			}
			return retValue;
		}

	}

	public class DisplayCameraFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {

			Log.d(TAG,
					"[DisplayCameraFunction] entering call()");
			
			Boolean allowVideoCapture = false;
			Boolean crop = false;
			String albumName = null;
			// args[0] allows video capture and args[1] enables cropping. These two are required.
			try {
				allowVideoCapture = args[0].getAsBool();
				crop = args[1].getAsBool();
				// The album name is optional. With only two arguments it stays null and null is
				// passed to displayCamera.
				if (args.length > 2) {
					albumName = args[2].getAsString();
				}
			} catch (final IllegalStateException e) {
				dispatchFault(e);
			} catch (final FRETypeMismatchException e) {
				dispatchFault(e);
			} catch (final FREInvalidObjectException e) {
				dispatchFault(e);
			} catch (final FREWrongThreadException e) {
				dispatchFault(e);
			}
			// After a caught fault the camera still opens with the defaults false, false and null,
			// or with whatever was read before the failure.
			ImagePicker.getInstance().displayCamera(allowVideoCapture, crop, albumName);

			Log.d(TAG,
					"[DisplayCameraFunction] exiting call()");
			return null;
		}

	}

	public class GetPickedImageWidthFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// Any Exception from the singleton is caught, so a failing getter yields a fault
				// and a null return.
				final int width = ImagePicker.getInstance().getPickedImageWidth();
				ret = FREObject.newObject(width);
			} catch (final Exception e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class GetPickedImageHeightFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				final int height = ImagePicker.getInstance().getPickedImageHeight();
				ret = FREObject.newObject(height);
			} catch (final Exception e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class DrawPickedImageToBitmapDataFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			// The cast is outside the try, so an argument that is not a BitmapData is not turned
			// into a fault.
			final FREBitmapData argBitmapData = (FREBitmapData) args[0];
			try {
				// acquire must come before getBits. The returned buffer is the bitmap's own pixel
				// memory, which the picker writes into directly.
				argBitmapData.acquire();
				final ByteBuffer buffer = argBitmapData.getBits();
				try {
					ImagePicker.getInstance().drawPickedImageToBitmapData(buffer);
				} finally {
					// Releasing in finally unlocks the bitmap even when drawing throws. That
					// exception then reaches the outer catch.
					argBitmapData.release();
				}
			} catch (final Exception e) {
				dispatchFault(e);
			}

			return null;
		}

	}

	public class GetPickedImageJPEGRepresentationSizeFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// The size is in bytes, as reported by the singleton.
				final int representationSize = ImagePicker.getInstance().getPickedImageJPEGRepresentationSize();
				ret = FREObject.newObject(representationSize);
			} catch (final Exception e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class CopyPickedImageJPEGRepresentationToByteArrayFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			// This follows the same acquire, write and release pattern as the bitmap copy. The
			// buffer from getBytes is valid only until release.
			final FREByteArray arg = (FREByteArray) args[0];
			try {
				arg.acquire();
				final ByteBuffer buffer = arg.getBytes();
				try {
					ImagePicker.getInstance().copyPickedImageJPEGRepresentationToByteArray(buffer);
				} finally {
					arg.release();
				}
			} catch (final Exception e) {
				dispatchFault(e);
			}

			return null;
		}

	}

	public class GetVideoPath implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			Log.d(TAG,
					"[GetVideoPath] Entering call()");
			FREObject ret = null;
			try {
				// The path string from the singleton is returned to ActionScript as a String.
				final String videoPath = ImagePicker.getInstance().getVideoPath();

				ret = FREObject.newObject(videoPath);
			} catch (final Exception e) {
				dispatchFault(e);
			}
			Log.d(TAG,
					"[GetVideoPath] Exiting call()");
			return ret;
		}

	}
}
