/*
 * Forwards the capture fragment's back callback to the owning scan fragment, which then closes the
 * scanner.
 */
package unnamed;

import com.cyrarex.kakalib.CaptureCodeFragment;

class BackPressHandler implements CaptureCodeFragment.BackHandler{
        final CodeScanFragment owner;
        BackPressHandler(CodeScanFragment fragment){
            owner = fragment;
        }

        @Override
        public void onBack() {
            owner.closeScanner();
        }
    }
