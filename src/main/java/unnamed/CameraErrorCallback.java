/*
 * Runs when the camera error dialog is dismissed and closes the owning scan fragment's scanner in
 * response.
 */
package unnamed;

import com.cyrarex.kakalib.util.dialoghelper.KakaLibCameraDialogHelper;

class CameraErrorCallback implements KakaLibCameraDialogHelper.OnCameraErrorDimissCallback{
        final CodeScanFragment owner;
        CameraErrorCallback(CodeScanFragment fragment){
            owner = fragment;
        }

        @Override
        public void execute() {
            owner.closeScanner();
        }
    }
