/*
 * Routes results that come back to a host Activity from the contact picker, gallery, camera and
 * image cropper on to a DialogResultListener. handleActivityResult switches on the request code.
 * Gallery and camera results are not delivered directly: they start the cropper on the picked
 * image, and the cropper's result then comes back through the same switch to reach onImageCropped.
 * The Activity given to the constructor is the one the cropper is started from. Contact results
 * call the listener directly, so setListener has to be called before they arrive.
 */
package torroren.playroulette.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import torroren.playroulette.ui.activity.DialogResultListener;

import java.io.IOException;
import java.util.List;

public class ActivityResultHandler {

    /**
     * The cropper is started from this Activity, so its result lands in that Activity's
     * onActivityResult and comes back through handleActivityResult.
     */
    Activity activity;

    DialogResultListener listener;

    final String tag = ActivityResultHandler.class.getSimpleName();

    public ActivityResultHandler( Activity activity) {

            setActivity(activity);

    }


      void setActivity(Activity activity) {

          this.activity = activity;
      }

    /**
     * Contacts take precedence: if both extras are present, only onContactsSelected fires, and if
     * neither is present no callback runs.
     */
    public void handleContactResult(Intent intent) {

            Log.d("onActivityResultContact", "onActivityResultContact() is called");

            List contacts = (List) intent.getSerializableExtra("RESULT_CONTACT_DATA");
            List groups = (List) intent.getSerializableExtra("RESULT_GROUP_DATA");


            Log.d("onActivityResultContact", "contacts : " + contacts);

        if (contacts != null) {

            listener.onContactsSelected(contacts);

        } else if (groups != null) {

            listener.onGroupsSelected(groups);

        }

    }


    /**
     * The cropped image's Uri is forwarded only when a listener is set; otherwise the result is
     * just logged.
     */
    public void handleCropResult(CropImage.ActivityResult result, Intent data) {

        Uri resultUri = result.getUri();
        Log.d(tag, "resultUri : " + resultUri);

        if (listener != null) {
            Log.d(tag, "listenerForOnEventListener is called ");
            listener.onImageCropped(resultUri);



        }
    }



    public void setListener(DialogResultListener listener) {

        this.listener = listener;
    }


    // Returns false only for an OK result with data whose request code is not handled here
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        boolean success = true;

        // A null Intent counts as success, so a result with no data is never reported as
        // unhandled.
        if (data == null) {
            return success;
        }

        // Any other result code, such as a cancel, skips the switch and also returns true.
        if (resultCode == Activity.RESULT_OK) {

            Log.d("requestCode", "requestCode is " + requestCode);

            switch (requestCode) {


                case 1000: // contact picker

                    handleContactResult(data);

                    break;

                case 1001: // gallery

                    // An IOException from gallery handling is printed, and the result still counts
                    // as handled.
                    try {
                        handleGalleryResult(data);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    break;

                case 1002: // camera
                    handleCameraResult(data);


                    break;

                case 1003:
                    onResult1003(data);
                    break;

                case 1004:
                    onResult1004(data);
                    break;

                // This is the cropper library's own request code. The crop was started by
                // handleGalleryResult or handleCameraResult, so this case completes that round
                // trip.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    handleCropResult(result, data);

                    break;

                default:
                    success = false;
            }
        }

        return success;
    }

    public void onResult1003(Intent data) {
    }

    public void onResult1004(Intent data) {
    }


    /**
     * Opens the crop screen on the picked image with guidelines shown. The crop result returns to
     * the stored activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void handleGalleryResult(Intent data) throws IOException {

        Uri selectedImage = data.getData();
        Log.d(tag, "onActivityResultGallery : " + selectedImage);

        CropImage.activity(selectedImage).setGuidelines(CropImageView.Guidelines.ON).start(activity);

    }

    /**
     * Works the same way as the gallery path, but takes the image Uri from the camera result
     * Intent.
     */
    public void handleCameraResult(Intent data) {

        CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(activity);

    }


}
